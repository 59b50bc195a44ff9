/*
 * Binds guide items into image-only banner cells, sizing each image from the total item count so
 * that one, two, or three or more banners fill the row differently. It inherits the copied item
 * list, getCount, getItem and ViewHolder from BasePotraitAdapter and replaces only getView. Each
 * bound cell loads the item's picture. A click hands the item's action to the shared listener
 * together with structHolder, then reports the item's title.
 */
package com.tencent.qqlivebroadcast.liveview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GuideItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveGuideList;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelFutureSonGuidelistItemClickReportObj;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;

/**
 * Uses the banner layout, which holds only the image, so the inherited ViewHolder's titleTextView
 * stays null here.
 */
public class BannerListPotraitAdapter extends BasePotraitAdapter {
    public BannerListPotraitAdapter(Context context, ArrayList<GuideItem> list, IActionListener listener, LiveGuideList holder) {
        super(context, list, listener, holder);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder as its tag, so inflating and findViewById
        // happen only for fresh views.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.ona_banner_item_potrait_view, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.photoView = (LiveTXImageView) convertView.findViewById(R.id.voice_image);
            viewHolder.photoView.setPressEffect(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled view without a tag yields a null holder, and it is then returned without
        // being rebound.
        if (viewHolder != null) {
            int count = getCount();
            ViewGroup.LayoutParams param;
            // With three or more banners each image has the fixed d130 width and a height of
            // MATCH_PARENT. The first cell has no left padding.
            if (count > 2) {
                if (position == 0) {
                    convertView.setPadding(0, 0, DisplayUtils.getAppDimensionPixelSize(R.dimen.d05), 0);
                } else {
                    convertView.setPadding(DisplayUtils.getAppDimensionPixelSize(R.dimen.d05), 0, DisplayUtils.getAppDimensionPixelSize(R.dimen.d05), 0);
                }
                param = viewHolder.photoView.getLayoutParams();
                param.width = DisplayUtils.getAppDimensionPixelSize(R.dimen.d130);
                param.height = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder.photoView.setLayoutParams(param);
            } else if (count == 2) {
                if (position == 0) {
                    convertView.setPadding(0, 0, DisplayUtils.getAppDimensionPixelSize(R.dimen.d05), 0);
                } else {
                    convertView.setPadding(DisplayUtils.getAppDimensionPixelSize(R.dimen.d05), 0, DisplayUtils.getAppDimensionPixelSize(R.dimen.d10), 0);
                }
                param = viewHolder.photoView.getLayoutParams();
                param.width = (DisplayUtils.getScreenWidth(this.context) - (DisplayUtils.getAppDimensionPixelSize(R.dimen.d10) * 3)) / 2;
                param.height = ViewGroup.LayoutParams.MATCH_PARENT;
                viewHolder.photoView.setLayoutParams(param);
            } else if (count == 1) {
                convertView.setPadding(0, 0, DisplayUtils.getAppDimensionPixelSize(R.dimen.d10), 0);
                param = viewHolder.photoView.getLayoutParams();
                param.width = DisplayUtils.getScreenWidth(this.context) - (DisplayUtils.getAppDimensionPixelSize(R.dimen.d10) * 2);
                viewHolder.photoView.setLayoutParams(param);
            }
            // Position must be within the list, because getItem returns null outside it and item
            // is dereferenced right away.
            final GuideItem item = getItem(position);
            viewHolder.photoView.loadImageWithScale(item.picUrl, ScaleType.CENTER_CROP, R.drawable.person_default_head);
            viewHolder.photoView.setTag(item);
            // A fresh listener is set on every bind and replaces the one from the cell's previous
            // position, so a recycled cell always acts on its current item. The report is sent
            // even when no listener is set.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BannerListPotraitAdapter.this.mListener != null) {
                        BannerListPotraitAdapter.this.mListener.onViewActionClick(item.action, v, BannerListPotraitAdapter.this.structHolder);
                    }
                    new ChannelFutureSonGuidelistItemClickReportObj(item.title).report();
                }
            });
        }
        return convertView;
    }
}
