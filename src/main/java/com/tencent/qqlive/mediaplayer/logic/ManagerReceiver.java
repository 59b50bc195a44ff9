/*
 * Forwards each received broadcast to a MediaPlayerManager through handleBroadcast, passing the
 * receiving context; once the manager has been garbage-collected, later broadcasts are dropped
 * silently.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * ManagerReceiver的实现：接收广播
 */
class ManagerReceiver extends BroadcastReceiver {

    /**
     * Weak, so being registered as a receiver does not by itself keep the manager reachable.
     */
    private WeakReference<MediaPlayerManager> managerRef;

    public ManagerReceiver(MediaPlayerManager manager) {
        managerRef = new WeakReference<MediaPlayerManager>(manager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MediaPlayerManager manager = managerRef.get();
        if (manager != null) {
            manager.handleBroadcast(context);
        }
    }

}
