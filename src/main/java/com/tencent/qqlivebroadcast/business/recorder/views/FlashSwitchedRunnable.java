package com.tencent.qqlivebroadcast.business.recorder.views;

/**
 * Runs on the layout's thread after the flash changed and shows its new state on the flash button.
 */
class FlashSwitchedRunnable implements Runnable
{
	final RecordLayout layout;
	final boolean isOn;

	FlashSwitchedRunnable(RecordLayout rl, boolean on)
	{
		this.layout = rl;
		this.isOn = on;
	}

	@Override
	public void run()
	{
		layout.bottomLayout.setSplashChecked(isOn);
	}
}
