package com.tencent.chickendinnerdanmaku.presenter;

import com.tencent.chickendinnerdanmaku.d.DanmakuContent;

/**
 * Told when a presenter shows a danmaku or leaves one hidden.
 */
public interface DanmakuEventListener {
    void onDanmakuShown(DanmakuContent danmakuContent);

    void onDanmakuHidden(DanmakuContent danmakuContent);
}
