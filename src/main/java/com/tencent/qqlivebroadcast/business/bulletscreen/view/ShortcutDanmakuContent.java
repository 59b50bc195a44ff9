/*
 * Gson-mapped entry of the shortcut list response; only danmu is read here.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

/**
 * 内部协议
 */
class ShortcutDanmakuContent {
	public String danmu;

	public int position;
}
