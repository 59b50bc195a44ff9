/*
 * Applies one event to a definition view when run: a PlayerInfo payload under type 401 is stored
 * on the view before updateDefinitions is called, and type 10006 with the Definition show type
 * calls enableButtons.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;

class DefinitionViewEventRunnable implements Runnable {

    final PlayerDefinitionView definitionView;

    final Event event;

    DefinitionViewEventRunnable(PlayerDefinitionView definitionView, Event event) {
        this.definitionView = definitionView;
        this.event = event;
    }

    @Override
    public void run() {
        switch (event.getType()) {
            case 401:
                // For type 401, a payload that is not a PlayerInfo, including null, leaves the
                // view's stored info and definitions untouched.
                if (!(event.getPayload() instanceof PlayerInfo)) {
                    break;
                }
                definitionView.playerInfo = (PlayerInfo) event.getPayload();
                definitionView.updateDefinitions();
                break;
            case 10006:
                if ((BasePlayerControllerView.ShowType) event.getPayload() == BasePlayerControllerView.ShowType.Definition) {
                    definitionView.enableButtons();
                }
                break;
            default:
                break;
        }
    }
}
