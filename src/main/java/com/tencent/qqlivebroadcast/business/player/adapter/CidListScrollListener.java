/*
 * On each scroll, tells the ListStateListener whether no special item (specialOpt non-zero) is in
 * the visible range and whether the item at playingIndex is the bound video. It reads the
 * wrapper's inner list, playingIndex and videoInfo directly, and stays silent when skipScroll is
 * set or there is no data or video. The RecyclerView must use a LinearLayoutManager.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * cid列表滚动监听
 */
public class CidListScrollListener extends RecyclerView.OnScrollListener {
    final CidListLoadMoreAdapter adapter;

    public CidListScrollListener(CidListLoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (adapter.skipScroll) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // 列表为空或视频信息为空不做处理
        if (adapter.adapter == null || adapter.adapter.getItems() == null || adapter.adapter.getItems().size() == 0 || adapter.videoInfo == null) {
            return;
        }
        int playId = adapter.playingIndex;

        // With no special item recorded, both values are reported as false.
        if (playId < 0) {
            if (adapter.listener != null) {
                adapter.listener.onPlayingChanged(false, false);
            }
            return;
        }
        int visibleFirst = layoutManager.findFirstVisibleItemPosition();
        int visibleLast = layoutManager.findLastVisibleItemPosition();
        // 可见区域内没有特殊项时为true
        boolean forward = true;
        {
            int start = visibleFirst;
            // visibleLast itself is examined too.
            while (start <= visibleLast) {
                // The range check keeps out a -1 from findFirstVisibleItemPosition and the footer
                // position, which lies past the inner list. Example: visible rows 3 to 7 with a
                // special item at 5 gives forward false.
                if (start >= 0 && start < adapter.adapter.getItems().size()
                        && adapter.adapter.getItems().get(start).getVideoItem() != null
                        && adapter.adapter.getItems().get(start).getVideoItem().specialOpt != 0) {
                    forward = false;
                    break;
                }
                start += 1;
            }
        }
        // Compares the vid of the item at playingIndex with the bound video's vid.
        boolean isCurrent = adapter.adapter.getItems().get(playId).getVideoItem().vid.equals(adapter.videoInfo.getVid());
        if (adapter.listener != null) {
            adapter.listener.onPlayingChanged(forward, isCurrent);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

}
