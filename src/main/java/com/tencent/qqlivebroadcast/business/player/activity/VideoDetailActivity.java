package com.tencent.qqlivebroadcast.business.player.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.vendor.os.handler.MainThreadHandler;
import com.tencent.qqlivebroadcast.base.BaseActivity;

/**
 * onCreate only defers to BaseActivity; neither field is assigned in this class.
 */
public class VideoDetailActivity extends BaseActivity
{
	private FragmentManager mFragmentManager;
	private MainThreadHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

}
