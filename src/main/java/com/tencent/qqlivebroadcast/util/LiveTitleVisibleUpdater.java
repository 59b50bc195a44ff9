/*
 * A PreviewBoardStyle that shows the live-title layout and hides the star head image and the
 * type-one title layout; all three views must be non-null.
 */
package com.tencent.qqlivebroadcast.util;

import android.view.View;

import com.tencent.qqlivebroadcast.liveview.ONALivePreviewBoardView;

public class LiveTitleVisibleUpdater implements PreviewBoardStyle {

    @Override
    public void applyPreviewStyle(ONALivePreviewBoardView view) {
        view.mLiveTitleLayout.setVisibility(View.VISIBLE);
        view.mStarHeadImage.setVisibility(View.GONE);
        view.mLiveTitleLayoutUITypeOne.setVisibility(View.GONE);
    }

}
