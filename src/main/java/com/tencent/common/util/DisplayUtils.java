/*
 * Converts dp values to pixels and reads screen size and density, taking metrics from a given
 * Context, the app-wide context in AppContextHolder, or the default display; it also forwards blur
 * requests to FastBlur.
 */
package com.tencent.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.common.util.app.AppContextHolder;

/**
 * @Description: 屏幕信息
 */
public class DisplayUtils {

    public static float getDensity(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getAttrDimension(int[] attrs, int defaultValue) {
        return getAttrDimension(attrs, 0, defaultValue);
    }

    /**
     * Same lookup as ConfigUtil.getAttrDimension: defaultValue is kept when attrs or the theme is
     * null.
     */
    public static int getAttrDimension(int[] attrs, int id, int defaultValue) {
        int result = defaultValue;
        if (attrs != null && ThemeManager.getTheme() != null) {
            TypedArray a = ThemeManager.getTheme().obtainStyledAttributes(attrs);
            if (a != null) {
                result = a.getDimensionPixelSize(id, defaultValue);
                a.recycle();
            }
        }
        return result;
    }

    public static int dpToPx(@NonNull Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative results: dp 10 at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(@NonNull Context context, int dp) {
        // Unlike the float overload, density comes from the default display through WindowManager
        // rather than from the context's resources.
        DisplayMetrics dm = getDisplayMetrics2(context);
        return (int) (dp * dm.density + 0.5F);
    }

    public static DisplayMetrics getDisplayMetrics2(@NonNull Context context) {
        // get display metrics
        Display mDisplay = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics mMetrics = new DisplayMetrics();
        mDisplay.getMetrics(mMetrics);

        return mMetrics;
    }

    public static int dpToPx2(@NonNull Context context, int dp) {
        // The 0.5 takes the sign of dp, so negatives round away from zero too: dp -3 at density
        // 1.5 gives -4.5 - 0.5 = -5, where plain +0.5 would give -4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + (0.5F * (dp >= 0 ? 1 : -1)));
    }

    public static void blurBitmap(final Bitmap bitmap, final BlurCallback callback){
        // The 20 becomes BlurTask's iteration count, and the callback is invoked from
        // BlurTask.run.
        FastBlur.blur(bitmap, 20, callback);
    }

    public static int dpToPxFromApp(float dp) {
        return (int) (dp * AppContextHolder.context.getResources().getDisplayMetrics().density + 0.5F);
    }

    //获取手机宽/高较小的值
    public static int getMinScreenSize(@NonNull Context context) {
        return Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
    }

    public static int getAppDimensionPixelSize(int dimen) {
        return AppContextHolder.context.getResources().getDimensionPixelSize(dimen);
    }

    public static int dpToPx2(@NonNull Context context, float dp) {
        // A null context falls back to the app context; if no metrics are reachable, the dp value
        // is returned truncated and unscaled.
        context = (context == null) ? AppContextHolder.context : context;
        int r = (context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null)
                ? (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F) : (int) dp;
        return r;
    }
}
