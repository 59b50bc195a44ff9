/*
 * Handles a background update check that reminds the user at most once per server-given interval.
 * It parses the JSON body and requires two things: more than notification_interval hours have
 * passed since the stored found-version time, and the remote version code is higher. It then calls
 * the checker's UpdateCallback and stores the current time. Errors are only logged, so the caller
 * receives no callback on failure.
 */
package com.tencent.qqlivebroadcast.business.update;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.BoolPrefs;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

final class UpdateReminderHandler extends AsyncHttpResponseHandler {
    final UpdateChecker checker;

    UpdateReminderHandler(UpdateChecker updateChecker) {
        this.checker = updateChecker;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            JSONObject jsonObj = new JSONObject(new String(response, "UTF-8"));
            int versionCode = jsonObj.getInt("app_version_code");
            int notificationInterval = jsonObj.getInt("notification_interval");
            // The interval is in hours: 24 gives 86,400,000 ms, which must be strictly less than
            // the time since the last reminder. The long multiplication avoids int overflow.
            if (notificationInterval * 1000L * 3600L < System.currentTimeMillis() - BoolPrefs.getLong("key_found_new_version_time") && versionCode > AppUtils.getVersionCode(this.checker.context)) {
                String versionDec = jsonObj.getString("app_version_desc");
                String downloadUrl = jsonObj.getString("package_uri");
                String versionName = jsonObj.getString("app_version_name");
                this.checker.callback.onUpdateAvailable(downloadUrl, versionName, versionDec);
                // The time is stored after the callback, so the next reminder waits a full
                // interval from now.
                BoolPrefs.putLong("key_found_new_version_time", System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Parse errors are logged at level 2, unlike the level 4 used for HTTP failures, and
            // produce no callback.
            Logger.log("", Log.getStackTraceString(e), 2);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
        // A null throwable means nothing is logged and nothing happens.
        if (throwable != null) {
            Logger.log("", Log.getStackTraceString(throwable), 4);
        }
    }
}
