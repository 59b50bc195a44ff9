/*
 * Switches the topic screen between search mode and its normal layout as focus changes. It opens
 * or hides the soft keyboard to match.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.view.View;

/**
 * @File     LiveTopicFocusListener.java
 */
final class LiveTopicFocusListener implements View.OnFocusChangeListener {
	final LiveTopicGridActivity activity;

	LiveTopicFocusListener(LiveTopicGridActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
		if (activity.etLiveTopicSearchEdit.hasFocus()) {
			activity.ivLiveTopicSearchIcon.setVisibility(View.VISIBLE);
			activity.llLiveTopicSearchShow.setVisibility(View.GONE);
			// Layout mode 3 is the mode used for the search state.
			activity.switchLayoutMode(3);
			activity.showSoftKeyboard(v);
		} else {
			activity.hideSoftKeyboard();
			// The normal layout and empty-state check come back only when the search text is
			// empty. Otherwise the current search view stays.
			if (activity.etLiveTopicSearchEdit.getText().toString()
					.equals("")) {
				activity.llLiveTopicSearchShow.setVisibility(View.VISIBLE);
				activity.ivLiveTopicSearchClear.setVisibility(View.GONE);
				activity.ivLiveTopicSearchIcon.setVisibility(View.GONE);
				activity.tvLiveNewTopic.setVisibility(View.GONE);
				activity.updateEmptyState();
			}
		}
    }
}
