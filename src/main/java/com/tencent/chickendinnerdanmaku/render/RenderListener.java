/*
 * Renderer contract: onRenderItem binds one DanmakuContent to a RecyclerView row, and
 * onRenderUpdate passes in a DanmakuClickListener.
 */
package com.tencent.chickendinnerdanmaku.render;

import android.support.v7.widget.RecyclerView;

import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.presenter.DanmakuClickListener;

public interface RenderListener {
    void onRenderItem(DanmakuContent danmakuContent, RecyclerView.ViewHolder holder);

    void onRenderUpdate(DanmakuClickListener listener);
}
