/*
 * Click listener that passes its handle view's footerLoadingLayout to that handle view's
 * hideFooterLayout method when clicked.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final PullToRefreshHandleViewBase handleView;

    ToggleClickListener(PullToRefreshHandleViewBase base) {
        handleView = base;
    }

    @Override
    public final void onClick(View v) {
        handleView.hideFooterLayout(handleView.footerLoadingLayout);
    }
}
