/*
 * Keeps one reporter per process bound to the first context given, and turns each report call into
 * a JSON body posted on TaskExecutor's thread; the caller's thread only logs, checks reachability
 * and builds the body.
 */
package com.tencent.odk.client.error;

import android.content.Context;
import android.util.Log;

import com.tencent.odk.client.service.dispatch.NetworkMonitor;
import com.tencent.odk.client.utils.FlowUtils;
import com.tencent.odk.client.utils.HttpCallback;
import com.tencent.odk.client.utils.HttpHelper;
import com.tencent.odk.client.utils.Logger;
import com.tencent.odk.client.utils.TaskExecutor;

import org.json.JSONObject;

/**
 * Sends the SDK's own failures, by code, to the report server when the network is up. Nothing
 * is stored, and a failed send is only logged.
 */
public class ErrorReporter {
    private static volatile ErrorReporter instance;
    private final Context context;

    private ErrorReporter(Context context) {
        this.context = context;
    }

    public static ErrorReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                // The second null check inside the lock keeps two racing first callers from making
                // two instances; the application context is preferred so the singleton keeps no
                // shorter-lived context.
                if (instance == null) {
                    instance = new ErrorReporter(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public void report(Throwable error, int code, String message) {
        report(error, code, message, 1);
    }

    /**
     * level is how many events the failure concerns.
     */
    public void report(Throwable error, int code, String message, int level) {
        Logger.warn("odk error " + code + ": " + message);
        try {
            // Without a reachable network the warning above is the only trace of the failure.
            if (!NetworkMonitor.getInstance(context).isNetworkReachable()) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("level", level);
            json.put("msg", message == null ? "" : message);
            if (error != null) {
                // st holds the full stack trace text and is left out when error is null.
                json.put("st", Log.getStackTraceString(error));
            }
            final byte[] body = FlowUtils.toBytes(json.toString());
            TaskExecutor.enqueue(new Runnable() {
                @Override
                public void run() {
                    HttpHelper.post(FlowUtils.buildUrl(context, 2), body, new HttpCallback() {
                        @Override
                        public void onResponse(int returnCode, String response, Throwable e) {
                            Logger.debug("error report returned " + returnCode);
                        }
                    });
                }
            });
        } catch (Throwable e) {
            // Catching Throwable keeps any failure in building or queueing the report from
            // reaching the caller.
            Logger.error("report error " + code, e);
        }
    }
}
