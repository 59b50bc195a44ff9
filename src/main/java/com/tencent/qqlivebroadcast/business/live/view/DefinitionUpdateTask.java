/*
 * Runnable that updates a bottom controller's definition button from an event whose payload is a
 * PlayerInfo. The button is enabled, labelled with the current item's short name and shown only
 * when the playlist has more than one entry; otherwise it is hidden.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

class DefinitionUpdateTask implements Runnable
    {
        final Event event;
        final FullLivePlayerBottomControllerView view;

        DefinitionUpdateTask( final FullLivePlayerBottomControllerView aView , final Event aEvent) {
            view = aView;
            event = aEvent;
        }

        @Override
        public void run() {

            // Payloads of any other type are ignored, so the button keeps its previous state.
            if (event.getPayload() instanceof PlayerInfo) {
                PlayerInfo playerInfo = (PlayerInfo) event.getPayload();
                List definitionList = playerInfo.getPlaylist();
                if(definitionList!=null){
                    Logger.logInfo("FullLivePlayerBottomControllerView","definitionList" + definitionList.size());
                }else{
                    Logger.logWarn("FullLivePlayerBottomControllerView", "definitionList null");
                }
                // A null or single-entry playlist leaves nothing to switch to, so the button is
                // hidden. The size is logged first in either case.
                if (definitionList != null && definitionList.size() > 1) {

                    view.definitionButton.setEnabled(true);
                    view.definitionButton.setText(playerInfo.getCurrentItem().getShortName());
                    view.definitionButton.setVisibility(View.VISIBLE);
                } else {
                    view.definitionButton.setVisibility(View.GONE);

                }
                return;
            }
        }
    }
