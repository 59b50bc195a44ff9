/*
 * Clicking the tips view in its error state shows loading and reloads both the hot and the recent
 * topic lists.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.view.View;

/**
 * @File     LiveTopicTipsClickListener.java
 */
final class LiveTopicTipsClickListener implements View.OnClickListener {
	final LiveTopicGridActivity activity;

	LiveTopicTipsClickListener(LiveTopicGridActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View view) {
        // Both adapters refresh together.
        if (activity.mTipsView.isError()) {
            activity.mTipsView.setLoading(true);
            activity.hotTopicAdapter.refresh();
            activity.recentTopicAdapter.refresh();
        }
    }
}
