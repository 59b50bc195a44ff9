/*
 * Static helpers for danmaku text and timing: shortening text longer than 8 or 6 characters,
 * capping a TextView at 250 dp, clamping an interval to 200 to 1000 ms, and a default duration of
 * 10000 ms.
 */
package com.tencent.chickendinnerdanmaku.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.chickendinnerdanmaku.config.DanmakuConfig;

public final class DanmakuUtils {

    public static String ellipsize(String text) {
        return truncate(text, 8);
    }

    public static String ellipsizeShort(String text) {
        return truncate(text, 6);
    }

    // Keeps the first (maxLength - 1) characters and appends "..." when the text is longer than maxLength
    private static String truncate(String text, int maxLength) {
        // Null or empty text becomes "". With maxLength 8, "abcdefghij" becomes "abcdefg...", ten
        // characters in all, while text of exactly 8 characters comes back unchanged.
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > maxLength) {
                text = text.substring(0, maxLength - 1) + "...";
            }
        } else {
            text = "";
        }
        return text;
    }

    public static void limitMaxWidth(TextView textView) {
        // 250 dp is converted to pixels and rounded, so density 3 gives 750; this requires
        // DanmakuConfig to hold a context.
        textView.setMaxWidth((int) ((250.0f * DanmakuConfig.getContext().getResources().getDisplayMetrics().density) + 0.5f));
    }

    public static long clampInterval(long interval) {
        // Same 200 to 1000 ms range the director presenter applies inline: 50 gives 200 and 5000
        // gives 1000.
        return Math.max(Math.min(1000L, interval), 200L);
    }

    public static long getDefaultDuration() {
        return 10000L;
    }
}
