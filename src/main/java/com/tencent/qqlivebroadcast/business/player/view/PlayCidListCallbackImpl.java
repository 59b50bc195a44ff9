/*
 * Applies the result of loading the item list to a recycler view. It stores the selected index
 * and, depending on list size, dispatches event 11100 or calls onListUpdated. It then copies the
 * selected item into currentVideo, dispatches it as 20002 and scrolls. A load error only passes
 * the start position to onScrolled.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.adapter.CidListItem;
import com.tencent.qqlivebroadcast.business.player.adapter.LoadCallback;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfoMapper;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoItemData;

class PlayCidListCallbackImpl implements LoadCallback {
    final PlayCidListRecycleView recycleView;

    PlayCidListCallbackImpl(PlayCidListRecycleView recycleView) {
        this.recycleView = recycleView;
    }

    @Override
    public void onLoadSuccess(int newPosition, boolean needPlay, boolean mustPlay, int startPosition) {
        recycleView.selectedIndex = newPosition;
        // With one item or none and needPlay set, event 11100 is sent instead; a list of two or
        // more calls onListUpdated whatever needPlay is.
        if (recycleView.cidAdapter.getItems().size() <= 1 && needPlay) {
            if (recycleView.eventDispatcher != null) {
                recycleView.eventDispatcher.consume(Event.create(11100));
            }
        } else {
            if (recycleView.cidAdapter.getItems().size() > 1 && recycleView.itemListener != null) {
                recycleView.itemListener.onListUpdated();
            }
        }
        // selectedIndex is already stored when out of range, e.g. -1 on a 3-item list stays -1 and
        // returns before currentVideo changes.
        if (newPosition < 0 || newPosition >= recycleView.cidAdapter.getItems().size()) {
            return;
        }
        VideoItemData item = ((CidListItem) recycleView.cidAdapter.getItems().get(newPosition)).videoItem;
        VideoInfoMapper.fromVideoItem(recycleView.currentVideo, item);

        if (recycleView.eventDispatcher != null) {
            recycleView.eventDispatcher.consume(Event.create(20002,recycleView.currentVideo));
        }

        if (needPlay || newPosition == recycleView.cidAdapter.getItems().size() - 1) {//播放到最后一个playCID的时候，选择剧集要滚到最后
        	recycleView.scrollToPosition(newPosition);
        }

        // Runs after the scroll above, so when both apply, e.g. newPosition 2 of 10 with
        // startPosition 5 and needPlay set, the list ends at 5.
        if (mustPlay && startPosition != -1 && newPosition != recycleView.cidAdapter.getItems().size() - 1) {
            recycleView.scrollToPosition(startPosition);
        }

    }

    @Override
    public void onLoadError(int startPosition) {
        if (recycleView.itemListener != null) {
            recycleView.itemListener.onScrolled(startPosition);
        }
    }
}
