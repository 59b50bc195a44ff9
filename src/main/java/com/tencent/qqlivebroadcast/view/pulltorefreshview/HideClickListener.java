/*
 * Click listener that asks its handle view to hide a footer, passing that handle view's own
 * footerLoadingLayout as the argument.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.view.View;

final class HideClickListener implements View.OnClickListener {
    final PullToRefreshHandleViewBase handleView;

    HideClickListener(PullToRefreshHandleViewBase base) {
        handleView = base;
    }

    @Override
    public final void onClick(View v) {
        handleView.hideFooterLayout(handleView.footerLoadingLayout);
    }
}
