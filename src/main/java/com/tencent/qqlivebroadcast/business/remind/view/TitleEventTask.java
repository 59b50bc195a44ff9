/*
 * Applies one player event to the remind player's title bar. For the three VideoInfo-bearing
 * types, it caches the video and clears the watch-info container. It then inserts a new info view
 * chosen by the video's UI type, forwards the same event to that view and attaches the title
 * view's listener. Type 1 only caches the PlayerInfo.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.widget.FrameLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.ConcernTitleInfoView;
import com.tencent.qqlivebroadcast.business.player.view.WatchBasicInfoView;

class TitleEventTask implements Runnable {
    /*package*/ final Event event;
    /*package*/ final RemindPlayerTitleView titleView;

    TitleEventTask(RemindPlayerTitleView titleView, Event event) {
        this.titleView = titleView;
        this.event = event;
    }

    @Override
    public void run() {
        switch (event.getType()) {
            case 2:
            case 20000:
            case 20012:
                //更新界面状态
                titleView.videoInfo = (VideoInfo) event.getPayload();
                if (this.titleView.videoInfo != null) {
                    //更新标题
                    FrameLayout watchContainerView = (FrameLayout) this.titleView.findViewById(R.id.remind_player_watch_info_view_container);
                    // Old info views are removed on every such event, so repeated events replace
                    // the view rather than stacking them.
                    watchContainerView.removeAllViews();

                    if (this.titleView.videoInfo.getUiType() != null) {
                        // Local-file and concert types get ConcernTitleInfoView; anchor,
                        // normal-user and any other type get WatchBasicInfoView. A null UI type
                        // leaves the container empty after the clear above.
                        switch (this.titleView.videoInfo.getUiType()) {
                            case LOCAL_FILE:
                            case CONCERT_LIVE:
                            case CONCERT_REMIND:
                                this.titleView.eventView = new ConcernTitleInfoView(this.titleView.context);
                                break;
                            case ANCHOR_LIVE:
                            case NORMAL_USER_LIVE:
                                this.titleView.eventView = new WatchBasicInfoView(this.titleView.context);
                                break;
                            default:
                                this.titleView.eventView = new WatchBasicInfoView(this.titleView.context);// 目前都用普通直播样式
                                break;
                        }
                        watchContainerView.addView(this.titleView.eventView);
                        // The new view receives the triggering event before it is attached. If no
                        // listener is set yet, the view is added but neither fed the event nor
                        // attached.
                        if (this.titleView.eventView != null && this.titleView.eventListener != null) {
                            this.titleView.eventView.onGiftSent(event);
                            this.titleView.eventView.attach(this.titleView.eventListener);
                        }
                    }
                }
                break;
            case 1:
                this.titleView.playerInfo = (PlayerInfo) event.getPayload();
                break;
            default:
                break;
        }
    }
}
