/*
 * Receives category lists by level (1 or 2 from CategoryPresenter), which may be null, and request
 * errors with code and message.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments.presenter;

import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;

import java.util.List;

public interface CategoryView {
    void showError(boolean dispatchError, int errCode, String errMsg);

    void showCategories(int level, List<CategoryInfo> list);
}
