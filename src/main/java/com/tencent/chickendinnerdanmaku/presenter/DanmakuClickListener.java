package com.tencent.chickendinnerdanmaku.presenter;

import com.tencent.chickendinnerdanmaku.d.DanmakuContent;

/**
 * Receives a click on a shown danmaku row.
 */
public interface DanmakuClickListener {
    void onDanmakuClick(DanmakuContent danmakuContent);
}
