/*
 * Handles the reply to a user-requested update check and reports one outcome to the listener.
 * onUpdateFound is called when the server's version code is higher and both the package URL and
 * version name are present. onAlreadyNewest is called when the code is not higher or is missing.
 * onCheckFailed with SERVER_ERROR covers incomplete or unparsable replies and HTTP failures that
 * carry an error. Unlike AutoCheckHandler, it applies no time interval and writes no preferences.
 */
package com.tencent.qqlivebroadcast.business.update;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.log.Logger;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class ManualCheckHandler extends AsyncHttpResponseHandler {
    final UpdateChecker owner;

    ManualCheckHandler(UpdateChecker checker) {
        super();
        owner = checker;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] byteresponse) {
        try {

            String response = new String(byteresponse, "UTF-8");
            JSONObject jsonObject = new JSONObject(response);
            Logger.logInfo(owner.tag, "asyncManualCheckUpdate:return update json string:"+ jsonObject.toString());

            // Read before the missing-field check only so it can be logged; the comparison happens
            // further down.
            int currentVersionCode = AppUtils.getVersionCode(owner.context);
            Logger.logInfo(owner.tag, "asyncManualCheckUpdate：currentVersionCode ="+ currentVersionCode);

            if (!jsonObject.has("app_version_code")) {
                Logger.logWarn(owner.tag, "asyncManualCheckUpdate: app_version_code is empty");
                owner.listener.onAlreadyNewest();
                return;
            }

            int versionCode = jsonObject.getInt("app_version_code");
            Logger.logInfo(owner.tag, "asyncManualCheckUpdate：versionCode ="+ versionCode);

            // Equal codes count as already newest: server 120 against installed 120 reports
            // onAlreadyNewest.
            if (versionCode > currentVersionCode) {
                if (jsonObject.has("package_uri") && jsonObject.has("app_version_name")) {
                    String url = jsonObject.getString("package_uri");
                    String name = jsonObject.getString("app_version_name");
                    // The description is optional and falls back to an empty string.
                    String description = jsonObject.has("app_version_desc")?jsonObject.getString("app_version_desc"):"";

                    owner.listener.onUpdateFound(url, name, description);
                } else {
                    Logger.logWarn(owner.tag, "asyncManualCheckUpdate: package_uri or app_version_name is empty");
                    owner.listener.onCheckFailed(UpdateListener.SERVER_ERROR);
                }
            } else {
                owner.listener.onAlreadyNewest();
            }
        } catch (Exception e) {
            Logger.logError(owner.tag, Log.getStackTraceString(e));
            owner.listener.onCheckFailed(UpdateListener.SERVER_ERROR);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failure with a null error reports nothing, so the listener gets no callback in that
        // case.
        if (error != null) {
            Logger.logError(owner.tag, error);
            owner.listener.onCheckFailed(UpdateListener.SERVER_ERROR);
        }
    }
}
