package com.tencent.qqlivebroadcast.business.actor.fragment;

import android.view.View;

class ActorReplayClickListener implements View.OnClickListener {

	final ActorReplayFragment fragment;

	ActorReplayClickListener(ActorReplayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.tipsView.isError() && fragment.mReplayAdapter != null) {
			// 8 is View.GONE. The list is hidden only when tipsView.isError() holds and mReplayAdapter
			// is non-null.
			fragment.mPullToRefreshView.setVisibility(View.GONE);
			fragment.tipsView.setLoading(true);
			fragment.mReplayAdapter.loadData();
		}
	}
}
