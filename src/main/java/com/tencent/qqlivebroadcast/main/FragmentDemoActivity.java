/*
 * Demo activity that inflates a fixed layout, calling setContentView before the base class's
 * onCreate runs.
 */
package com.tencent.qqlivebroadcast.main;

import android.os.Bundle;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;

public class FragmentDemoActivity extends BaseActivity {

	private static final String TAG = "FragmentDemoActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_frament_demo_layout);
		super.onCreate(savedInstanceState);
	}

}
