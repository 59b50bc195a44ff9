package com.tencent.chickendinnerdanmaku.presenter;

import com.tencent.chickendinnerdanmaku.model.DanmakuContent;

/**
 * Told when the user taps a shown danmaku (onDanmakuShown), or when a presenter leaves one hidden.
 */
public interface DanmakuEventListener {
    void onDanmakuShown(DanmakuContent danmakuContent);

    void onDanmakuHidden(DanmakuContent danmakuContent);
}
