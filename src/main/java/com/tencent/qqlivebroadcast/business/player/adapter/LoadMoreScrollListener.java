/*
 * Loads the next audience page when the last actor shows in a RecyclerView laid out by a
 * LinearLayoutManager.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LoadMoreScrollListener  extends RecyclerView.OnScrollListener {
    final AudienceAvatarAdapter adapter;
    public LoadMoreScrollListener(AudienceAvatarAdapter owner) {
        super();
        adapter = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // On every scroll that shows the last item, refreshing is cleared so the next result is
        // appended, and loading blocks a second request while one runs. With an empty list, size
        // minus one is -1, which equals the no-position value, so a scroll with no visible item
        // also requests a page.
        if (lastVisiblePosition == adapter.actors.size() - 1) {
            if (!adapter.loading) {
                adapter.actorModel.loadNextPage();
                adapter.loading = true;
            }
            adapter.refreshing = false;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

}
