/*
 * Holds the ordered list of danmaku items that a RecyclerView shows, and keeps the view in step by
 * sending the matching insert, remove or range-remove notice after each change. A renderer is made
 * once from the present type in the constructor, and subclasses bind rows through it. Click
 * listeners reach that renderer through setRenderListener.
 */
package com.tencent.chickendinnerdanmaku.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.presenter.DanmakuClickListener;
import com.tencent.chickendinnerdanmaku.render.DanmakuRenderFactory;
import com.tencent.chickendinnerdanmaku.render.RenderListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕数据适配器
 */
public abstract class BaseDanmakuAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    /**
     * Final so that subclasses and CommentScrollListener can lock on it; the methods in this class
     * take no lock themselves.
     */
    protected final List<DanmakuContent> danmakuList = new ArrayList<>();

    protected RenderListener renderer;

    protected Context context;

    protected DanmakuPresentType presentType;

    public BaseDanmakuAdapter(Context context, DanmakuPresentType presentType) {
        this.context = context;
        this.renderer = DanmakuRenderFactory.createRender(context, presentType);
        this.presentType = presentType;
    }

    @Override
    public int getItemCount() {
        return getDanmakuCount();
    }

    public void setRenderListener(DanmakuClickListener l){
        if (renderer != null) {
            renderer.onRenderUpdate(l);
        }
    }

    /**
     * Appends only when no equal item is present and then notifies the new last index; returns
     * true even when a duplicate is skipped.
     */
    public boolean addItem(DanmakuContent item) {
        int size = danmakuList.size();
        if(!danmakuList.contains(item)) {
            if (danmakuList.add(item)) {
                notifyItemInserted(size);
            }
        }

        return true;
    }

    public void clear() {
        int size = danmakuList.size();
        if(size > 0) {
            danmakuList.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Positions out of range, negative ones included, return null and leave the list unchanged.
     */
    public DanmakuContent removeItem(int pos) {
        DanmakuContent res = null;

        if (pos >= 0 && pos < danmakuList.size()) {
            res = danmakuList.remove(pos);
            notifyItemRemoved(pos);
        }

        return res;
    }

    public int getDanmakuCount() {
        return danmakuList.size();
    }

    /**
     * There is no bounds check here, so an invalid position throws IndexOutOfBoundsException from
     * the list.
     */
    public DanmakuContent getItem(int pos) {
        return danmakuList.get(pos);
    }

}
