package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one row, kept as the row view's tag so recycled rows skip findViewById.
 */
public class SecondTypeViewHolder {

	public TextView leftText;
	public TextView rightText;
	public View divider;
	final AbstractCategoryAdapter adapter;

	protected SecondTypeViewHolder(AbstractCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
