/*
 * Runnable that applies a poll result to the bottom controller, passing the poll's giftUse and
 * likeOpen values to setLiveControlVisibility in that order.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;

class PollRefreshTask implements Runnable
    {
        final LivePollModel message;
        final FullLivePlayerBottomControllerView view;

        PollRefreshTask(FullLivePlayerBottomControllerView aView,LivePollModel aMsg) {
            view = aView;
            message = aMsg;
        }

        @Override
        public void run() {
            view.setLiveControlVisibility(message.giftUse,message.likeOpen);
            return;
        }

    }
