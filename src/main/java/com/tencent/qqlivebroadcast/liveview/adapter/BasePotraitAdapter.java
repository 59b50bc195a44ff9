/*
 * Supplies the shared data and the default cell binding for horizontal lists of guide items. It
 * copies the given items, answers count, item and id queries, and renders each item as an image
 * with a title. Cell padding depends on the item count: fixed side padding above four items,
 * evenly spread padding otherwise. Clicking a cell passes the item's action, the clicked view and
 * structHolder to the listener, then reports the title. Subclasses keep the storage and ViewHolder
 * and replace only getView.
 */
package com.tencent.qqlivebroadcast.liveview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GuideItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveGuideList;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelFutureSonGuidelistItemClickReportObj;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;

public class BasePotraitAdapter extends BaseAdapter {

    /**
     * Holds the adapter's own copy of the items. It is final and never null, and later changes to
     * the caller's list do not reach it.
     */
    protected final ArrayList<GuideItem> starList = new ArrayList();
    protected Context context;
    protected IActionListener mListener;
    /**
     * Passed unchanged to the listener with every click.
     */
    protected LiveGuideList structHolder;
    protected int width = DisplayUtils.dpToPxFromApp(56.0f);

    public BasePotraitAdapter(Context context, ArrayList<GuideItem> list, IActionListener listener, LiveGuideList structHolder) {
        this.context = context;
        this.starList.clear();
        this.mListener = listener;
        // The caller's list must be non-null, because ArrayList.addAll throws NullPointerException
        // on null.
        this.starList.addAll(list);
        this.structHolder = structHolder;
    }

    @Override
    public int getCount() {
        if (CommonUtils.isCollectionEmpty(this.starList)) {
            return 0;
        }
        return this.starList.size();
    }

    @Override
    public GuideItem getItem(int position) {
        // Returns null for any out-of-range position instead of throwing.
        return (this.starList == null || position < 0 || position >= this.starList.size()) ? null : this.starList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.ona_guidelist_item_potrait_view, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.photoView = (LiveTXImageView) convertView.findViewById(R.id.voice_image);
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.voice_title);
            viewHolder.photoView.setPressEffect(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder != null) {
            int count = getCount();
            if (count > 4) {
                convertView.setPadding(DisplayUtils.getAppDimensionPixelSize(R.dimen.d13), 0, DisplayUtils.getAppDimensionPixelSize(R.dimen.d13), 0);
            } else {
                // Spread the few items evenly across the screen width
                int screenWidth = DisplayUtils.getScreenWidth(this.context);
                // The count + 1 gaps share the leftover width, and each gap is halved into a left
                // padding and a right padding. With a 1080 px screen, a d50 of 150 px and three
                // items: (1080 - 450) / 4 = 157, then 157 / 2 = 78 by integer division. count + 1
                // is never zero here.
                int padding = ((screenWidth - (DisplayUtils.getAppDimensionPixelSize(R.dimen.d50) * count)) / (count + 1)) / 2;
                if (position == 0) {
                    // The first cell takes a full gap on its left, reduced by d10, before its own
                    // half-gap on the right.
                    convertView.setPadding((padding * 2) - DisplayUtils.getAppDimensionPixelSize(R.dimen.d10), 0, padding, 0);
                } else {
                    convertView.setPadding(padding, 0, padding, 0);
                }
            }
            GuideItem item = getItem(position);
            viewHolder.photoView.loadImageWithScale(item.picUrl, ScaleType.CENTER_CROP, R.drawable.person_default_head);
            viewHolder.titleTextView.setText(item.title);
            viewHolder.titleTextView.setTextColor(this.context.getResources().getColor(R.color.c2));
            viewHolder.photoView.setTag(item);
            // Final copy so the click listener can capture the item.
            final GuideItem guideItem = item;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BasePotraitAdapter.this.mListener != null) {
                        BasePotraitAdapter.this.mListener.onViewActionClick(guideItem.action, v, BasePotraitAdapter.this.structHolder);
                    }
                    new ChannelFutureSonGuidelistItemClickReportObj(guideItem.title).report();
                }
            });
        }
        return convertView;
    }

    /**
     * Caches a cell's child views on the cell's tag. titleTextView is filled only by layouts that
     * have a title.
     */
    static class ViewHolder {
        LiveTXImageView photoView;
        TextView titleTextView;

        ViewHolder() {
        }
    }
}
