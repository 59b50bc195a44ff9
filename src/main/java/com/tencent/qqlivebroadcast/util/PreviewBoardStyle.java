/*
 * Strategy that arranges a live preview board view; PreviewBoardStyler picks one by id.
 */
package com.tencent.qqlivebroadcast.util;

import com.tencent.qqlivebroadcast.liveview.ONALivePreviewBoardView;

public interface PreviewBoardStyle {
    void applyPreviewStyle(ONALivePreviewBoardView oNALivePreviewBoardView);
}
