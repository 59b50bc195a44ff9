/*
 * Per-position style hooks with neutral defaults: grey fill and line and zero spacing. Subclasses
 * override what they need.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.Color;

public abstract class ItemStyleProvider {

	public String getTitle(int position) {
		return null;
	}

	/**
	 * Returns null by default, as getTitle does, so callers must handle a missing result.
	 */
	public TextItem adjustItem(TextItem item, int width) {
		return null;
	}

	public int getFillColor(int position) {
		return Color.GRAY;
	}

	public int getLineColor(int position) {
		return Color.GRAY;
	}

	public int getSpacing(int position) {
		return 0;
	}
}
