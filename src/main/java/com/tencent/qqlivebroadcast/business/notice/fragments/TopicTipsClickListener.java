package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

/**
 * Dismisses the tips only while they are showing and notifies both the hot and the recent topic
 * adapters.
 */
class TopicTipsClickListener implements View.OnClickListener {
    final LiveTopicGridFragment fragment;

    TopicTipsClickListener(LiveTopicGridFragment liveTopicGridFragment) {
        this.fragment = liveTopicGridFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.mTipsView.isShowing()) {
            this.fragment.mTipsView.dismiss(true);
            this.fragment.hotTopicAdapter.onTipsDismissed();
            this.fragment.recentTopicAdapter.onTipsDismissed();
        }
    }
}
