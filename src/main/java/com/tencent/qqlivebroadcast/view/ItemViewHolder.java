/*
 * Holds the views of one list item and binds text into them.
 */
package com.tencent.qqlivebroadcast.view;

import android.widget.TextView;

public class ItemViewHolder {
	public TextView textView;
	public RoundProgressBar progressBar;
	public ExtraMarkerC callback;

	private String tag;

	public boolean bindText(String text, String tag) {
		this.tag = tag;
		// Null text is shown as empty. textView must be assigned before this call, and the method
		// returns false in every case.
		textView.setText(text != null ? text : "");
		return false;
	}

	public void setTextColor(int c) {
		textView.setTextColor(c);
	}


}
