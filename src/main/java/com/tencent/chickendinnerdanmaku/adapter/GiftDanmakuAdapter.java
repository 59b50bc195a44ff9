/*
 * Shows at most two gift danmaku in portrait and one otherwise. Once that cap is reached, a shown
 * item is replaced when a new one has a higher gift priority or the shown one is older than 3.5
 * seconds. addItem routes each item by its type and count. Some items go straight to insertGift.
 * Others are first matched against the shown push gifts, so that a repeat or a larger combo
 * updates the existing row instead of adding a new one. insertGift asks findInsertIndex for a
 * slot, appends the item, then removes the item at that slot when the cap is exceeded.
 */
package com.tencent.chickendinnerdanmaku.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.chickendinnerdanmaku.Layouts;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.model.GiftDanmakuContent;
import com.tencent.chickendinnerdanmaku.model.PushGiftDanmakuContent;
import com.tencent.chickendinnerdanmaku.render.TopTextImgRender;
import com.tencent.chickendinnerdanmaku.config.DanmakuConfig;
import com.tencent.chickendinnerdanmaku.config.Logger;

/**
 * 礼物弹幕适配器，按优先级替换显示中的弹幕
 */
public class GiftDanmakuAdapter extends BaseDanmakuAdapter<RecyclerView.ViewHolder> {
    /**
     * Used to find the on-screen child whose combo count is animated after a merge.
     */
    private RecyclerView recyclerView;

    /**
     * 最多同时显示的礼物弹幕数
     */
    private int maxCount;

    public GiftDanmakuAdapter(Context context, RecyclerView recyclerView, DanmakuPresentType presentType) {
        super(context, presentType);
        this.recyclerView = recyclerView;

        // The orientation is read only here, so the cap stays the same if the orientation changes
        // later.
        if(DanmakuConfig.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            maxCount = 2;
        } else {
            maxCount = 1;
        }
    }

    @Override
    public boolean addItem(DanmakuContent item) {
        boolean success = false;
        // A plain GiftDanmakuContent always goes to insertGift. A push gift with count 0 does too,
        // and count 1 or 2 tries a merge first. Any other count is only logged and returns false,
        // as do items of any other type.
        if(item instanceof GiftDanmakuContent) {
            success = insertGift(item);
        } else if(item instanceof PushGiftDanmakuContent) {
            PushGiftDanmakuContent giftItem = (PushGiftDanmakuContent) item;
            switch (giftItem.getCount()) {
                case 0: {
                    success = insertGift(item);
                }
                    break;
                case 1:
                case 2:{
                    //已在列表中（重复或已合并同场次）
                    if (mergeSameSession(giftItem)) {
                        success = true;
                    } else {
                        //不在列表中，尝试插入
                        success = insertGift(item);
                    }
                }
                break;
                default:{
                    Logger.info(TAG, "unkown type:" + giftItem.getCount());
                }
                break;
            }
        }

        return success;
    }

    /**
     *
     * 合并同一场次的Push消息
     * 若当前列表已存在相同giftId的消息，视为重复，返回true；
     * 若当前列表已存在同一场次的消息，在combo更大时合并，返回true；
     * 否则返回false，由调用方尝试插入
     */
    private boolean mergeSameSession(PushGiftDanmakuContent info) {
        boolean isMatch = false;
        // Scans the shown push gifts in order and returns at the first match. Example: the shown
        // row has totalNum 5 and an incoming item with the same sessionId has 8; the row becomes
        // 8, its time is reset so its timeout starts over, and the count animates. An incoming 3
        // is absorbed with no change.
        for(int i = 0; i < danmakuList.size(); i ++) {
            DanmakuContent item = danmakuList.get(i);
            if(item instanceof PushGiftDanmakuContent) {
                PushGiftDanmakuContent itemInExist = (PushGiftDanmakuContent)item;
                if (info.getGiftId().equals(itemInExist.getGiftId())) {
                    Logger.info(TAG, "duplicate push danmaku:" + info.toString());
                    return true;
                }

                Logger.debug(TAG, "merge same session push danmaku: " + info.toString());
                //不同giftid
                if(info.getCombo().sessionId.equals(itemInExist.getCombo().sessionId)) {
                    if (info.getCombo().totalNum > itemInExist.getCombo().totalNum) {
                        itemInExist.getCombo().totalNum = info.getCombo().totalNum;
                        itemInExist.setCurrentTime(System.currentTimeMillis());
                        notifyGiftChanged(info.getCombo().totalNum, i);
                    }
                    return true;
                }
            }
        }

        return isMatch;
    }

