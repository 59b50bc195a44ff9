/*
 * Handles the reply to the record-count upload. Only a 200 with a non-empty body calls
 * StatManager.markRecordsSent; every other reply is just logged as a warning.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.client.utils.HttpCallback;
import com.tencent.odk.client.utils.Logger;

/**
 * 上报当前缓存任务回调
 */
public class CacheReportCallback implements HttpCallback {

    private Context context;

    public CacheReportCallback(Context context, String params) {
        this.context = context;
    }

    @Override
    public void onResponse(int returnCode, String response, Throwable error) {
        // The empty-body check comes before the status check, so a 200 with an empty body is
        // logged as a failure.
        if (TextUtils.isEmpty(response)) {
            Logger.warn("上报缓存记录数失败，错误码：" + returnCode + ",错误信息为空");
        } else if (returnCode != 200) {
            Logger.warn("上报缓存记录数失败，错误码：" + returnCode + ",错误信息：" + response);
        } else {
            StatManager.getInstance(context).markRecordsSent();
        }
    }

}
