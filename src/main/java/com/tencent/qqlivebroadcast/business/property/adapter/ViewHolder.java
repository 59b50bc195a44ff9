/*
 * Row view references found once when a diamond list row is inflated, then reused through the
 * view's tag.
 */
package com.tencent.qqlivebroadcast.business.property.adapter;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class ViewHolder {
    public LiveTXImageView image;
    public TextView count;
    public TextView title;
    public TextView button;
    public View divider;
}
