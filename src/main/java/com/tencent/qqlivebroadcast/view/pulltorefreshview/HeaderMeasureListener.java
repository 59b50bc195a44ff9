/*
 * Re-measures the pull view's header layout whenever its height changes. It stores the new
 * measured height in the pull view's sizeHolder.x and then asks the pull view to update its
 * padding.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.util.Log;
import android.view.View;

import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.HeightChangeListener;

final class HeaderMeasureListener implements HeightChangeListener {
    final PullToRefreshBase pullView;

    HeaderMeasureListener(PullToRefreshBase base) {
        this.pullView = base;
    }

    @Override // com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.HeightChangeListener
    public final void onHeightChanged() {
        // With no header layout the callback does nothing. The header is measured before
        // getMeasuredHeight is read so that the stored value reflects its current content, and
        // updatePadding runs after the store.
        if (this.pullView.headerLayout != null) {
            PullToRefreshBase base = this.pullView;
            PullToRefreshBase.measureView((View) this.pullView.headerLayout);
            this.pullView.sizeHolder.x = this.pullView.headerLayout.getMeasuredHeight();
            Log.e("THEME", "Distance:" + this.pullView.sizeHolder.x);
            this.pullView.updatePadding();
        }
    }
}
