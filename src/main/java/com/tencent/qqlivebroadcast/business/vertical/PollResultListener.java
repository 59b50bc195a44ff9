/*
 * Receives each poll model that VerticalPlayerView gets from a 30604 event.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;

public interface PollResultListener {

    /**
     * 实时轮询接口信息
     */
    void onPollResult(LivePollModel model);
}
