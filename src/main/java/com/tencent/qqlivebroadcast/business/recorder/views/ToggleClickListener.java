package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

/**
 * Flips the toggle. Event 64 carries 1 to turn it on and 0 to turn it off.
 */
class ToggleClickListener implements View.OnClickListener
{
	final RecordLayout layout;

	ToggleClickListener(RecordLayout rl)
	{
		this.layout = rl;
	}

	@Override
	public void onClick(View v)
	{
		// Nothing happens, including the panel update, while liveEventHandler is null. toggleState
		// is never written in this class.
		if (this.layout.liveEventHandler != null)
		{
			 if (this.layout.toggleState)
             {
				 this.layout.liveEventHandler.onEvent(64, 0L, 0L, null);
				 this.layout.controlPanel.setToggled(false);
				 this.layout.onToggleChanged(false);
             }
             else
             {
            	 this.layout.liveEventHandler.onEvent(64, 1L, 0L, null);
        		 this.layout.controlPanel.setToggled(true);
        		 this.layout.onToggleChanged(true);
			}
		} 
	}
}
