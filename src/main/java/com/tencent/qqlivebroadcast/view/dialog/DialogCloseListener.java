/*
 * Close callback, run by PresetShareDialog after its close icon is tapped.
 */
package com.tencent.qqlivebroadcast.view.dialog;

public interface DialogCloseListener {

	public void onDialogClose();
	
}
