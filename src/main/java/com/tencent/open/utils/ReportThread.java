/*
 * Background thread that sends one report request with the given parameters over HTTP GET and
 * ignores the response.
 */
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.log.Logger;

final class ReportThread extends Thread {
    ReportThread(Context context, Bundle params) {
        this.context = context;
        this.params = params;
    }
    
    final Context context;
    final Bundle params;
    
    @Override
    public void run() {
        try {
            HttpUtils.openUrl(this.context, "http://cgi.qplus.com/report/report", "GET", this.params);
        } catch (Exception e) {
            // Failures are only logged, and the report is not retried.
            Logger.e("openSDK_LOG.Util", "reportBernoulli has exception: " + e.getMessage());
        }
    }
}
