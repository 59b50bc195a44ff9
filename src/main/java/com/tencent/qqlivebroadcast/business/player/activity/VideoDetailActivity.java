/*
 * An activity that does nothing beyond BaseActivity's onCreate; it sets no content view and adds
 * no fragments.
 */
package com.tencent.qqlivebroadcast.business.player.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.tencent.qqlivebroadcast.base.BaseActivity;

public class VideoDetailActivity extends BaseActivity
{
	private FragmentManager mFragmentManager;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

}
