/*
 * Holds references to the many views of one notice list item so they are looked up once per
 * inflated row rather than on every bind. It is package-private, and each holder keeps the
 * NoticeAdapter passed to its constructor.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.view.LiveTXImageView;

class CategoryItemViewHolder {
	public RelativeLayout leftContainer;
	public RelativeLayout rightContainer;
	public ImageView coverImage;
	public TextView tagText;
	public TextView titleText;
	public TextView subtitleText;
	public LiveTXImageView avatarImage;
	public TextView nameText;
	public CheckBox selectBox;
	public RelativeLayout bottomBar;
	public TextView priceText;
	public TextView statusText;
	public TextView countText;
	public TextView timeText;
	public LinearLayout header;
	public LinearLayout footer;
	public ImageView liveIcon;
	public ImageView playIcon;
	public LinearLayout container;
	public ImageView moreIcon;
	public TextView moreText;
	public ImageView arrowIcon;
	/**
	 * Fixed at construction; the holder never changes which adapter it belongs to.
	 */
	final NoticeAdapter owner;

	CategoryItemViewHolder(NoticeAdapter owner) {
		this.owner = owner;
	}
}
