/*
 * Posts a form-encoded record count to the report URL from OdkConfig, together with app and device
 * details. The reply goes to CacheReportCallback, which marks the records as sent on success.
 * Nothing is sent while the network is unreachable.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;

import com.tencent.odk.OdkConfig;
import com.tencent.odk.client.repository.AppConfig;
import com.tencent.odk.client.repository.AppInfo;
import com.tencent.odk.client.utils.FlowUtils;
import com.tencent.odk.client.utils.HttpHelper;
import com.tencent.odk.client.utils.Logger;

/**
 * 上报当前缓存的上报条数
 */
public class RecordCountSender implements Runnable {
    private Context context;
    private long count = 0;

    public RecordCountSender(Context context, long count) {
        this.context = context;
        this.count = count;
    }

    @Override
    public void run() {
        // 当前网络状态不可达时直接返回
        if (!NetworkMonitor.getInstance(context).isNetworkReachable()) {
            return;
        }
        try {
            // Built inside the try, so a failure from AppConfig or AppInfo is only logged.
            String params = buildRequestParams();
            // The body is the encoded string in the platform's default charset.
            HttpHelper.post(OdkConfig.getReportUrl(), params.getBytes(), new CacheReportCallback(context, params));
        } catch (Throwable e) {
            Logger.error("send record num", e);
        }
    }

    private String buildRequestParams(){
        StringBuilder builder = new StringBuilder();
        builder.append("BossId=YOUR_BOSS_ID");
        builder.append("&Pwd=YOUR_BOSS_PWD");
        builder.append("&count=").append(count);
        builder.append("&appkey=").append(AppConfig.getAppKey(context));
        builder.append("&ui=").append(AppConfig.getUserId(context));
        // omgid, omgbizid and appid are always sent as empty values.
        builder.append("&omgid=").append("");
        builder.append("&omgbizid=").append("");
        builder.append("&ov=").append(AppInfo.getOsVersion(context));
        // Ampersands in the model name become '-' so they cannot split the string into extra
        // fields. A null model would throw, and run would catch it.
        builder.append("&md=").append(AppInfo.getModel(context).replaceAll("&", "-"));
        builder.append("&appid=").append("");
        builder.append("&av=").append(AppInfo.getAppVersion(context));
        builder.append("&sv=").append("5.1.8");
        // A random value between 0 and Long.MAX_VALUE, so the body differs from one request to the
        // next.
        builder.append("&_dc=").append(Math.round(Math.random() * Long.MAX_VALUE));
        // The whole assembled string is encoded in one call, not each value separately.
        return FlowUtils.encodeParams(builder.toString());
    }
}
