/*
 * Shows a horizontal, ranked row of actor portraits from a LiveActorRank. SetData filters the
 * incoming items into starList, takes the row's UI type from the data and tells PotraitAdapter to
 * rebind. The adapter reads starList and mUIType directly each time it builds a cell, so both must
 * be set before notifyDataSetChanged. The UI type picks the cell layout, whether a gift count is
 * shown instead of a click handler, and whether rank badges appear. Clicks are forwarded to the
 * IActionListener together with the whole LiveActorRank, and getActionList exposes the actions of
 * the shown items.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorRankItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveActorRank;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.MarkLabelView;
import com.tencent.qqlivebroadcast.view.ONAHListView;

import java.util.ArrayList;
import java.util.Map;

public class ONAActorRankView extends RelativeLayout implements IONAView {
    /**
     * Values for mUIType, compared against LiveActorRank.uiType. START is the default set in init,
     * RECOMAND_START hides rank text and crown, and VING_RANK switches to the gift-count layout
     * with clicks disabled.
     */
    public static final int START = 100;
    public static final int RECOMAND_START = 200;
    public static final int VING_RANK = 300;
    /**
     * Left inset given only to the first cell; every other cell gets zero left padding.
     */
    public final int mLayoutPaddingLeft = DisplayUtils.getAppDimensionPixelSize(R.dimen.d05);
    IActionListener mListener;
    private ONAHListView mListView;
    /**
     * Items that pass the filter in SetData, kept in incoming order; adapter positions index
     * straight into this list, so position 0 is shown as rank No.1.
     */
    final ArrayList<ActorRankItem> starList = new ArrayList<>();
    /**
     * Last bound data. SetData compares against it by identity to skip rebinding the same object,
     * and it is passed as the source in click callbacks.
     */
    LiveActorRank structHolder;
    int mUIType;
    private String TAG = "ONAActorRankView";
    private PotraitAdapter mAdapter;

    public ONAActorRankView(Context context) {
        super(context);
        init(context, null);
    }

    public ONAActorRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        ViewGroup rootView = (ViewGroup) mInflater.inflate(R.layout.ona_layout_video_list_horizontal_view, this);
        mListView = rootView.findViewById(R.id.video_list_view);
        mAdapter = new PotraitAdapter();
        mListView.setAdapter(mAdapter);
        mUIType = START;
    }

    @Override
    public void setOnActionListener(IActionListener listener) {
        mListener = listener;
    }

    @Override
    public ArrayList<Action> getActionList() {
        // Null means there is nothing to report: no data has been bound yet, or every item was
        // filtered out.
        if (structHolder == null || !(structHolder instanceof LiveActorRank) || CommonUtils.isCollectionEmpty(starList)) {
            return null;
        }
        ArrayList<Action> actionList = new ArrayList<Action>();
        // Collects actions in display order, skipping items without actorinfo or action; if none
        // remain, the method returns null rather than an empty list.
        for (ActorRankItem item : starList) {
            if (item != null && item.actorinfo != null && item.actorinfo.action != null) {
                actionList.add(item.actorinfo.action);
            }
        }
        if (CommonUtils.isCollectionEmpty(actionList)) {
            return null;
        }
        return actionList;
    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

    @Override
    public void SetData(Object data) {
        if (data == null || !(data instanceof LiveActorRank)) {
            return;
        }
        // The same object is already bound, so the list is not cleared and refreshed again. A
        // different object with equal content is still rebound.
        if (data == structHolder) {
            return;
        }
        structHolder = (LiveActorRank) data;
        Logger.logInfo(TAG, structHolder.toString());
        // Set before notifyDataSetChanged, since getView and setMarkLabelInfo read it for every
        // cell.
        mUIType = structHolder.uiType;
        starList.clear();
        if (!CommonUtils.isCollectionEmpty(structHolder.itemList)) {
            for (ActorRankItem item : structHolder.itemList) {
                // An item is kept when it has a face image URL, or otherwise when it has a name
                // and an action with a non-empty URL. Because && binds tighter than ||, an item
                // with an image but no name or action is still kept.
                if (item != null && (!TextUtils.isEmpty(item.actorinfo.userinfo.faceImageUrl) || !TextUtils.isEmpty(item.actorinfo.userinfo.actorName)
                        && item.actorinfo.action != null && !TextUtils.isEmpty(item.actorinfo.action.url))) {
                    //头像为空且名称或跳转地址为空的数据不显示
                    starList.add(item);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setConfig(Map<String, String> map) {
    }

    /**
     * 寻找演员列表中最长的昵称所在位置，并设置底部留白
     */
    private void setMaxTextHeight() {
        int maxIndex = 0;
        if (!CommonUtils.isCollectionEmpty(starList)) {
            maxIndex = 0;
            int maxLen = 0;
            for (int i = 0; i < starList.size(); i++) {
                ActorRankItem item = starList.get(i);
                if (item != null && !TextUtils.isEmpty(item.actorinfo.userinfo.actorName)
                        && item.actorinfo.userinfo.actorName.length() > maxLen) {
                    maxLen = item.actorinfo.userinfo.actorName.length();
                    maxIndex = i;
                }
            }

            setPadding(0, 0, 0, DisplayUtils.getAppDimensionPixelSize(R.dimen.h40));
        } else {
            setPadding(0, 0, 0, 0);
        }
        mListView.measureItemHeight(maxIndex);
    }

    @Override
    protected void onDetachedFromWindow() {
        setOnActionListener(null);
        super.onDetachedFromWindow();
    }

    /**
     * Adapter over the enclosing view's starList: getCount is 0 for an empty list, and getItem
     * returns null outside 0..size-1.
     */
    public class PotraitAdapter extends BaseAdapter {
        private int width;

        public PotraitAdapter() {
            width = DisplayUtils.dpToPxFromApp(56.0f);
        }

        @Override
        public int getCount() {
            return CommonUtils.isCollectionEmpty(starList) ? 0 : starList.size();
        }

        @Override
        public ActorRankItem getItem(int position) {
            if (starList != null && position >= 0 && position < starList.size()) {
                return starList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View viewCover = convertView;
            final ViewHolder holder;
            // A fresh cell picks its layout from mUIType at creation time; recycled cells reuse
            // the ViewHolder stored in their tag instead of searching the view tree again.
            if (viewCover == null) {
                if (mUIType == VING_RANK) {
                    viewCover = LayoutInflater.from(getContext()).inflate(R.layout.ona_item_potrait_view_for_ving, parent, false);
                } else {
                    viewCover = LayoutInflater.from(getContext()).inflate(R.layout.ona_item_potrait_view, parent, false);
                }
                holder = new ViewHolder();
                holder.photoView = (LiveTXImageView) viewCover.findViewById(R.id.voice_image);
                holder.titleTextView = (TextView) viewCover.findViewById(R.id.voice_title);
                holder.markLable = (MarkLabelView) viewCover.findViewById(R.id.item_markbel);
                holder.rankView = (TextView) viewCover.findViewById(R.id.vote_rank);
                holder.ivCrown = (ImageView) viewCover.findViewById(R.id.iv_crown);
                holder.popView = (TextView) viewCover.findViewById(R.id.vote_pop);
                viewCover.setTag(holder);
            } else {
                holder = (ViewHolder) viewCover.getTag();
            }

            if (holder != null) {
                // Padding is set on every bind, not only for position 0, because a recycled view
                // that was once the first cell would otherwise keep the extra inset.
                viewCover.setPadding(position == 0 ? mLayoutPaddingLeft : 0, 0, 0, 0);
                final ActorRankItem item = getItem(position);
                setMarkLabelInfo(holder, position);

                holder.photoView.loadImageWithScale(item.actorinfo.userinfo.faceImageUrl, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.person_default_head);
                holder.titleTextView.setText(item.actorinfo.userinfo.actorName);
                holder.titleTextView.setTextColor(getResources().getColor(R.color.fg_group_text));
                if (mUIType == VING_RANK) {
                    // Non-positive counts show as "0", and larger ones go through the compact
                    // formatter. The result is put into the actor_rank_basic string and then
                    // highlighted in the ving color within that text.
                    String giftNum = item.giftNumber <= 0 ? "0" : TimeFormatUtil.formatNumberCompact(item.giftNumber);
                    int color = getContext().getResources().getColor(R.color.ving_rank_renqi_num);
                    String giftDesc = String.format(getResources().getString(R.string.actor_rank_basic), giftNum);
                    CharSequence giftDescs = CommonUtils.highlightText(color, giftNum, giftDesc);
                    holder.popView.setText(giftDescs);
                    holder.popView.setVisibility(View.VISIBLE);
                    // Cleared because the cell may be recycled from one that had a click handler.
                    viewCover.setOnClickListener(null);
                } else {
                    holder.popView.setVisibility(View.GONE);
                    // The item is captured per bind, so a recycled cell always forwards the action
                    // of the item it currently shows, along with the whole LiveActorRank.
                    viewCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.onViewActionClick(item.actorinfo.action, view, structHolder);
                            }
                        }
                    });
                }

                holder.photoView.setTag(item);
            }
            return viewCover;
        }

        private void setMarkLabelInfo(ViewHolder holder, int position) {
            // Ranks are 1-based: position 0 reads "No.1" and position 4 reads "No.5".
            String rankText = "No." + (position + 1);
            int backGround, ivCrown;
            String bgColor;
            // The first three positions get a crown (the ving variant when mUIType is VING_RANK),
            // their own tag background and a label color. Every later position shares rank_tag_4,
            // gray and the transparent crown.
            switch (position) {
                case 0:
                    ivCrown = mUIType == VING_RANK ? R.drawable.discovery_renqibang_ic_guanjun
                            : R.drawable.discovery_ic_guanjun;
                    backGround = R.drawable.rank_tag_1;
                    bgColor = "#fcaf12";
                    break;
                case 1:
                    ivCrown = mUIType == VING_RANK ? R.drawable.discovery_renqibang_ic_yajun
                            : R.drawable.discovery_ic_yajun;
                    backGround = R.drawable.rank_tag_2;
                    bgColor = "#f7d353";
                    break;
                case 2:
                    ivCrown = mUIType == VING_RANK ? R.drawable.discovery_renqibang_ic_jijun
                            : R.drawable.discovery_ic_jijun;
                    backGround = R.drawable.rank_tag_3;
                    bgColor = "#ceae93";
                    break;
                default:
                    ivCrown = R.drawable.transparent;
                    backGround = R.drawable.rank_tag_4;
                    bgColor = "#bebebe";
                    break;
            }

            setMarkLabelInfo(holder, backGround, rankText, bgColor, ivCrown);
        }

        public void setMarkLabelInfo(ViewHolder holder, int backGround, String rankText, String bgColor, int ivCrownResId) {
            holder.rankView.setText(rankText);
            holder.rankView.setBackgroundResource(backGround);
            holder.rankView.setVisibility(View.VISIBLE);
            // The color is bound into the mark label's background, but the label is then hidden,
            // so only the rank text and crown are visible.
            holder.markLable.bindBackground(new MarkLabel((byte) 0, (byte) 0, bgColor, "", "", "", (byte) 0, 0));
            holder.markLable.setVisibility(View.GONE);
            // A resource id of 0 would hide the crown. The transparent drawable used past third
            // place keeps the view visible but draws nothing.
            if (ivCrownResId != 0) {
                holder.ivCrown.setVisibility(View.VISIBLE);
                holder.ivCrown.setImageResource(ivCrownResId);
            } else {
                holder.ivCrown.setVisibility(View.GONE);
            }

            // Checked last so it overrides the visibility set above: recommendation rows show
            // neither rank text nor crown.
            if (mUIType == RECOMAND_START) {
                holder.rankView.setVisibility(View.GONE);
                holder.ivCrown.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Child views of one cell, looked up once at inflation and stored as the cell's tag.
     */
    static class ViewHolder {
        LiveTXImageView photoView;
        TextView titleTextView;
        MarkLabelView markLable;
        TextView rankView;
        TextView popView;
        ImageView ivCrown;
    }

}
