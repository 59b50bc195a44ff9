/*
 * Handles the response of an explicit update check. It parses the JSON body and compares
 * app_version_code with the installed version code. If the remote one is higher, it passes the
 * URL, name and description to the checker's listener. Otherwise it reports onAlreadyNewest. Parse
 * errors and HTTP failures report error code 2.
 */
package com.tencent.qqlivebroadcast.business.update;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

final class UpdateCheckHandler extends AsyncHttpResponseHandler {
    final UpdateChecker checker;

    UpdateCheckHandler(UpdateChecker updateChecker) {
        this.checker = updateChecker;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            JSONObject jsonObj = new JSONObject(new String(response, "UTF-8"));
            Logger.log("", "return update json string:" + jsonObj.toString(), 2);
            int versionCode = jsonObj.getInt("app_version_code");
            // Only a strictly higher code counts; an equal code is reported as already newest.
            if (versionCode > AppUtils.getVersionCode(this.checker.context)) {
                String versionDec = jsonObj.getString("app_version_desc");
                String downloadUrl = jsonObj.getString("package_uri");
                String versionName = jsonObj.getString("app_version_name");
                this.checker.listener.onUpdateFound(downloadUrl, versionName, versionDec);
                return;
            }
            this.checker.listener.onAlreadyNewest();
        } catch (Exception e) {
            Logger.log("", Log.getStackTraceString(e), 4);
            this.checker.listener.onCheckFailed(2);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
        // A failure with a null throwable reports nothing, so the listener gets no callback.
        if (throwable != null) {
            Logger.log("", Log.getStackTraceString(throwable), 4);
            this.checker.listener.onCheckFailed(2);
        }
    }
}
