package com.tencent.ads.view;

import android.content.pm.PackageManager;

import org.json.JSONObject;

/**
 * Told the host app's answer to a permission an ad view asked for, as PackageManager's
 * PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public abstract class PermissionCallback extends AdServiceListener {

    public abstract void onRequestComplete(String permission, int status);

    @Override
    protected boolean handlePermissionResponse(JSONObject response) {
        onRequestComplete(response.optString(PERMISSION_KEY), response.optBoolean(PERMISSION_GRANTED)
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        return true;
    }
}
