/*
 * Every method forwards to NetworkUtils or ToastUtils, so toasts shown here use the application
 * context held by AppContextHolder.
 */
package com.tencent.qqlivebroadcast.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tencent.common.util.app.AppContextHolder;

/**
 * Toasts and device facts for the recorder, notice and update screens; the work is done by
 * {@link NetworkUtils} and {@link ToastUtils}.
 */
public class DeviceUtils {
    public static void showToast(String message) {
        NetworkUtils.showToast(message);
    }

    public static void showToastText(String message) {
        NetworkUtils.showToast(message);
    }

    public static void showToastResId(int resId) {
        NetworkUtils.showToast(resId);
    }

    public static void showToastWithDuration(String message, int duration) {
        // Any duration other than Toast.LENGTH_LONG, including a custom millisecond count, is
        // mapped to LENGTH_SHORT.
        ToastUtils.showToast(AppContextHolder.context, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void hideKeyboard(Context context, View view) {
        NetworkUtils.hideSoftKeyboard(context, view);
    }

    public static String getDeviceId(Context context) {
        // This is the telephony IMEI, or "" when it is missing or denied, a different source from
        // AppUtils.getDeviceId.
        return NetworkUtils.getDeviceImei(context);
    }

    public static int getSdkVersion() {
        return NetworkUtils.getSdkVersion();
    }
}
