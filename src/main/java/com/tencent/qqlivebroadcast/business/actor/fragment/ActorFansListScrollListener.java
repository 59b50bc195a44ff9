package com.tencent.qqlivebroadcast.business.actor.fragment;

import android.support.v7.widget.RecyclerView;

/**
 * Both callbacks only forward to the base class, so scrolling adds no behaviour of its own for
 * this fragment.
 */
class ActorFansListScrollListener
extends RecyclerView.OnScrollListener {
    final ActorFansListFragment fragment;

    ActorFansListScrollListener(ActorFansListFragment actorFansListFragment) {
        this.fragment = actorFansListFragment;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int n) {
        super.onScrollStateChanged(recyclerView, n);
    }

    public void onScrolled(RecyclerView recyclerView, int n, int n2) {
        super.onScrolled(recyclerView, n, n2);
    }
}
