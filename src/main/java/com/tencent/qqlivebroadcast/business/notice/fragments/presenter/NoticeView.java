/*
 * Callbacks through which NoticePresenter delivers the loaded CategoryPair or a nonzero error
 * code.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments.presenter;

import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;

public interface NoticeView {
    void onDataLoaded(CategoryPair bean);
    void onLoadError(int errCode);
}
