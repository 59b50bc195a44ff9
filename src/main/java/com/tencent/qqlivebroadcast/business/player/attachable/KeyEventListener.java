/*
 * A pair of callbacks that take the Android key code together with its KeyEvent, one for the press
 * and one for the release.
 */
package com.tencent.qqlivebroadcast.business.player.attachable;

import android.view.KeyEvent;

/**
 * 物理键盘按键事件的处理
 */
public interface
		KeyEventListener {

	public void onKeyDown(int keyCode, KeyEvent event);

	public void onKeyUp(int keyCode, KeyEvent event);
}
