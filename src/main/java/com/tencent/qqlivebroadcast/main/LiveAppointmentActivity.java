/*
 * Activity with no layout or state of its own; onCreate only runs the base activity's creation.
 */
package com.tencent.qqlivebroadcast.main;

import android.os.Bundle;

import com.tencent.qqlivebroadcast.base.BaseActivity;

public class LiveAppointmentActivity extends BaseActivity {

	private static final String TAG = "LiveAppointmentActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
