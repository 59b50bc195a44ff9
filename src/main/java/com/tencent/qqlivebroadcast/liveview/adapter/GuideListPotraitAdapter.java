/*
 * Renders guide items as image-and-title cells, using the same layout, padding rules and click
 * handling as the default getView in BasePotraitAdapter. It keeps the base class's item copy,
 * count and ViewHolder. A click forwards the item's action with structHolder to the listener, then
 * reports the item's title.
 */
package com.tencent.qqlivebroadcast.liveview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GuideItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveGuideList;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelFutureSonGuidelistItemClickReportObj;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;

public class GuideListPotraitAdapter extends BasePotraitAdapter {
    public GuideListPotraitAdapter(Context context, ArrayList<GuideItem> list, IActionListener listener, LiveGuideList holder) {
        super(context, list, listener, holder);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Fresh views are inflated and their child views cached in a ViewHolder tag. Recycled
        // views reuse that tag.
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
        // A recycled view that lacks a tag gives a null holder and is returned as it is.
        if (viewHolder != null) {
            int count = getCount();
            // With more than four items, every cell gets the same d13 padding on both sides.
            if (count > 4) {
                convertView.setPadding(DisplayUtils.getAppDimensionPixelSize(R.dimen.d13), 0, DisplayUtils.getAppDimensionPixelSize(R.dimen.d13), 0);
            } else {
                // Spread the few items evenly across the screen width
                int screenWidth = DisplayUtils.getScreenWidth(this.context);
                // With two items on a 1080 px screen and a d50 of 150 px: (1080 - 300) / 3 = 260,
                // halved to 130. The first cell then gets 260 - d10 on the left and 130 on the
                // right, and the second gets 130 on each side.
                int padding = ((screenWidth - (DisplayUtils.getAppDimensionPixelSize(R.dimen.d50) * count)) / (count + 1)) / 2;
                if (position == 0) {
                    convertView.setPadding((padding * 2) - DisplayUtils.getAppDimensionPixelSize(R.dimen.d10), 0, padding, 0);
                } else {
                    convertView.setPadding(padding, 0, padding, 0);
                }
            }
            // Position must be in range, because getItem returns null outside the list and item is
            // used at once.
            final GuideItem item = getItem(position);
            viewHolder.photoView.loadImageWithScale(item.picUrl, ScaleType.CENTER_CROP, R.drawable.person_default_head);
            viewHolder.titleTextView.setText(item.title);
            viewHolder.titleTextView.setTextColor(this.context.getResources().getColor(R.color.c2));
            viewHolder.photoView.setTag(item);
            // Rebinding replaces the listener, so a recycled cell acts on its current item. The
            // title report is sent even when there is no listener.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GuideListPotraitAdapter.this.mListener != null) {
                        GuideListPotraitAdapter.this.mListener.onViewActionClick(item.action, v, GuideListPotraitAdapter.this.structHolder);
                    }
                    new ChannelFutureSonGuidelistItemClickReportObj(item.title).report();
                }
            });
        }
        return convertView;
    }
}
