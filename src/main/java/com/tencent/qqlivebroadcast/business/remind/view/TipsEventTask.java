/*
 * Applies one PlayerEvent to the remind tips view when run. PlayerInfo and VideoInfo payloads are
 * stored on the view, and the finished view's type and share data are set from them. Other codes
 * hide the tips, show buffering or loading, or move the view to the Completion state through
 * static helpers on the view. The stored PlayerInfo gates the buffering and loading cases and the
 * speed-text refresh.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.LiveFinishedView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;

final class TipsEventTask
        implements Runnable {
    final RemindPlayerTipsView view;
    final PlayerEvent event;

    TipsEventTask(RemindPlayerTipsView remindPlayerTipsView, PlayerEvent playerEvent) {
        view = remindPlayerTipsView;
        event = playerEvent;
    }

    @Override
    public final void run() {
        switch (event.getCode()) {
            default:
                break;
            case 1:
                // Stored for codes 200, 301 and 303, which do nothing while it is null.
                view.playerInfo = ((PlayerInfo) event.getPayload());
                // A null ui type leaves the finish type and speed text unchanged. Ui types other
                // than the remind types and LOCAL_FILE keep the previous finish type but still update
                // the speed text.
                if ((view.playerInfo != null) && (view.playerInfo.getUiType() != null)) {
                    switch (view.playerInfo.getUiType()) {
                        default:
                            break;
                        case ANCHOR_REMIND:
                        case NORMAL_USER_REMIND:
                        case CONCERT_REMIND:
                            view.finishedView.setFinishType(LiveFinishedView.FinishType.RemindFinished);
                            break;
                        case LOCAL_FILE:
                            view.finishedView.setFinishType(LiveFinishedView.FinishType.LocalRecordRemindFinished);
                            break;
                    }
                    // The speed text shows the PlayerInfo URL, and code 200 refreshes it from the
                    // stored PlayerInfo.
                    view.speedText.setText(view.playerInfo.getUrl());
                }
                break;
            case 2:
                view.videoInfo = ((VideoInfo) event.getPayload());
                // The VideoInfo payload must be non-null, because its vid is read at once for the
                // finished-remind share scene.
                view.finishedView.share(view.videoInfo.getVid(), null, ShareFacade.ShareScene.WATCHED_REMIND_FINISH);
                RemindPlayerTipsView.hideTips(view);
                break;
            case 4:
            // Code 302 is the one GestureScrollListener sends when a horizontal seek drag starts,
            // so seeking hides the tips.
            case 8:
            case 9:
            case 10:
            case 302:
                RemindPlayerTipsView.hideTips(view);
                break;
            case 11:
                // Code 11 moves the view to Completion rather than hiding the tips.
                RemindPlayerTipsView.changeState(view, RemindPlayerTipsView.State.Completion);
                break;
            case 301:
                // LOCAL_FILE playback shows no buffering or loading tips, and neither does a view
                // that has not received PlayerInfo yet.
                if ((view.playerInfo == null) || (view.playerInfo.getUiType() == PlayerViewUIType.LOCAL_FILE)) {
                    break;
                }
                RemindPlayerTipsView.showBuffering(view);
                break;
            case 200:
                if (view.playerInfo != null) {
                    view.speedText.setText(view.playerInfo.getUrl());
                }
                break;
            case 303:
                // The same gate as code 301 applies before loading is shown.
                if ((view.playerInfo == null) || (view.playerInfo.getUiType() == PlayerViewUIType.LOCAL_FILE)) {
                    break;
                }
                RemindPlayerTipsView.showLoading(view);
                break;
        }
    }
}
