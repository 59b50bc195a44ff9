package com.tencent.qqlivebroadcast.util;

import com.tencent.qqlivebroadcast.liveview.ONALivePreviewBoardView;

/**
 * 8 is View.GONE and 0 is View.VISIBLE: only the type-one title layout is shown.
 */
public class TitleOnlyPreviewStyle implements PreviewBoardStyle {
    public void applyPreviewStyle(ONALivePreviewBoardView view) {
        view.mLiveTitleLayout.setVisibility(8);
        view.mLiveTitleLayoutUITypeOne.setVisibility(0);
    }
}
