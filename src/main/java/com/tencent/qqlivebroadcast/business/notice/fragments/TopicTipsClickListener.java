package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

/**
 * Retries only while the tips show an error: shows loading and refreshes both the hot and the
 * recent topic adapters.
 */
class TopicTipsClickListener implements View.OnClickListener {
    final LiveTopicGridFragment fragment;

    TopicTipsClickListener(LiveTopicGridFragment liveTopicGridFragment) {
        this.fragment = liveTopicGridFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.mTipsView.isError()) {
            this.fragment.mTipsView.setLoading(true);
            this.fragment.hotTopicAdapter.refresh();
            this.fragment.recentTopicAdapter.refresh();
        }
    }
}
