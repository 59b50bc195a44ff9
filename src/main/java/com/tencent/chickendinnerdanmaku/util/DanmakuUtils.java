package com.tencent.chickendinnerdanmaku.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.chickendinnerdanmaku.config.DanmakuConfig;

public final class DanmakuUtils {

    /**
     * Allows up to 8 characters. Longer text becomes its first 7 characters plus "...".
     */
    public static String ellipsize(String str) {
        return truncate(str, 8);
    }

    public static String ellipsizeShort(String str) {
        return truncate(str, 6);
    }

    // Keeps the first (i - 1) characters and appends "..." when the text is longer than i
    private static String truncate(String str, int i) {
        // Null or empty input yields an empty string, never null.
        if (!TextUtils.isEmpty(str)) {
            if (str.length() > i) {
                str = str.substring(0, i - 1) + "...";
            }
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Caps the width at 250 dp converted to pixels and rounded. At density 2.0 that is 500 px.
     */
    public static void limitMaxWidth(TextView textView) {
        textView.setMaxWidth((int) ((250.0f * DanmakuConfig.getContext().getResources().getDisplayMetrics().density) + 0.5f));
    }

    /**
     * Bounds the value to [200, 1000] ms. For example, 50 gives 200 and 5000 gives 1000.
     */
    public static long clampInterval(long j) {
        return Math.max(Math.min(1000L, j), 200L);
    }

    public static long getDefaultDuration() {
        return 10000L;
    }
}
