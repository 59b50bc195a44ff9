/*
 * Backs an expandable list for the pre-show concert page: setItems filters incoming holders by
 * view type, folds each run of consecutive review entries into one holder, stores the result in
 * items and refreshes. Group 0 shows those items as its children, building each row view from its
 * view type and then binding share, follow, split-line or rank details. Row actions go to
 * ActionManager, and follow results come back through ConcertAttentCallback, which edits items in
 * place and refreshes this adapter.
 */
package com.tencent.qqlivebroadcast.business.concert.before.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.concert.before.view.ConcertReviewView;
import com.tencent.qqlivebroadcast.business.concert.before.view.ONALiveAttentView;
import com.tencent.qqlivebroadcast.business.concert.before.view.ONALiveShareView;
import com.tencent.qqlivebroadcast.business.concert.before.view.ReviewItemData;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade.ShareScene;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertReviewHot;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveSplitLine;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.liveview.ONAActorItemRank;
import com.tencent.qqlivebroadcast.liveview.ONASplitLineView;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;

public class ConcertBeforeAdapter extends BaseExpandableListAdapter implements IActionListener {
    /**
     * Log tag, also read by ConcertAttentCallback.
     */
    String tag = "ConcertBeforeAdapter";
    /**
     * Package-visible so ConcertAttentCallback can update the follow count in place.
     */
    ArrayList<ONAViewTools.ItemHolder> items = new ArrayList<ONAViewTools.ItemHolder>();
    private ArrayList<ReviewGroup> groups = new ArrayList<ReviewGroup>();
    /**
     * Set from the visible flag of setItems; when true the group count becomes two instead of one.
     */
    private Boolean hasMore = false;
    private String shareId;
    private Context context;

    /**
     * View type given to the merged review holders built in setItems; -1 lies outside the protocol
     * types, so createChildView can tell them apart.
     */
    private int groupViewType = -1;

    public ConcertBeforeAdapter(Context context, String shareId) {
        this.context = context;
        hasMore = false;
        this.shareId = shareId;
    }

    private boolean isSupportedType(int itemViewType) {
        // Accepts every type up to 35, negative values included; larger types are dropped by
        // setItems.
        return itemViewType <= 35;
    }

    /**
     * Linear scan returning the first holder of that type, or null when none matches.
     */
    public ONAViewTools.ItemHolder findItemByViewType(int viewType) {
        for (ONAViewTools.ItemHolder itemHolder : items) {
            if (itemHolder.viewType == viewType) {
                return itemHolder;
            }
        }

        return null;
    }

    public void setItems(ArrayList<ONAViewTools.ItemHolder> newItems, Boolean visible) {
        items.clear();
        ArrayList<LiveConcertReviewHot> temps = new ArrayList<LiveConcertReviewHot>();
        for (int i = 0; i < newItems.size(); i++) {
            ONAViewTools.ItemHolder itemHolder = newItems.get(i);
            if (!isSupportedType(itemHolder.viewType)) {
                continue;
            }
            // 连续的精彩回顾条目合并为一个分组条目
            if (35 == itemHolder.viewType) {

                if ((itemHolder.data instanceof LiveConcertReviewHot)) {
                    temps.add((LiveConcertReviewHot) itemHolder.data);
                }
            } else {
                if (!temps.isEmpty()) {

                    // The run is copied because temps is reused for the next run; for types [35,
                    // 35, 10, 35] the result is [group of 2, 10, group of 1].
                    ArrayList<LiveConcertReviewHot> liveConcertReviewHots = new ArrayList<LiveConcertReviewHot>();
                    liveConcertReviewHots.addAll(temps);
                    ONAViewTools.ItemHolder item = new ONAViewTools.ItemHolder();
                    item.viewType = groupViewType;
                    item.data = liveConcertReviewHots;
                    items.add(item);
                    temps.clear();
                }

                items.add(itemHolder);
            }
        }
        // A run at the end of the list is flushed here; temps itself can be stored because it is
        // local to this call.
        if (!temps.isEmpty()) {
            ONAViewTools.ItemHolder item = new ONAViewTools.ItemHolder();
            item.viewType = groupViewType;
            item.data = temps;
            items.add(item);
        }
        hasMore = visible;

        this.notifyDataSetChanged();


    }

