/*
 * Toggles the comment switch on tap, sending event 64 with 1 to turn it on or 0 to turn it off.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

class ToggleClickListener implements View.OnClickListener
{
	final RecordLayout layout;

	ToggleClickListener(RecordLayout recordLayout)
	{
		this.layout = recordLayout;
	}

	@Override
	public void onClick(View v)
	{
		// Nothing happens, including the panel update, while eventCallback is null.
		if (this.layout.eventCallback != null)
		{
			 // The event goes out before setCommentChecked, so the callback runs while
			 // commentChecked still holds the old value.
			 if (this.layout.commentChecked)
             {
				 this.layout.eventCallback.onEvent(64, 0L, 0L, null);
				 this.layout.setCommentChecked(false);
             }
             else
             {
            	 this.layout.eventCallback.onEvent(64, 1L, 0L, null);
        		 this.layout.setCommentChecked(true);
			}
		} 
	}
}
