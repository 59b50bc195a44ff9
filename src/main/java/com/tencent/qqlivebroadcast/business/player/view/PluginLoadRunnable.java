/*
 * Deferred step that animates the plugin view with hideRight, passing the view's stored context,
 * so it can be queued and run later.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.throttle.ViewAnimations;

class PluginLoadRunnable implements Runnable {
    final PlayerPluginView pluginView;

    PluginLoadRunnable(PlayerPluginView pluginView) {
        this.pluginView = pluginView;
    }

    @Override
    public void run() {
        ViewAnimations.hideRight(pluginView.viewContext, pluginView);
    }
}
