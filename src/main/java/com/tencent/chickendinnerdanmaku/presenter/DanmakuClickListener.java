package com.tencent.chickendinnerdanmaku.presenter;

import com.tencent.chickendinnerdanmaku.model.DanmakuContent;

/**
 * Receives a click on a shown danmaku row.
 */
public interface DanmakuClickListener {
    void onDanmakuClick(DanmakuContent danmakuContent);
}
