/*
 * Finds and keeps the icon, title and description views of one interaction row, so
 * InteractionAdapter can rebind a recycled row through its tag without searching the view again.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

/**
 *
 * 直播互动item view holder
 *
 */
public class InteractionViewHolder {

    public View itemView;

    public LiveTXImageView icon;

    public TextView title;

    public TextView desc;

    public InteractionViewHolder(View view) {
        itemView = view;
        icon = (LiveTXImageView) view.findViewById(R.id.img_live_interaction_ico);
        title = (TextView) view.findViewById(R.id.text_live_interaction_title);
        desc = (TextView) view.findViewById(R.id.text_live_interaction_des);
    }

}
