/*
 * Runnable that reapplies the bottom controller's live-control visibility from its videoInfo,
 * passing isLocked then isTrailer in that order.
 */
package com.tencent.qqlivebroadcast.business.live.view;

class BottomRefreshTask implements Runnable
    {
        final FullLivePlayerBottomControllerView view;

        BottomRefreshTask(FullLivePlayerBottomControllerView aView) {
            view = aView;
        }

        @Override
        public void run() {
            view.setLiveControlVisibility(view.videoInfo.isLocked(),view.videoInfo.isTrailer());
            return;
        }

    }
