/*
 * Caches the rank, avatar, nickname and popularity views of one fans ranking row.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.widget.TextView;

import com.tencent.qqlivebroadcast.view.CircleImageView;

final class FansViewHolder {
	public TextView rankView;
	public CircleImageView avatar;
	public TextView nickView;
	public TextView popularityView;
}
