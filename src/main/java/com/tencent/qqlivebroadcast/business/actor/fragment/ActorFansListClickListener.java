package com.tencent.qqlivebroadcast.business.actor.fragment;

import android.view.View;

class ActorFansListClickListener
implements View.OnClickListener {
    final ActorFansListFragment fragment;

    ActorFansListClickListener(ActorFansListFragment actorFansListFragment) {
        this.fragment = actorFansListFragment;
    }

    public void onClick(View view) {
        if (this.fragment.tipsView.isError() && this.fragment.mAdapter != null) {
            // 8 is View.GONE. The list is hidden only when tipsView.isError() holds and an adapter
            // exists; otherwise a click does nothing.
            this.fragment.mPullToRefreshView.setVisibility(View.GONE);
            this.fragment.tipsView.setLoading(true);
            this.fragment.mAdapter.loadData();
        }
    }
}
