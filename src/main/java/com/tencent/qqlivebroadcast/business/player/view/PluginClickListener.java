/*
 * On click, runs the plugin view's stored action with the view's context through ActionManager; it
 * does nothing when no action is set or the action has no url.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.component.manager.ActionManager;

class PluginClickListener implements View.OnClickListener {
    final PlayerPluginView pluginView;

    PluginClickListener(PlayerPluginView pluginView) {
        this.pluginView = pluginView;
    }

    @Override
    public void onClick(View v) {
        if (pluginView.action == null || pluginView.action.url == null) {
            return;
        }

        ActionManager.doAction(pluginView.action, pluginView.viewContext);
    }
}
