/*
 * Key listener that turns a Back key press into a close notification and consumes the event.
 */
package com.tencent.qqlivebroadcast.business.notice.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.qqlivebroadcast.view.dialog.DialogCloseListener;

final class DialogKeyListener implements DialogInterface.OnKeyListener{
	
	final DialogCloseListener listener;
	
	
	DialogKeyListener(DialogCloseListener l)
	{
		listener = l;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down half of Back is acted on, so one press calls onDialogClose once and
        // other keys return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN)
        {
        	if(listener != null)
        	{
        		listener.onDialogClose();
        	}
            // The event is consumed even when no listener is set.
            return true;
        }
		return false;
	}
	
}
