/*
 * Click listener that calls measureView on its handle view, passing that handle view's own
 * headerLoadingLayout as the argument.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.view.View;

final class ShowClickListener implements View.OnClickListener {
    final PullToRefreshHandleViewBase handleView;

    ShowClickListener(PullToRefreshHandleViewBase base) {
        handleView = base;
    }

    @Override
    public final void onClick(View v) {
        handleView.measureView(handleView.headerLoadingLayout);
    }
}
