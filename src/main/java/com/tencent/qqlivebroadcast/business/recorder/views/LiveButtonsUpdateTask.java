/*
 * Runnable that sets the control bar either to live controls or to none. Both branches hide the
 * record button, and only the showing branch reveals the live buttons.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.component.encoder.camera.CameraHelper;

class LiveButtonsUpdateTask implements Runnable {
	
	final boolean visible;
	final RecordLayout layout;

	LiveButtonsUpdateTask(RecordLayout recordLayout, boolean show) {
		this.layout = recordLayout;
		this.visible = show;
	}

	@Override
	public void run() {
		if (this.visible) {
			this.layout.controlBar.setRecordButtonVisible(false);
			this.layout.controlBar.setLiveButtonsVisible(true);
			// The focus button is shown only when the camera reports that autofocus is enabled.
			if (CameraHelper.getInstance().isAutoFocusEnabled())
				this.layout.controlBar.setFocusButtonVisible(true);
			else
				this.layout.controlBar.setFocusButtonVisible(false);
		}
		else {
			this.layout.controlBar.setRecordButtonVisible(false);
			this.layout.controlBar.setLiveButtonsVisible(false);
		}
	}
}
