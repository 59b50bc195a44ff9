/*
 * Callbacks for showing or hiding a title and controls; PlayerFragment forwards showHideTitle to
 * any parent fragment or activity that implements this interface.
 */
package com.tencent.qqlivebroadcast.business.player.attachable;

public interface ControlsListener {

	void showHideTitle(boolean show, int autoHide, boolean playerControls);

	boolean isControlsShown();

	void setTitleBarVisible(boolean visible);
}
