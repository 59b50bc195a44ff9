/*
 * Holds the image, title and mark label views of one cid row and fills them from a CidListItem on
 * each bind from CidListAdapter. Every view bind touches is set in both branches of each check, so
 * a recycled holder shows nothing left over from its previous row. The selected position passed in
 * decides the highlight styling.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.common.util.ConfigUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.MarkLabelView;

/**
 * cid视图容器
 *
 */
public class CidListItemViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public LiveTXImageView imageView;
    public TextView titleView;
    public MarkLabelView markLabel;

    public CidListItemViewHolder(View view) {
        super(view);
        itemView = view;
        imageView = (LiveTXImageView) view.findViewById(R.id.image_recycle);
        imageView.setPressEffect(false);
        titleView = (TextView) view.findViewById(R.id.tv_recycle);
        markLabel = (MarkLabelView) view.findViewById(R.id.video_marklabel);
    }

    /**
     * 根据Item的不同信息选择不同的视图
     *
     * @param item
     */
    public void bind(CidListItem item, final int selectedPosition, int position) {
        if (item.getVideoItem() == null) {
            return;
        }
        // An empty title clears the text on a recycled view. Titles are passed through
        // ellipsizeByBytes with a limit of 27.
        if (!TextUtils.isEmpty(item.getVideoItem().title)) {
            titleView.setText(TimeFormatUtil.ellipsizeByBytes(item.getVideoItem().title, 27));
        } else {
            titleView.setText("");
        }

        String imageUrl = item.getVideoItem().poster.imageUrl;
        imageView.loadImageWithScales(imageUrl, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.common_default_img_74, ScalingUtils.ScaleType.CENTER);
        // Only the row whose position equals selectedPosition gets the selection background and
        // colour, and -1 matches no row. All other rows are reset to a transparent background and
        // white text, which is needed because holders are reused across positions.
        if (selectedPosition == position) {
            imageView.setBackgroundResource(R.drawable.cid_list_background_seletion);
            titleView.setTextColor(CommonUtils.getResources2().getColor(R.color.interact_play_select));
        } else {
            imageView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(CommonUtils.getResources2().getColor(R.color.white));
        }
        // The label is shown only when the poster has mark labels and ConfigUtil.isAtLeastApi11()
        // holds; otherwise it is hidden with GONE. Visibility is written only when it differs, to
        // skip redundant setVisibility calls.
        if (!CommonUtils.isCollectionEmpty(item.getVideoItem().poster.markLabelList) && ConfigUtil.isAtLeastApi11()) {
            if (markLabel.getVisibility() != View.VISIBLE) {
                markLabel.setVisibility(View.VISIBLE);
            }
            markLabel.bindLabels(item.getVideoItem().poster.markLabelList);
        } else if (markLabel.getVisibility() != View.GONE) {
            markLabel.setVisibility(View.GONE);
        }
    }
}
