/*
 * Turns carrier-provider change URIs into listener callbacks. The path segments written by
 * CarrierUris.notifyCarrierChange2 are read back as type, valid flag and optional param. The type
 * "active" or "minor" picks which notifier CarrierManager.listeners dispatches.
 */
package com.tencent.qqlivebroadcast.component.net.carrier;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

class CarrierChangeObserver extends ContentObserver {

    final CarrierManager manager;

    CarrierChangeObserver(CarrierManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Logger.logInfoFormatted("CarrierManager", "ContentObserver.onChange(self=%b, uri=%s)", selfChange, uri);
        final List<String> pathSegments = uri.getPathSegments();
        // Fewer than two segments, as on the bare provider URI, is ignored, and so is any type
        // other than "active" or "minor".
        if (pathSegments != null && pathSegments.size() >= 2) {
            String type = pathSegments.get(0);
            boolean valid = Boolean.parseBoolean(pathSegments.get(1));
            String param = "";
            // Example: .../active/true/xyz gives valid true and param "xyz", while
            // .../minor/false/xyz keeps param "" because the flag is false; any flag text other
            // than "true" parses as false.
            if (pathSegments.size() > 2 && valid) {
                param = pathSegments.get(2);
            }
            if ("active".equals(type)) {
                manager.listeners.dispatch(new ActiveChangeNotifier(this, valid, param));
            } else if ("minor".equals(type)) {
                manager.listeners.dispatch(new MinorChangeNotifier(this, valid, param));
            }
        }
    }

}
