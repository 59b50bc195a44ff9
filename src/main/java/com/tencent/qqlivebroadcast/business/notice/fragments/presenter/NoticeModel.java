/*
 * Contract for a loader whose result getBean returns once load() has finished.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments.presenter;

import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;

public interface NoticeModel {
    void load();

    CategoryPair getBean();
}
