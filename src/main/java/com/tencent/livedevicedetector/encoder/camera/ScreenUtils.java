/*
 * Static screen helpers that read the display's pixel width or height and show bottom-centred
 * toasts. Toasts are de-duplicated by remembering the last message shown. The remembered message
 * is shared with ToastResetTask, which clears it on the main looper after a delay.
 */
package com.tencent.livedevicedetector.encoder.camera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

public class ScreenUtils {

    /**
     * Starts as null and is set back to the empty string by ToastResetTask. Because empty messages
     * are never shown, neither value blocks a real message.
     */
    static String lastMessage;

    private static void requireNonNull(Object obj)
    {
        if (obj == null)
        {
            throw new RuntimeException("Object Cannot be null");
        }
    }

    public static int getScreenWidth(@NonNull Context context)  {
        requireNonNull(context);
        int width = 0 ;
        if (context != null) {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            // From API 17 on, getRealMetrics reports the full display size, including areas taken
            // by system decorations. Older versions report the size available to the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealMetrics(outMetrics);
            } else {
                wm.getDefaultDisplay().getMetrics(outMetrics);
            }
            width = outMetrics.widthPixels;
        }
        return width ;
    }

    public static int getScreenHeight(@NonNull Context context)  {
        requireNonNull(context);
        int height = 0 ;
        if (context != null) {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealMetrics(outMetrics);
            } else {
                wm.getDefaultDisplay().getMetrics(outMetrics);
            }
            height = outMetrics.heightPixels;
        }
        return height;
    }

    public static void showToast(Context context, String message, int duration){
        // A message identical to the last one is skipped until the reset runs. Each shown toast
        // posts its own reset, so an earlier pending reset can clear the guard set by a newer
        // message.
        if(!TextUtils.isEmpty(message) && !message.equals(lastMessage)){
            Toast toast = Toast.makeText(context, message, duration);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            lastMessage = message;
            toast.show();
            // the same message may be shown again after two seconds
            new Handler(Looper.getMainLooper()).postDelayed(new ToastResetTask(), 2000);
        }
    }

}
