/*
 * Handles the reply to the automatic update check. It parses the JSON body and offers an update
 * only when the server's version code is above the installed one and more than
 * notification_interval hours have passed since the last offer. The time of each offer is stored
 * in preferences, so the interval limits repeated prompts across runs. Missing fields and parse
 * errors end the check with only a log entry, and the listener never hears about failures here,
 * unlike in ManualCheckHandler.
 */
package com.tencent.qqlivebroadcast.business.update;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.common.util.PreferenceUtils;
import com.tencent.qqlivebroadcast.log.Logger;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class AutoCheckHandler extends AsyncHttpResponseHandler {
    /**
     * Source of the tag, context and listener used while handling the reply.
     */
    final UpdateChecker owner;

    AutoCheckHandler(UpdateChecker checker) {
        super();
        owner = checker;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] byteresponse) {
        try {
            String response = new String(byteresponse, "UTF-8");
            JSONObject jsonObject = new JSONObject(response);
            Logger.logInfo(owner.tag, "asyncAutoCheckUpdate:return update json string:"+ jsonObject.toString());

            if (!jsonObject.has("app_version_code")) {
                Logger.logWarn(owner.tag, "asyncAutoCheckUpdate: app_version_code is empty");
                return;
            }

            int versionCode = jsonObject.getInt("app_version_code");

            Logger.logDebug(owner.tag, "asyncAutoCheckUpdate:return update json string:"+ jsonObject.toString());
            // getInt throws when notification_interval is absent, and the catch below only logs
            // that. The field is therefore required for any offer.
            int intervalHour = jsonObject.getInt("notification_interval");
            // Converts hours to milliseconds in long arithmetic: 24 becomes 86,400,000. Casting
            // before multiplying keeps large hour counts from overflowing int.
            long interval = ((long) intervalHour) * 1000 * 3600;
            Logger.logDebug(owner.tag, "asyncAutoCheckUpdate:interval ="+ interval);
            long newDate = System.currentTimeMillis();
            // Defaults to 0 when no offer was ever stored, so the first check passes the interval
            // test for any realistic interval.
            long lastDate = PreferenceUtils.getLong("key_found_new_version_time", 0L);

            // 判断间隔是否大于后台配置的时间，并且当前版本号小于后台的版本号
            if (interval < newDate - lastDate) {
                int currentVersionCode = AppUtils.getVersionCode(owner.context);
                Logger.logInfo(owner.tag, "asyncAutoCheckUpdate：currentVersionCode =" + currentVersionCode+ "versionCode =" + versionCode);
                if (versionCode > currentVersionCode) {
                    if (jsonObject.has("package_uri")&& jsonObject.has("app_version_name")) {
                        String url = jsonObject.getString("package_uri");
                        String name = jsonObject.getString("app_version_name");
                        String description = jsonObject.has("app_version_desc")?jsonObject.getString("app_version_desc"):"";

                        owner.listener.onUpdateFound(url, name, description);
                        // Stamped only after an offer is made, so checks that find no newer
                        // version do not restart the interval.
                        PreferenceUtils.putLong("key_found_new_version_time", System.currentTimeMillis());
                    } else {
                        Logger.logWarn(owner.tag, "asyncAutoCheckUpdate: package_uri or app_version_name is empty");
                    }
                }
            }
        } catch (Exception e) {
            Logger.logInfo(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Failures are only logged; automatic checks never prompt or toast.
        if (error != null) {
            Logger.logError(error);
        }
    }
}
