package com.tencent.qqlivebroadcast.business.authverified.views;

import android.view.ViewTreeObserver;

class ClipPictureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ClipPictureView clipView;
	private boolean handled;
	
	ClipPictureLayoutListener(ClipPictureView view)
	{
		clipView = view;
	}

	@Override
	public void onGlobalLayout() 
	{
		// The flag goes first, since both calls skip their work until it is set. This runs only on
		// the first global layout.
		if (handled)
		{
			return;
		}
		handled = true;
		clipView.laidOut = true;			
		clipView.updateMask();
		clipView.centerImage();
	}
}
