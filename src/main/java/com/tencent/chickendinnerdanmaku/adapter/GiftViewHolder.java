/*
 * Looks up every view of one gift row once, when the holder is created, and gives both combo text
 * views the same font loaded from the app's assets. If loading or setting the font fails, the
 * error is logged under the gift adapter's tag and the row keeps its default font.
 */
package com.tencent.chickendinnerdanmaku.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.chickendinnerdanmaku.ViewIds;
import com.tencent.chickendinnerdanmaku.config.DanmakuConfig;
import com.tencent.chickendinnerdanmaku.config.Logger;
import com.tencent.chickendinnerdanmaku.view.DanmakuStrokeTextView;
import com.tencent.chickendinnerdanmaku.view.DanmakuViewHolder;

/**
 * 礼物弹幕的布局
 */
public class GiftViewHolder extends DanmakuViewHolder {
    public View rootView;
    public ImageView iconView;
    public TextView nameText;
    public TextView contentText;
    public TextView countText;
    public ImageView badgeView;
    public LinearLayout containerLayout;
    public DanmakuStrokeTextView comboText;
    public DanmakuStrokeTextView comboShadowText;

    public GiftViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(ViewIds.giftRoot);
        iconView = (ImageView) itemView.findViewById(ViewIds.iconImage);
        nameText = (TextView) itemView.findViewById(ViewIds.nameText);
        contentText = (TextView) itemView.findViewById(ViewIds.contentText);
        countText = (TextView) itemView.findViewById(ViewIds.countText);
        badgeView = (ImageView) itemView.findViewById(ViewIds.badgeImage);
        containerLayout = (LinearLayout) itemView.findViewById(ViewIds.containerLayout);
        comboText = (DanmakuStrokeTextView) itemView.findViewById(ViewIds.comboText);
        comboShadowText = (DanmakuStrokeTextView) itemView.findViewById(ViewIds.comboShadowText);

        // The font file is read again for each new holder. A missing asset, or a combo view that
        // is null, throws here and is caught below.
        try {
            Typeface typeface = Typeface.createFromAsset(DanmakuConfig.getContext().getAssets(), "fonts/giftNumber.ttf");
            comboText.setTypeface(typeface);
            comboShadowText.setTypeface(typeface);
        } catch (Exception e) {
            Logger.errorWithThrowable("RecylerGiftDanmakuAdapter", e);
        }
    }
}
