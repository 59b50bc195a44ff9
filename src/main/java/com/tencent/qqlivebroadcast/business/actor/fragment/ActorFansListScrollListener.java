/*
 * Scroll listener tied to an ActorFansListFragment. Both callbacks only forward to the
 * RecyclerView.OnScrollListener base methods, so attaching it adds no scrolling behavior of its
 * own.
 */
package com.tencent.qqlivebroadcast.business.actor.fragment;

import android.support.v7.widget.RecyclerView;

class ActorFansListScrollListener
extends RecyclerView.OnScrollListener {
    final ActorFansListFragment fragment;

    ActorFansListScrollListener(ActorFansListFragment actorFansListFragment) {
        this.fragment = actorFansListFragment;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
