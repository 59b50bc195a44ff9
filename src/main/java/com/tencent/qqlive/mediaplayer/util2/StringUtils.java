/*
 * Null-tolerant helpers: integer parsing that returns a caller's default instead of throwing, and
 * case-insensitive membership in a delimited list.
 */
package com.tencent.qqlive.mediaplayer.util2;

import android.text.TextUtils;

/**
 * String helpers of the player SDK.
 */
public class StringUtils {

    public static int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // " 12 " parses to 12. "12a" and values past the int range, such as "3000000000",
            // throw NumberFormatException and return the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String value, int defaultValue) {
        return parseIntOrDefault(value, defaultValue);
    }

    public static int toInt(String value, int defaultValue) {
        return parseIntOrDefault(value, defaultValue);
    }

    /** Whether a list separated by commas or semicolons holds the item, ignoring case. */
    public static boolean containsItem(String list, String item) {
        if (TextUtils.isEmpty(list) || TextUtils.isEmpty(item)) {
            return false;
        }
        // The pattern splits on commas, semicolons and vertical bars. Each entry is trimmed, so
        // containsItem("a, B|c", "b") is true.
        for (String entry : list.split("[,;|]")) {
            if (item.equalsIgnoreCase(entry.trim())) {
                return true;
            }
        }
        return false;
    }
}
