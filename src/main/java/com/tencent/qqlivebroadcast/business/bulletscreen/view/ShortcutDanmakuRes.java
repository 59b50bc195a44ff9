/*
 * Gson-mapped top level of the shortcut response; parseResponse reads only data.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import java.util.List;

/**
 * 内部协议
 */
class ShortcutDanmakuRes {

	public int ret;

	public List<ShortcutDanmakuContent> data;
}
