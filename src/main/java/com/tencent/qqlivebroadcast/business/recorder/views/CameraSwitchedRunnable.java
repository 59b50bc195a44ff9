package com.tencent.qqlivebroadcast.business.recorder.views;

/**
 * Runs on the layout's thread after the camera switched: the mirror button only applies to the
 * front camera.
 */
class CameraSwitchedRunnable implements Runnable
{
	final RecordLayout layout;
	final boolean isFront;

	CameraSwitchedRunnable(RecordLayout recordLayout, boolean front)
	{
		this.layout = recordLayout;
		this.isFront = front;
	}

	@Override
	public void run()
	{
		layout.bottomLayout.setMirrorVisible(isFront);
	}
}
