/*
 * Deferred title update. The event is kept until run, which reads its payload and shows the stream
 * id as the controller title.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

/**
 * 更新控制器标题
 */
class TitleUpdateRunnable implements Runnable {
    final VerticalPlayerControllerView view;
    final Event event;

    TitleUpdateRunnable(VerticalPlayerControllerView view, Event event) {
        this.event = event;
        this.view = view;
    }

    @Override
    public void run() {
        // The payload must be a non-null VideoInfo.
        VideoInfo vi = (VideoInfo) event.getPayload();
        view.titleText.setText(vi.getStreamId());
    }
}
