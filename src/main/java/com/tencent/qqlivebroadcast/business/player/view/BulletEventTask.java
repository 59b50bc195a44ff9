/*
 * Applies one PlayerEvent to a BulletView when run, dispatching on the event code. Some codes
 * change the view's visibility, two store the payload into its playerInfo or videoInfo fields, and
 * the rest start, reset or scroll its commentLayout. Codes 10006 and 10007 do nothing while
 * playerInfo is null, which a code 1 event fills in.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.log.Logger;

final class BulletEventTask implements Runnable {

    final BulletView bulletView;

    final PlayerEvent evt;

    BulletEventTask(BulletView view, PlayerEvent evt) {
        this.bulletView = view;
        this.evt = evt;
    }

    @Override
    public final void run() {
        // Codes with no case fall to default and change nothing.
        switch (evt.getCode()) {
            case 0:
                // Code 0 uses INVISIBLE, which keeps layout space; code 10006 only restores the
                // view from INVISIBLE, never from GONE.
                bulletView.setVisibility(View.INVISIBLE);
                return;

            case 1:
                bulletView.playerInfo = (PlayerInfo) evt.getPayload();
                return;

            case 2:
                bulletView.videoInfo = (VideoInfo) evt.getPayload();
                // A null payload is still stored, but comments are not started.
                if (bulletView.videoInfo != null) {
                    Logger.log("",
                            (new StringBuilder()).append("start comment!vid:").append(bulletView.videoInfo.getVid()).append(" pid:").append(bulletView.videoInfo.getPid()).toString(),
                            1);
                    // Comments are started by vid alone; pid is only logged.
                    bulletView.commentLayout.start(bulletView.videoInfo.getVid());
                }
                return;

            case 20003:
                Logger.log("", "Stop getting comment", 1);
                bulletView.commentLayout.reset();
                return;

            case 20005:
                bulletView.commentLayout.startScrolling();
                return;

            case 200:
            case 201:
            	PlayerInfo playerInfo = (PlayerInfo) evt.getPayload();
            	// Codes 200 and 201 share this branch: the player's current position becomes the
            	// comment request id.
            	bulletView.commentLayout.setReqId(playerInfo.getCurrentPosition());
            	return;
            	
            case 11:
                // GONE here is not undone by code 10006, which checks for INVISIBLE only.
                bulletView.setVisibility(View.GONE);
                return;

            case 20006:
                bulletView.commentLayout.stopScrolling();
                return;

            case 10006:
                // Shows the view only when playerInfo is known, the UI type is not LOCAL_FILE, and
                // the view is currently INVISIBLE.
                if (bulletView.playerInfo != null && bulletView.playerInfo.getUiType() != PlayerViewUIType.LOCAL_FILE && bulletView.getVisibility() == View.INVISIBLE) {
                    bulletView.setVisibility(View.VISIBLE);
                }
                return;

            case 10007:
                // Hides the view only when the switch button is unselected, which is the
                // comment-off state, so open comments stay visible.
                if (bulletView.playerInfo != null && bulletView.playerInfo.getUiType() != PlayerViewUIType.LOCAL_FILE && !bulletView.switchButton.isSelected()) {
                    bulletView.setVisibility(View.INVISIBLE);
                }
                return;

            default:
                return;
        }
    }
}
