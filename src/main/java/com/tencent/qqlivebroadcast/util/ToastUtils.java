/*
 * Shows messages in one centred toast that is built once and then reused. All toast work is posted
 * to the main thread, so any thread may call these methods. The first call posts ToastShowTask to
 * create the shared Toast, and later calls post ToastUpdateTask, which reads lastMessage and
 * lastDuration. Duration 0 is short and 1 is long, as in Toast.
 */
package com.tencent.qqlivebroadcast.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import android.os.Handler;
import com.tencent.common.util.app.AppContextHolder;
import com.tencent.qqlivebroadcast.R;

public class ToastUtils {
    static String lastMessage;
    static int lastDuration;
    /**
     * Inflated once from the application context and used as the view of every toast.
     */
    static TextView toastTextView = ((TextView) LayoutInflater.from(AppContextHolder.context).inflate(R.layout.text_common_toast, null));
    static Toast toast;
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static long lastShowTime;
    private static Runnable updateToastTask = new ToastUpdateTask();

    public static void showShort(Context context, String message) {
        showToast(context, message, 0);
    }

    public static void showLong(Context context, String message) {
        showToast(context, message, 1);
    }

    public static void showShortResource(Context context, int resid) {
        showToast(context, context.getResources().getString(resid), 0);
    }

    public static void showLongResource(Context context, int resid) {
        showToast(context, context.getResources().getString(resid), 1);
    }

    public static void showResourceWithDuration(Context context, int resid, int duration) {
        showToast(context, context.getResources().getString(resid), duration);
    }

    public static void showToast(Context context, String msg, int duration) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            // toast is set only when the posted ToastShowTask runs, so calls made before then each
            // post their own show task.
            if (toast == null) {
                lastMessage = msg;
                handler.post(new ToastShowTask(context, msg, duration));
                lastShowTime = System.currentTimeMillis();
            } else if (lastMessage == null || lastMessage.equals(msg)) {
                // A repeat of the same message is dropped until 3550 ms (duration 1) or 2050 ms
                // (otherwise) have passed since the last actual show. For example, a short toast
                // repeated after 1 s is skipped.
                long duration2 = (long) (duration == 1 ? 3550 : 2050);
                if (System.currentTimeMillis() - lastShowTime > duration2) {
                    lastMessage = msg;
                    lastDuration = duration;
                    handler.post(updateToastTask);
                    lastShowTime = System.currentTimeMillis();
                }
            } else {
                // A different message replaces the text at once, whatever the time since the last
                // show.
                lastMessage = msg;
                lastDuration = duration;
                handler.post(updateToastTask);
                lastShowTime = System.currentTimeMillis();
            }
        }
    }
}
