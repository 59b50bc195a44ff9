/*
 * Holder for a single mutable text string, null until assigned.
 */
package com.tencent.qqlivebroadcast.view;

public class TextItem {
	public String text;

}
