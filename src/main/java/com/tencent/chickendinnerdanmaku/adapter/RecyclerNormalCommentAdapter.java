/*
 * Keeps a scrolling comment list. Each new item is appended, folded into a neighbour of the same
 * type, or placed just before a director notice at the end that is still valid. Once the list
 * passes a thousand items, the oldest hundred are dropped. The view follows new items only while
 * the user is marked as being at the bottom. Writes, binding and scroll-to-bottom all lock on the
 * shared list, as does CommentScrollListener, which also writes scrollState.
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
import com.tencent.chickendinnerdanmaku.model.DirectorDanmakuContent;
import com.tencent.chickendinnerdanmaku.model.NormalDanmakuContent;
import com.tencent.chickendinnerdanmaku.config.DanmakuConfig;
import com.tencent.chickendinnerdanmaku.config.Logger;

/**
 * 普通评论适配器
 */
public class RecyclerNormalCommentAdapter extends BaseDanmakuAdapter<RecyclerView.ViewHolder>{

    public enum ITEM_TYPE {
        /**
         * 该item 显示普通文本
         */
        ITEM_TYPE_TEXT,

        /**
         * 该item 显示富文本
         */
        ITEM_TYPE_RICH_TEXT;
    }

    /**
     * 当前滚动状态，由CommentScrollListener更新
     */
    int scrollState;

    /**
     * Volatile so that a value set through setAtBottom on one thread is seen by addDanmaku on
     * another. It starts as true so that a new list follows new items.
     */
    private volatile boolean atBottom = true;

    public RecyclerNormalCommentAdapter(Context context, DanmakuPresentType presentType) {
        super(context, presentType);
    }

    public void addDanmaku(RecyclerView recyclerView, DanmakuContent item) {
        synchronized (danmakuList) {
            insertDanmaku(item);

            // Example: the add that brings the size to 1001 removes indexes 0 to 99, leaving 901,
            // and sends one range-remove notice.
            if (danmakuList.size() > 1000) {
                final int REMOVE_COUNT = 100;

                for (int i = 0; i < REMOVE_COUNT; i++) {
                    danmakuList.remove(0);
                }
                notifyItemRangeRemoved(0, REMOVE_COUNT);
            }

            // The 400 pixel smooth scroll is skipped when recyclerView is null or atBottom is
            // false.
            if (recyclerView != null) {
                int delt = 400;
                if(atBottom) {
                    Logger.debug(TAG, "add is bottom:" + atBottom);
                    recyclerView.smoothScrollBy(0,delt);
                }
            }
        }
    }

    private void insertDanmaku(DanmakuContent item) {
        // Director notices are stamped when they arrive, which starts their validity window as
        // measured against getDuration.
        if (item instanceof DirectorDanmakuContent) {
            item.setCurrentTime(System.currentTimeMillis());
        }

        //列表超过两个元素且末尾为有效期内的直播公告时，新弹幕插在公告之前，如：[A,B,D],插入C，不允许[A,B,D,C],允许[A,B,C,D]
        if (!(item instanceof DirectorDanmakuContent)
                && danmakuList.size() > 2
                && danmakuList.get(danmakuList.size() - 1) instanceof DirectorDanmakuContent) {
            DirectorDanmakuContent directorDanmakuContent = (DirectorDanmakuContent) danmakuList.get(danmakuList.size() - 1);

            //在有效期内
            if(System.currentTimeMillis() - directorDanmakuContent.getCurrentTime() < directorDanmakuContent.getDuration()) {
                if(!replaceSameType(item, danmakuList.size() - 2)) {
                    danmakuList.add(danmakuList.size() - 1, item);
                    notifyItemInserted(danmakuList.size() - 2);
                }

                return;
            } else {
                Logger.debug(TAG, "direct danmaku need rolling up!" + "current time:" + System.currentTimeMillis() + ",direct danmaku:" + directorDanmakuContent.toString());
            }
        }

        if (!replaceSameType(item, danmakuList.size() - 1)) {
            super.addItem(item);
        }
    }

    private boolean replaceSameType(DanmakuContent item, int pos) {
        // Only TYPE_COMMENT_CONCERN and TYPE_COMMENT_AUDIENCE_IN items are replaced, and only when
        // the item at pos has the same content type; that row is then updated in place. Two
        // TYPE_COMMENT_AUDIENCE_IN items in a row therefore leave one row showing the newer one. A
        // null item, a null type or a pos out of range returns false, so the caller appends
        // instead.
        if (item != null && item.getContentType() != null) {
            if (pos < 0 || pos >= danmakuList.size()) {
                return false;
            }

            switch (item.getContentType()) {
                //关注项替换
                case TYPE_COMMENT_CONCERN:
                //观众进场项替换
                case TYPE_COMMENT_AUDIENCE_IN:
                    if (danmakuList.size() > 0 && danmakuList.get(pos).getContentType() == item.getContentType()) {
                        danmakuList.set(pos, item);
                        notifyItemChanged(pos);
                        return true;
                    }

                    break;
                default:
                    break;
            }
        }

        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(DanmakuConfig.getContext()).inflate(Layouts.commentItem, null);
        return new CommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof CommentViewHolder)) {
            return;
        }

        // Binding locks the list so that a concurrent addDanmaku cannot change it between the
        // position lookup and the render.
        synchronized (danmakuList) {
            DanmakuContent item = danmakuList.get(position);
            renderer.onRenderItem(item, holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every branch returns the text type's ordinal, so all rows share one view type and one
        // kind of holder.
        if (position < 0 || position >= danmakuList.size()) {
            return ITEM_TYPE.ITEM_TYPE_TEXT.ordinal();
        }

        DanmakuContent item = danmakuList.get(position);

        if (item instanceof NormalDanmakuContent) {
            return ITEM_TYPE.ITEM_TYPE_TEXT.ordinal();
        }

        return ITEM_TYPE.ITEM_TYPE_TEXT.ordinal();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setAtBottom(boolean atBottom) {
        this.atBottom = atBottom;
    }

    /**
     * Jumps to the last row without animation and marks the list as at the bottom, so later adds
     * follow again.
     */
    public void scrollToBottom(RecyclerView recyclerView) {
        synchronized (danmakuList) {
            recyclerView.scrollToPosition(getItemCount() -1);
            atBottom = true;
            Logger.debug(TAG, "scrollToBottom is bottom:" + atBottom);
        }
    }

    private static final String TAG = "RecyclerNormalCommentAdapter";
}
