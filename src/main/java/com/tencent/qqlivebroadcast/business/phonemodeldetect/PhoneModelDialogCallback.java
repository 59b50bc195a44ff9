/*
 * Handles the buttons of the whitelist-failure dialog: button 2 finishes the helper's bound
 * activity and exits the process, and every click returns true.
 */
package com.tencent.qqlivebroadcast.business.phonemodeldetect;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ScrollDialogCallback;

class PhoneModelDialogCallback implements ScrollDialogCallback
{
	final LiveCheckHelper helper;
	
	PhoneModelDialogCallback(LiveCheckHelper checkHelper)
	{
		helper = checkHelper;
	}

	@Override
	public boolean onButtonClick(Dialog dialog, int button) 
	{
		switch (button)
		{
			//按钮2：关闭当前页面并退出进程
			case 2:
			{
				helper.getActivity().finish();
				System.exit(0);
			}
			break;

			default:
			break;
		}
		
		return true;
	}
}
