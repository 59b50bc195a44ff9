/*
 * Click handler for an ActorInstroFragment: when the fragment's tipsView reports an error, it
 * makes the pull-to-refresh list visible again and asks the adapter to start loading; otherwise
 * the click is ignored.
 */
package com.tencent.qqlivebroadcast.business.actor.fragment;

import android.view.View;

class ActorIntroClickListener implements View.OnClickListener {

	final ActorInstroFragment fragment;

	ActorIntroClickListener(ActorInstroFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.tipsView.isError()) {
			fragment.mPullToRefreshView.setVisibility(View.VISIBLE);
			fragment.mAdapter.startLoad();
		}

	}
}
