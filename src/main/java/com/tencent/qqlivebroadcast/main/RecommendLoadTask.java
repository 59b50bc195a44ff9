/*
 * Runnable that preloads the recommend pager fragment into the flicker activity, then marks home
 * as ready and reposts the start-home runnable so it can check again.
 */
package com.tencent.qqlivebroadcast.main;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.main.fragment.RecommendPagerFragment;

class RecommendLoadTask implements Runnable {
	final FlickerActivity activity;

	RecommendLoadTask(FlickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skipped once home has launched or the activity is destroyed, but the ready flag below is
		// still set.
		if (!FlickerActivity.homeLaunched && !activity.isDestroyed()) {
			FragmentManager fm = activity.getSupportFragmentManager();
			RecommendPagerFragment fragment = RecommendPagerFragment
					.newInstance(null, null, 0, 0);
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.main_layout, fragment);
			ft.commitAllowingStateLoss();
			activity.recommendPagerFragment = fragment;
		}

		// Removing any pending copy first keeps a single start-home check queued.
		activity.uiHandler.removeCallbacks(activity.mStartHomeRunnable);
		activity.isHomeReady = true;
		activity.uiHandler.postDelayed(activity.mStartHomeRunnable, 0);
	}
}
