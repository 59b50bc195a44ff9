/*
 * Caches one blacklist row's name, avatar and cancel views, found once at inflate time and reused
 * on recycle.
 */
package com.tencent.qqlivebroadcast.business.security.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.view.LiveTXImageView;

class BlackViewHolder
{
    public TextView nameText;
    public LiveTXImageView avatar;
    public RelativeLayout cancelView;
    final BlackListAdapter adapter;

    BlackViewHolder(BlackListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
