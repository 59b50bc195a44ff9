package com.tencent.qqlivebroadcast.business.recorder.views;

/**
 * Runs on the layout's thread after the flash changed and shows its new state on the flash button.
 */
class FlashSwitchedRunnable implements Runnable
{
	final RecordLayout layout;
	final boolean isOn;

	FlashSwitchedRunnable(RecordLayout recordLayout, boolean on)
	{
		this.layout = recordLayout;
		this.isOn = on;
	}

	@Override
	public void run()
	{
		layout.bottomLayout.setSplashChecked(isOn);
	}
}
