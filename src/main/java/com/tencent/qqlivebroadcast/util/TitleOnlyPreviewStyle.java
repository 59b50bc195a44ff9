/*
 * Preview board style that swaps which title layout shows.
 */
package com.tencent.qqlivebroadcast.util;

import android.view.View;

import com.tencent.qqlivebroadcast.liveview.ONALivePreviewBoardView;

/**
 * Only the type-one title layout is shown.
 */
public class TitleOnlyPreviewStyle implements PreviewBoardStyle {
    /**
     * GONE rather than hidden, so the regular title takes no space.
     */
    public void applyPreviewStyle(ONALivePreviewBoardView view) {
        view.mLiveTitleLayout.setVisibility(View.GONE);
        view.mLiveTitleLayoutUITypeOne.setVisibility(View.VISIBLE);
    }
}
