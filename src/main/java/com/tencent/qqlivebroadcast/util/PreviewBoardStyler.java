/*
 * Picks a preview board style from an id at construction and applies it to views later.
 */
package com.tencent.qqlivebroadcast.util;

import com.tencent.qqlivebroadcast.liveview.ONALivePreviewBoardView;

public class PreviewBoardStyler {
    private PreviewBoardStyle style;

    /**
     * Ids 0, 1 and 2 select a style; any other id leaves style null, and applyStyle then does
     * nothing.
     */
    public PreviewBoardStyler(int styleId) {
        switch (styleId) {
            case 0:
                this.style = new LiveTitleTypeOneUpdater();
                return;
            case 1:
                this.style = new TitleOnlyPreviewStyle();
                return;
            case 2:
                this.style = new LiveTitleVisibleUpdater();
                return;
            default:
                return;
        }
    }

    public void applyStyle(ONALivePreviewBoardView view) {
        if (view != null && this.style != null) {
            this.style.applyPreviewStyle(view);
        }
    }
}
