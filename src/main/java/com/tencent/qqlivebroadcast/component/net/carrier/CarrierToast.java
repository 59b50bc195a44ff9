/*
 * Shows one shared toast with a custom TextView on the main thread, throttling repeats. The first
 * request posts CreateToastRunnable to build the toast. Later requests with new text post
 * ShowToastRunnable, which reuses that toast and view. The same text is shown again only after
 * about the toast's on-screen time has passed. State lives in static fields shared with the two
 * runnables.
 */
package com.tencent.qqlivebroadcast.component.net.carrier;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;

public class CarrierToast {

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Inflated once when the class loads, with no parent, and reused by every showing.
     */
    static TextView toastView = (TextView) LayoutInflater.from(BroadcastApplication.getAppContext()).inflate(R.layout.text_carrier_toast, null);
    static Toast toast;
    private static long lastShowTime;
    static String lastText;
    private static Runnable updateRunnable = new ShowToastRunnable();

    public static void showFreeText() {
        showToast(BroadcastApplication.getAppContext(),
                BroadcastApplication.getAppContext().getResources().getString(R.string.unicom_free_text), Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }

        // lastText is set before posting because ShowToastRunnable reads it when it runs, not when
        // it is posted.
        if (toast == null) {
            lastText = text;
            handler.post(new CreateToastRunnable(context, text, duration));
            lastShowTime = System.currentTimeMillis();
        } else if (lastText != null && !lastText.equals(text)) {
            lastText = text;
            handler.post(updateRunnable);
            lastShowTime = System.currentTimeMillis();
        } else {
            // Example: the same short text requested again after 1000 ms is dropped; after 2100 ms
            // it exceeds 2050 and is shown again.
            long interval;
            if (duration == Toast.LENGTH_LONG) {
                interval = 3550;
            } else {
                interval = 2050;
            }
            if (System.currentTimeMillis() - lastShowTime > interval) {
                lastText = text;
                handler.post(updateRunnable);
                lastShowTime = System.currentTimeMillis();
            }
        }
    }

}
