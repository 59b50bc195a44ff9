/*
 * Declares an activity that only runs the BaseActivity creation steps, with no layout or state of
 * its own.
 */
package com.tencent.qqlivebroadcast.main;

import android.os.Bundle;

import com.tencent.qqlivebroadcast.base.BaseActivity;

public class LivePrepareActivity extends BaseActivity {
    private static final String TAG = "LiveAppointmentActivity";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
