/*
 * Receives notice when the circular menu finishes opening or closing.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

public interface MenuStateListener {

    void onMenuOpened();

    void onMenuClosed();
}
