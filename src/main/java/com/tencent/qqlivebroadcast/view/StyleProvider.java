/*
 * Section-based style hooks whose defaults report no items and return null styles, so callers need
 * their own fallback values.
 */
package com.tencent.qqlivebroadcast.view;

public abstract class StyleProvider {

	public int getItemCount(int section) {
		return 0;
	}
	public DefaultItemStyle getHeaderStyle(DefaultItemStyle def, int section) {
		return null;
	}
	public ExtendedItemStyle getCellStyle(ExtendedItemStyle def, int indexPath) {
		return null;
	}
	public LineStyle getLineStyle(LineStyle def, int rightmostIndexOnScreen, Dimension dim) {
		return null;
	}
}
