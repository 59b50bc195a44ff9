/*
 * Declares the presenter lifecycle states and a shared pixel spacing value.
 */
package com.tencent.chickendinnerdanmaku.presenter;

import com.tencent.chickendinnerdanmaku.config.DanmakuConfig;

public interface IDanmakuPresenter {
    /**
     * Screen density rounded to the nearest whole number, computed once when the interface is
     * first initialized: 2.75 gives 3, and no context gives 1.
     */
    public static final int densityPixels = (int) ((DanmakuConfig.getContext() != null ? DanmakuConfig.getContext().getResources().getDisplayMetrics().density : 1.0f) + 0.5f);

    public enum CommentPresentState {
        UNINIT,
        INIT,
        START,
        PAUSE,
        STOP
    }
}
