/*
 * Caches one location row's title, address and check box; the row's tag, read back by
 * LocationItemClickListener.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class LocationViewHolder {

	public TextView titleText;
	public TextView addressText;
	public CheckBox checkBox;
	final LocationSearchAdapter adapter;

	LocationViewHolder(LocationSearchAdapter adapter) {
		this.adapter = adapter;
	}
}
