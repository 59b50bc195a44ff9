/*
 * Caches the views of one watch record row as WatchRecordAdapter fills them in getView, plus a
 * fixed reference to that adapter. The divider, checkbox and right-layout fields exist to be
 * hidden, and titleView and horizontalTitle share one view id.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.view.LiveTXImageView;

class WatchRecordViewHolder {
    final WatchRecordAdapter adapter;

    WatchRecordViewHolder(final WatchRecordAdapter adapter) {
        this.adapter = adapter;
    }

    public LinearLayout container;
    public LiveTXImageView poster;
    public TextView timeView;
    public TextView titleView;
    public CheckBox checkBox;
    public ImageView paddingDivider;
    public ImageView leftDivider;
    public ImageView rightDivider;
    public ImageView horizontalDivider;
    public LinearLayout rightLayout;
    /**
     * Bound to the same TextView as titleView; the adapter makes it visible while text goes
     * through titleView.
     */
    public TextView horizontalTitle;
}
