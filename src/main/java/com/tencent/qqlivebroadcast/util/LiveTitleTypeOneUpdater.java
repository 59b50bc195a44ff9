/*
 * A PreviewBoardStyle that shows the standard live-title layout of an ONALivePreviewBoardView and
 * hides the type-one title layout, skipping any of the two that is null.
 */
package com.tencent.qqlivebroadcast.util;

import android.view.View;

import com.tencent.qqlivebroadcast.liveview.ONALivePreviewBoardView;

public class LiveTitleTypeOneUpdater implements PreviewBoardStyle {

	@Override
	public void applyPreviewStyle(ONALivePreviewBoardView view) {
		if (view.mLiveTitleLayout != null) {
			view.mLiveTitleLayout.setVisibility(View.VISIBLE);
		}

		if (view.mLiveTitleLayoutUITypeOne != null) {
			view.mLiveTitleLayoutUITypeOne.setVisibility(View.GONE);
		}

	}
}
