/*
 * Base fragment for a player page that routes title and controls visibility to whatever hosts it.
 * Scroll positions reported through onScrollDelta drive a rule that hides after scrolling down and
 * shows after scrolling up, and that state is reset each time the fragment becomes visible to the
 * user. Every show or hide request goes through showHideTitle, which forwards it to the parent
 * fragment and to the activity when they implement ControlsListener. Subclasses supply
 * isPlayerAvailable and the remaining ControlsListener methods, and may override the empty
 * attachPlayer and app-state hooks.
 */
package com.tencent.qqlivebroadcast.business.player.attachable;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.AppStateListener;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.fragment.CommonFragment;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;

abstract public class PlayerFragment extends CommonFragment implements
		                                                            AppStateListener,
		                                                            ControlsHost {

	@Override
	public boolean isHostControlsShown() {
		return isControlsShown();
	}

	private static final String TAG = "PlayerFragment";

	@Override
	public void onResume() {
		super.onResume();
	}

	public boolean isPlayerActive() {

		// Both conditions must hold, so a player that is available but whose fragment is not
		// resumed counts as inactive.
		return isPlayerAvailable() && isResumed();
	}

	abstract protected boolean isPlayerAvailable();

	@Override
	protected void onFragmentPause() {

		super.onFragmentPause();
	}

	@Override
	protected void onFragmentForceResume() {

		super.onFragmentForceResume();
	}

	/**
	 * Empty hooks for subclasses; the base class places nothing in frame.
	 */
	public void attachPlayer(final ViewGroup frame, int i, int alignLeft, int alignRight) {}

	public void attachPlayer(final ViewGroup frame, int i) {}

	@Override
	public void onBackground() {}

	@Override
	public void onFront() {}

	@Override
	public void setUserVisibleHint(final boolean visible) {
		// Becoming visible forces the title shown with playerControls false and restarts scroll
		// tracking with controls assumed visible, so the next hide needs a fresh threshold of
		// downward scrolling.
		if (visible) {
			super.setUserVisibleHint(true);
			showHideTitle(true, 2, false);
			onScrollStart();
		}
		else {
			super.setUserVisibleHint(false);
		}
	}

	protected void applyChannelChangeFilter() {
		String tmp_last_order_info_of_playback = PreferenceUtil.getString("channelHotTmpLastOrderToPlaybackID", "");
		Logger.logDebug(TAG, "setFilterForChangeChannel " + tmp_last_order_info_of_playback);
		// An empty or absent temporary record means nothing is pending, and the method then leaves
		// every preference and the refresh flag untouched.
		if (!TextUtils.isEmpty(tmp_last_order_info_of_playback)) {

			// 把暂存的预约记录转为正式记录
			PreferenceUtil.putString("channelHotLastOrderToPlaybackID", tmp_last_order_info_of_playback);

			// 清除暂存记录，并标记频道页需要刷新
			PreferenceUtil.putString("channelHotTmpLastOrderToPlaybackID", "");
			AppStartup.setChannelHotNeedRefresh(true);
		}
	}

	private void onScrollStart() {
		mScrolledDistance = 0;
		mControlsVisible = true;
	}

	/**
	 * Tracks scrolling with hysteresis. Distance accumulates only in the direction that would flip
	 * the current state (positive while visible, negative while hidden), and the flip is tested
	 * before the current delta is added. Example with a threshold of 100: while visible, deltas of
	 * +40, +40 and +40 leave 120, and the next positive call hides the controls and resets the
	 * distance to 0. Deltas against the current direction are ignored rather than subtracted.
	 */
	public void onScrollDelta(int deltaY, int newScrollY) {
		// Reaching the very top always shows the controls, whatever distance has accumulated.
		if (newScrollY == 0) {
			if (!mControlsVisible) {
				showHideTitle(true, 2, true);
				mControlsVisible = true;
			}
		}
		else {
			if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
				showHideTitle(false, 2, true);
				mControlsVisible = false;
				mScrolledDistance = 0;
			}
			else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
				showHideTitle(true, 2, true);
				mControlsVisible = true;
				mScrolledDistance = 0;
			}
		}

		// The delta is added after the toggle, so a delta that just caused a hide is not counted
		// toward the next show.
		if ((mControlsVisible && deltaY > 0) || (!mControlsVisible && deltaY < 0)) {
			mScrolledDistance += deltaY;
		}
	}

	private int mScrolledDistance = 0;
	private boolean mControlsVisible = true;
	/**
	 * Threshold in pixels taken from the spacedp_50 theme attribute, with 100 passed as the
	 * default; it is an instance field, so it is read once per fragment.
	 */
	private int HIDE_THRESHOLD = DisplayUtils.getAttrDimension(new int[] { R.attr.spacedp_50 }, 100);

	@Override
	public void showHideTitle(boolean show, int autoHide, boolean playerControls) {

		Logger.logDebug(TAG, "showHideTitle");

		// When both the parent fragment and the activity implement ControlsListener, both are
		// notified; this fragment changes no views itself here.
		Fragment fr = getParentFragment();
		if (fr instanceof ControlsListener) {
			((ControlsListener) fr).showHideTitle(show, autoHide, playerControls);
		}

		FragmentActivity ac = getActivity();
		if (ac instanceof ControlsListener) {
			((ControlsListener) ac).showHideTitle(show, autoHide, playerControls);
		}

	}

}
