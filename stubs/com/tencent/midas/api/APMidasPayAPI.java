package com.tencent.midas.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasNetRequest;

/**
 * Stand-in for the Midas billing SDK (not served). There is no billing service here, so every
 * payment answers unpaid (resultCode and payState -1), unless a test has set the answer with
 * setPayResponseForTest. A query for bonus levels answers that the offer has none.
 */
public final class APMidasPayAPI {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static APMidasResponse sTestResponse;

    private APMidasPayAPI() {
    }

    public static void init(Context context, APMidasBaseRequest request) {
    }

    public static void setLogEnable(boolean enable) {
    }

    public static void setEnv(String env) {
    }

    public static void launchPay(Activity activity, APMidasBaseRequest request, final IAPMidasPayCallBack callback) {
        final APMidasResponse response = sTestResponse != null ? sTestResponse : new APMidasResponse();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.MidasPayCallBack(response);
            }
        });
    }

    public static void launchNet(Activity activity, final APMidasNetRequest request, final IAPMidasNetCallBack callback) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.MidasNetFinish(request.reqType, "{\"ret\":0,\"present_level\":\"\"}");
            }
        });
    }

    /** For tests only: the answer the next payments get; null goes back to unpaid. */
    public static void setPayResponseForTest(APMidasResponse response) {
        sTestResponse = response;
    }
}
