/*
 * Does exactly what the load runnable does when run: hides the plugin view with hideRight, using
 * its stored context.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.throttle.ViewAnimations;

class PluginRefreshRunnable implements Runnable {
    final PlayerPluginView pluginView;

    PluginRefreshRunnable(PlayerPluginView pluginView) {
        this.pluginView = pluginView;
    }

    @Override
    public void run() {
    	ViewAnimations.hideRight(pluginView.viewContext, pluginView);
    }
}
