/*
 * Counterpart of the load and refresh runnables: when run, it calls showRight instead of hideRight
 * on the plugin view.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.business.player.throttle.ViewAnimations;

class PluginUnloadRunnable implements Runnable {
    final PlayerPluginView pluginView;


    PluginUnloadRunnable(PlayerPluginView pluginView) {
        this.pluginView = pluginView;
    }

    @Override
    public void run() {
    	ViewAnimations.showRight(pluginView.viewContext, pluginView);
    }
}
