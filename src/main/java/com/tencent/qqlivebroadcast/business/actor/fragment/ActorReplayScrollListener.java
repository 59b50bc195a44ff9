/*
 * Scroll listener bound to an ActorReplayFragment whose two callbacks just pass through to the
 * RecyclerView.OnScrollListener base methods, adding nothing of their own.
 */
package com.tencent.qqlivebroadcast.business.actor.fragment;

import android.support.v7.widget.RecyclerView;

class ActorReplayScrollListener extends RecyclerView.OnScrollListener {

	final ActorReplayFragment fragment;

	ActorReplayScrollListener(ActorReplayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
	}

}
