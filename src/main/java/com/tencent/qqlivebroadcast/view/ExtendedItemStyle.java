/*
 * ItemStyle with an extra index field that starts at zero.
 */
package com.tencent.qqlivebroadcast.view;

public class ExtendedItemStyle extends ItemStyle {

	public int index = 0;

}
