package com.tencent.qqlivebroadcast.business.remind.view;

import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.LiveFinishedView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;

/**
 * Applies one player event to the tips view.
 */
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
                view.playerInfo = ((PlayerInfo) event.getPayload());
                // A null ui type leaves the finish type and speed text unchanged. Ui types other
                // than TYPE_VOD and TYPE_LOCAL_FILE keep the previous finish type but still update
                // the speed text.
                if ((view.playerInfo != null) && (view.playerInfo.getUiType() != null)) {
                    switch (view.playerInfo.getUiType()) {
                        default:
                            break;
                        case TYPE_VOD:
                            view.finishedView.setFinishType(LiveFinishedView.FinishType.RemindFinished);
                            break;
                        case TYPE_LOCAL_FILE:
                            view.finishedView.setFinishType(LiveFinishedView.FinishType.LocalRecordRemindFinished);
                            break;
                    }
                    view.speedText.setText(view.playerInfo.getUrl());
                }
                break;
            case 2:
                view.videoInfo = ((VideoInfo) event.getPayload());
                // The VideoInfo payload must be non-null, because its vid is read at once for the
                // REMIND share scene.
                view.finishedView.setShareInfo(view.videoInfo.getVid(), null, ShareFacade.ShareScene.REMIND);
                RemindPlayerTipsView.access$6200(view);
                break;
            case 4:
            case 8:
            case 9:
            case 10:
            case 302:
                RemindPlayerTipsView.access$6200(view);
                break;
            case 11:
                RemindPlayerTipsView.access$5800(view, RemindPlayerTipsView.State.Completion);
                break;
            case 301:
                // Codes 301 and 303 are ignored when there is no playerInfo or when it is a local
                // file.
                if ((view.playerInfo == null) || (view.playerInfo.getUiType() == PlayerViewUIType.TYPE_LOCAL_FILE)) {
                    break;
                }
                RemindPlayerTipsView.access$6400(view);
                break;
            case 200:
                if (view.playerInfo != null) {
                    view.speedText.setText(view.playerInfo.getUrl());
                }
                break;
            case 303:
                if ((view.playerInfo == null) || (view.playerInfo.getUiType() == PlayerViewUIType.TYPE_LOCAL_FILE)) {
                    break;
                }
                RemindPlayerTipsView.access$6300(view);
                break;
        }
    }
}
