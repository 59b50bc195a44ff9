/*
 * Stores the bound upload service in the manager and reacts to changes in its binding. On connect
 * it clears the binding flag, keeps the binder only if it is an UploadBinder, and schedules tasks.
 * On disconnect it clears the service, the flag and the connection.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class UploadServiceConnection implements ServiceConnection {
    final UploadManager manager;

    UploadServiceConnection(UploadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        manager.binding = false;
        manager.service = null;
        manager.serviceConnection = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.binding = false;
        if (service != null && (service instanceof UploadBinder)) {
            manager.service = (UploadBinder) service;
        } else {
            manager.service = null;
            manager.serviceConnection = null;
        }
        manager.scheduleTasks();
    }
}