    /**
     * Returns null when the position has no item, so getChildView passes null back to the list.
     */
    private View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView) {
        View view = null;

        ONAViewTools.ItemHolder itemHolder = (ONAViewTools.ItemHolder) getChild(groupPosition, childPosition);
        if (null == itemHolder)
            return view;


        // Merged review holders always get a fresh ConcertReviewView, never a recycled one, with
        // its posters mapped into ReviewItemData and served through a ConcertBeforeReloadTask.
        if (groupViewType == itemHolder.viewType) {

            ArrayList<LiveConcertReviewHot> liveHot = (ArrayList<LiveConcertReviewHot>) itemHolder.data;


            ArrayList<ReviewItemData> reviewHotss = new ArrayList<ReviewItemData>();

            for (Object object : liveHot) {
                if (object instanceof LiveConcertReviewHot) {
                    LiveConcertReviewHot reviewHot = (LiveConcertReviewHot) object;
                    ReviewItemData itemData = new ReviewItemData();
                    itemData.style = reviewHot.poster.style;
                    itemData.imageUrl = reviewHot.poster.imageUrl;

                    itemData.title = reviewHot.poster.firstLine;
                    itemData.description = reviewHot.poster.secondLine;
                    itemData.thirdLine = reviewHot.poster.thirdLine;
                    itemData.fourthLine = reviewHot.poster.fourthLine;

                    itemData.action = reviewHot.poster.action;
                    itemData.markLabels = reviewHot.poster.markLabelList;
                    reviewHotss.add(itemData);
                }
            }

            ConcertReviewView createView = new ConcertReviewView(context);
            view = createView;
            ConcertBeforeReloadTask task = new ConcertBeforeReloadTask(context, reviewHotss);
            createView.setAdapter(task);

        } else {
            // A recycled view is reused only when its tag is the view type it was built for; the
            // tag is set right after creation to allow this check.
            boolean createNew = !(null != convertView && null != convertView.getTag() && ((Integer) (convertView.getTag())).intValue() == itemHolder.viewType);
            view = convertView;
            if (createNew) {
                try {
                    view = (View) ONAViewTools.getONAView(itemHolder.viewType, context);
                    view.setTag(itemHolder.viewType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Data and the action listener are set on every bind, whether the view is new or
            // recycled.
            if (null != view) {
                IONAView monaView = (IONAView) view;
                monaView.SetData(itemHolder.data);
                monaView.setOnActionListener(this);
            }
            // Runs even when no view was obtained; each instanceof check is false for null, so
            // nothing happens then.
            bindChildView(view, itemHolder);
        }
        return view;
    }

    private void bindChildView(View child, ONAViewTools.ItemHolder bindObject) {

        // Share rows get the concert's shareId as pid under the WATCH_LIVE scene.
        if (child instanceof ONALiveShareView) {
            ShareReqInfo shareReqInfo = new ShareReqInfo();
            shareReqInfo.shareScene = ShareScene.WATCH_LIVE;
            shareReqInfo.pid = shareId;
            ((ONALiveShareView) child).share(shareReqInfo);
            Logger.logInfo(tag, "PutShareInfo:" + shareReqInfo.pid);
        } else if (child instanceof ONALiveAttentView) {
            ((ONALiveAttentView) child).setOnAttentCallback(new ConcertAttentCallback(this));
        } else if (child instanceof ONASplitLineView) {
            ONASplitLineView splitLineView = (ONASplitLineView) child;
            LiveSplitLine liveSplitLine = (LiveSplitLine) bindObject.data;
            // Only an aroundSpace of 10 sets side margins, both read from the spacedp_6 attribute
            // with 12 passed as the fallback.
            if (10 == liveSplitLine.aroundSpace) {
                int left = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_6}, 12);
                int right = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_6}, 12);
                splitLineView.setSplitMargin(left, right);
            }
            splitLineView.setViewBgColor(R.color.transparent);
        } else if (child instanceof ONAActorItemRank) {
            ONAActorItemRank itemRank = (ONAActorItemRank) child;
            // Rank rows are always switched to type 1 here.
            itemRank.switchType(1);

        }
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        if (CommonUtils.isCollectionEmpty(items) || !hasMore) {

        }
        // Example: an empty list gives 0 groups; a non-empty list gives 2 when hasMore is true,
        // otherwise 1.
        if (CommonUtils.isCollectionEmpty(items)) {
            count = 0;

        } else {
            if (hasMore) {
                count = 2;
            } else {
                count = 1;
            }
        }
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 lists items; any other group reports the size of groups.
        return groupPosition == 0 ? items.size() : groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition == 0 ? items : groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object object = null;
        if (groupPosition == 0) {
            // Out-of-range positions yield null rather than an exception.
            if (childPosition >= 0 && childPosition < items.size()) {
                object = items.get(childPosition);
            }
        } else {
            if (childPosition >= 0 && childPosition < groups.size()) {
                object = groups.get(childPosition);
            }
        }

        return object;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which fits hasStableIds returning false since setItems rebuilds
        // the list.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // The same inflated layout serves as the header of every group and is reused once created.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.fragment_home_detail_bank, viewGroup, false);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {


        View childView = null;

        // Only group 0 has child views; any other group returns null.
        if (groupPosition == 0) {
            childView = createChildView(groupPosition, childPosition, isLastChild, view);
        }

        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; clicks reach this adapter through onViewActionClick instead.
        return false;
    }

    // 点击事件交给ActionManager处理
    @Override
    public void onViewActionClick(Action action, View view, Object o) {
        // The clicked view and the extra argument are ignored; only the action and this adapter's
        // context are passed on.
        ActionManager.doAction(action, context);
    }

}
