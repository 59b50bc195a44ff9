/*
 * Builds the carrier provider's content URI and announces subscription changes as child URIs of
 * it, which CarrierChangeObserver parses.
 */
package com.tencent.qqlivebroadcast.component.net.carrier;

import android.content.Context;
import android.net.Uri;

import com.tencent.qqlivebroadcast.log.Logger;

public final class CarrierUris {

    private static volatile Uri cachedUri;

    public static Uri getCarrierUri(Context context) {
        if (cachedUri == null) {
            synchronized (CarrierUris.class) {
                if (cachedUri == null) {
                    cachedUri = Uri.parse("content://" + context.getPackageName() + ".CarrierProvider");
                }
            }
        }
        return cachedUri;
    }

    public static void notifyCarrierChange2(Context context, String type, boolean valid, String param) {
        // Segment order must match CarrierChangeObserver's parsing: type, "true" or "false", then
        // param, as in .../active/true/x.
        Uri uri = getCarrierUri(context).buildUpon()
                .appendPath(type)
                .appendPath(String.valueOf(valid))
                .appendPath(param)
                .build();
        Logger.logInfoFormatted("CarrierUtils", "notifyCarrierChange() uri=%s", uri);
        if (uri != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
