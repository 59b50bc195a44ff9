/*
 * Receiver for title text, title bar action triggers and action arguments sent by WebAppInterface.
 */
package com.tencent.qqlivebroadcast.component.jsapi;

public interface TitleBarListener {
	void setTitleText(String text);

	void onTitleBarAction();

	void setTitleBarAction(String args);
}
