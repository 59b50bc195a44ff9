package com.tencent.qqlivebroadcast.business.actor.fragment;

import android.view.View;

class ActorReplayClickListener implements View.OnClickListener {

	final ActorReplayFragment fragment;

	ActorReplayClickListener(ActorReplayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.tipsView.b() && fragment.mReplayAdapter != null) {
			// 8 is View.GONE. The list is hidden only when tipsView.b() holds and mReplayAdapter
			// is non-null.
			fragment.mPullToRefreshView.setVisibility(8);
			fragment.tipsView.a(true);
			fragment.mReplayAdapter.d();
		}
	}
}
