/*
 * Caches the views of one subscription row. Apart from the adapter back-reference, which is fixed
 * at construction, the fields are public and filled in after the row is inflated.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.view.LiveTXImageView;

class SubscribeViewHolder {
    public View rootView;
    /**
     * Final reference to the PlayHistoryAdapter that created this holder.
     */
    final PlayHistoryAdapter adapter;

    SubscribeViewHolder(final PlayHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    public RelativeLayout contentLayout;
    public LiveTXImageView posterView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public TextView timeView;
    public TextView durationView;
    public ImageView arrowView;
    public ImageView dividerView;
    public CheckBox checkBox;
}