    /**
     * The list index is used as the RecyclerView child index. Any exception, including a failed
     * cast when the renderer is not a TopTextImgRender, is logged and the visual update is
     * skipped.
     */
    private void notifyGiftChanged(int count, int index) {
        try {
            View view = recyclerView.getChildAt(index);
            ((TopTextImgRender)renderer).animateRank(count, recyclerView.getChildViewHolder(view));
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, e);
        }
    }

    /**
     *
     * @return 是否插入成功
     */
    private boolean insertGift(DanmakuContent item) {
        boolean success = true;
        // The lock keeps the slot search, the append and the eviction together against other code
        // that holds the same list lock.
        synchronized (danmakuList) {
            int index = findInsertIndex(item);
            // Below the cap, findInsertIndex returns 0, which passes this check, and nothing is
            // evicted. Example with maxCount 2: shown items are [A priority 1, B priority 3] and a
            // new C has priority 2, which gives index 0. C is appended to make [A, B, C], then
            // index 0 is removed, leaving [B, C]. On a full list, -1 means there is no slot, and
            // the item is refused.
            if (danmakuList.size() == 0 || (index >= 0 && index < danmakuList.size())) {
                super.addItem(item);

                // The size can only pass the cap if the append happened; a duplicate skipped by
                // the base class leaves the list as it was.
                if (danmakuList.size() > maxCount) {
                    danmakuList.remove(index);
                    Logger.debug(TAG, "doAdd remove index:" + index);
                    notifyItemRangeRemoved(index, 1);
                }
            } else {
                success = false;
            }
        }

        return success;
    }

    /**
     *
     * 根据priority寻找插入点，覆盖优先级低或已超时的弹幕
     */
    private int findInsertIndex(DanmakuContent danmakuContent) {
        // Below the cap any item fits, and 0 is returned. At the cap, shown items are checked from
        // the front. The index of the first one with a lower priority than the new item, or shown
        // for longer than this many milliseconds, is returned. Shown items of neither gift type
        // count as priority 0. A new item of neither type can only take a slot that has timed out.
        final long timeout = 3500;
        if(danmakuList.size() >= maxCount) {

            for (int i = 0; i < danmakuList.size(); i++) {
                DanmakuContent item = danmakuList.get(i);
                int currentPriority = 0;

                if(item instanceof PushGiftDanmakuContent) {
                    currentPriority = ((PushGiftDanmakuContent)item).getGiftPriority();
                } else if(item instanceof GiftDanmakuContent) {
                    currentPriority = ((GiftDanmakuContent)item).getGiftPriority();
                }

                if(danmakuContent instanceof PushGiftDanmakuContent) {
                    if(((PushGiftDanmakuContent)danmakuContent).getGiftPriority() > currentPriority) {
                        Logger.debug(TAG, "insert danmaku:" + danmakuContent.toString() + " , will be removed danmaku: " + item.toString());
                        return i;
                    }
                } else if(danmakuContent instanceof GiftDanmakuContent) {
                    if(((GiftDanmakuContent)danmakuContent).getGiftPriority() > currentPriority) {
                        Logger.debug(TAG, "insert danmaku:" + danmakuContent.toString() + " , will be removed danmaku: " + item.toString());
                        return i;
                    }
                }

                if(System.currentTimeMillis() - item.getCurrentTime() > timeout) {
                    return i;
                }
            }

            return -1;
        }

        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(Layouts.giftItem, null);
        return new GiftViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof GiftViewHolder)) {
            return;
        }

        GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
        DanmakuContent danmakuContent = danmakuList.get(position);
        renderer.onRenderItem(danmakuContent, giftViewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Clears any view animation left on a row when it leaves the window, so a reused holder
        // starts without it.
        holder.itemView.clearAnimation();
    }

    private static final String TAG = "RecylerGiftDanmakuAdapter";
}
