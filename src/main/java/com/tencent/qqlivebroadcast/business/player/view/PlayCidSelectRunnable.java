/*
 * Holds one video item and, when run, passes it to the recycler view's playVideoItem, letting the
 * selection be posted for later execution.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoItemData;

class PlayCidSelectRunnable implements Runnable {
    final PlayCidListRecycleView recycleView;

    final VideoItemData videoItem;

    PlayCidSelectRunnable(PlayCidListRecycleView recycleView,VideoItemData videoItem) {
        this.recycleView = recycleView;
        this.videoItem = videoItem;
    }

    @Override
    public void run() {
        recycleView.playVideoItem(videoItem);
    }
}
