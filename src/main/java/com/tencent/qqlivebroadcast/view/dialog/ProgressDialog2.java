/*
 * Modal progress dialog with an optional tip. It ignores outside touches and back key-ups, and it
 * dismisses only while an owner activity is alive and the dialog is showing.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

public class ProgressDialog2 extends AlertDialog {

	/**
	 * Nothing in this class sets this to true, so the back key-up is always consumed.
	 */
	private boolean mIsDismissWhenBackPressed = false;

	public ProgressDialog2 (Context context, String tip) {
		super(context);
		mTip = tip;
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
	}

	private String mTip = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

		setCanceledOnTouchOutside(false);
	}

	private void initView() {
		setContentView(R.layout.dialog_progress);
		// An empty or null tip leaves the layout's own text in place.
		if (!TextUtils.isEmpty(mTip)) {
			((TextView) findViewById(R.id.tipText)).setText(mTip);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    if (!mIsDismissWhenBackPressed && keyCode == KeyEvent.KEYCODE_BACK) {
	      return true;
	    } else {
	      return super.onKeyUp(keyCode, event);
	    }
	}	

	@Override
	public void dismiss() {
		// A non-Activity context leaves no owner activity, so dismiss does nothing.
		if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && isShowing())
			super.dismiss();
	}
}
