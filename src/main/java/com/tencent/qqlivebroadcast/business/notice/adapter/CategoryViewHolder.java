/*
 * Caches the two text columns and divider of one category row, stored in the row's tag for reuse.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.view.View;
import android.widget.TextView;

public class CategoryViewHolder {

	public TextView leftText;
	public TextView rightText;
	public View divider;
	final CategoryGridAdapter adapter;

	protected CategoryViewHolder(CategoryGridAdapter adapter) {
		this.adapter = adapter;
	}
}
