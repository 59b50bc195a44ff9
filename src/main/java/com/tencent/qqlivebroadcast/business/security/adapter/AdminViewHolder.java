/*
 * Caches one admin row's name, avatar and cancel views, found once at inflate time and reused when
 * the row is recycled.
 */
package com.tencent.qqlivebroadcast.business.security.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.view.LiveTXImageView;

class AdminViewHolder
{
    public TextView nameText;
    public LiveTXImageView avatar;
    public RelativeLayout cancelView;
    final AdminListAdapter adapter;

    AdminViewHolder(AdminListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
