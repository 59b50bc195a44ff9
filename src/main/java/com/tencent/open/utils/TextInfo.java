/*
 * Holds a string, a numeric code and the string's length, which stays 0 when the string is null.
 */
package com.tencent.open.utils;

public class TextInfo {
	public String text;
	public long code;
	public long length;

	public TextInfo(String s, int c) {
		super();
		text = s;
		code = c;
		if (text != null)
			length = text.length();
	}
}
