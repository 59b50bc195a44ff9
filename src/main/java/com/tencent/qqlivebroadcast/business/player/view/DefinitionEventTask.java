/*
 * Applies one PlayerEvent to a PlayerDefinitionView when run. Code 1 stores the payload as the
 * view's playerInfo, code 401 refreshes the definitions, code 10006 may show them, and every other
 * code is ignored.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.event.PlayerEvent;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.remind.view.RemindPlayerControllerView;

final class DefinitionEventTask implements Runnable {

    final PlayerDefinitionView definitionView;

    final PlayerEvent evt;

    DefinitionEventTask(PlayerDefinitionView view, PlayerEvent evt) {
        this.definitionView = view;
        this.evt = evt;
    }

    @Override
    public final void run() {
        switch (evt.getCode()) {
            case 1:
                definitionView.playerInfo = (PlayerInfo) evt.getPayload();
                return;

            case 401:
                // Refreshing and showing go through static helpers that take the view as an
                // argument.
                PlayerDefinitionView.refreshDefinitions(definitionView);
                return;

            case 10006:
                // For this view, code 10006 carries a ShowType payload. Definitions are shown only
                // for ShowType.Definition, so the same code with any other ShowType does nothing.
                if ((RemindPlayerControllerView.ShowType) evt.getPayload() == RemindPlayerControllerView.ShowType.Definition) {
                    PlayerDefinitionView.showDefinitions(definitionView);
                }
                return;

            default:
                return;
        }
    }
}
