/*
 * Shows one broadcast line at a time. Each added item is appended through the base adapter, and
 * once the list holds two items the older one at index 0 is removed, so only the newest stays
 * bound. Rows are inflated from the single-line layout and drawn by the renderer made for the
 * present type.
 */
package com.tencent.chickendinnerdanmaku.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.chickendinnerdanmaku.Layouts;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.config.DanmakuConfig;

/**
 * 单行广播展览的adapter，继承基础Adapter， 方便添加单行广播
 *
 */
public class SingleItemDanmakuAdapter extends BaseDanmakuAdapter<RecyclerView.ViewHolder> {

    public SingleItemDanmakuAdapter(Context context, DanmakuPresentType presentType) {
        super(context, presentType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSingleLineViewHolder(parent,viewType);
    }

    @Override
    public boolean addItem(DanmakuContent item) {
        // Example: [A] plus B gives [A, B], then index 0 is removed, leaving [B] with one remove
        // notice. An item equal to the one shown is not appended, so nothing is removed. The
        // method returns true in either case.
        super.addItem(item);

        //Keep only the latest item in the list
        if (danmakuList.size() > 1) {
            int removeCount = 1;

            for (int i = 0; i < removeCount; i++) {
                danmakuList.remove(0);
            }
            notifyItemRangeRemoved(0, removeCount);
        }

        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SingleLineViewHolder) {
            SingleLineViewHolder singleLineViewHolder = (SingleLineViewHolder) holder;
            DanmakuContent danmakuContent = danmakuList.get(position);
            renderer.onRenderItem(danmakuContent, singleLineViewHolder);
        }
    }

    /**
     * Inflates with the context from DanmakuConfig rather than the parent's, and attaches no
     * parent.
     */
    public SingleLineViewHolder createSingleLineViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(DanmakuConfig.getContext()).inflate(Layouts.singleLineItem, null);
        SingleLineViewHolder holder = new SingleLineViewHolder(v);
        return holder;
    }
}
