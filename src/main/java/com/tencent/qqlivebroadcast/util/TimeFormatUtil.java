package com.tencent.qqlivebroadcast.util;

import com.tencent.common.util.UrlUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Text helpers of the lists and cards: counts, times and dates, short titles.
 */
public class TimeFormatUtil {
    private static final long DAY = 86400000L;

    /** Counts under 10000 as they are, larger ones in 万 or 亿 with one rounded decimal. */
    public static String formatNumber(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        DecimalFormat format = new DecimalFormat("#0.#");
        if (count < 100000000L) {
            return format.format(count / 10000.0) + "万";
        }
        return format.format(count / 100000000.0) + "亿";
    }

    /** Counts in 万 or 亿 with one truncated decimal, as {@link UrlUtils#formatCount(long)}. */
    public static String formatNumberCompact(long count) {
        return UrlUtils.formatCount(count);
    }

    /** Digits grouped by three: 1234567 gives "1,234,567". */
    public static String formatGroupedNumber(long count) {
        return new DecimalFormat("#,###").format(count);
    }

    /** The count as it is while it has at most maxDigits digits, else compact. */
    public static String formatLargeCount(long count, int maxDigits) {
        String plain = String.valueOf(count);
        return plain.length() <= maxDigits ? plain : formatNumberCompact(count);
    }

    /**
     * Cuts text to maxChars, counting a character outside ASCII as two halves of one, and ends a
     * cut text with "…".
     */
    public static String ellipsizeByBytes(String text, int maxChars) {
        if (text == null) {
            return "";
        }
        int limit = maxChars * 2;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += text.charAt(i) < 128 ? 1 : 2;
            if (width > limit) {
                return text.substring(0, i) + "…";
            }
        }
        return text;
    }

    /** The text without any space. */
    public static String trimSpaces(String text) {
        return text == null ? "" : text.replace(" ", "");
    }

    /** True for a non-empty text of decimal digits only. */
    public static boolean isDecimal(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** True when the text parses as an int. */
    public static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Time in seconds, long past: "刚刚", "n分钟前", "n小时前", "昨天", then "M月d日". */
    public static String formatRelativeDate(long timeInSeconds) {
        long millis = timeInSeconds * 1000L;
        long passed = System.currentTimeMillis() - millis;
        if (passed < 60000L) {
            return "刚刚";
        } else if (passed < 3600000L) {
            return (passed / 60000L) + "分钟前";
        } else if (millis >= startOfToday()) {
            return (passed / 3600000L) + "小时前";
        } else if (millis >= startOfToday() - DAY) {
            return "昨天";
        }
        return format("M月d日", millis);
    }

    /** Time in milliseconds as "今天", "昨天", "明天" or "M月d日", without the hour. */
    public static String formatDayLabelSeconds(long timeInMillis) {
        long today = startOfToday();
        if (timeInMillis >= today && timeInMillis < today + DAY) {
            return "今天";
        } else if (timeInMillis >= today - DAY && timeInMillis < today) {
            return "昨天";
        } else if (timeInMillis >= today + DAY && timeInMillis < today + 2 * DAY) {
            return "明天";
        }
        return format("M月d日", timeInMillis);
    }

    /** Time in seconds as the day label and the hour, e.g. "明天 20:00". */
    public static String formatDayLabelMillis(long timeInSeconds) {
        long millis = timeInSeconds * 1000L;
        return formatDayLabelSeconds(millis) + " " + format("HH:mm", millis);
    }

    /** Time in seconds: "HH:mm" today, else "M月d日 HH:mm". */
    public static String formatTimeOrDate(long timeInSeconds) {
        long millis = timeInSeconds * 1000L;
        long today = startOfToday();
        return millis >= today && millis < today + DAY ? format("HH:mm", millis) : format("M月d日 HH:mm", millis);
    }

    /** Time in seconds: "HH:mm" today, else "M月d日". */
    public static String formatTimeOrShortDate(long timeInSeconds) {
        long millis = timeInSeconds * 1000L;
        long today = startOfToday();
        return millis >= today && millis < today + DAY ? format("HH:mm", millis) : format("M月d日", millis);
    }

    /**
     * Start time in seconds: "n分钟后开始" within the hour ahead, else the day label and the
     * hour.
     */
    public static String formatCountdownOrTime(long timeInSeconds) {
        long left = timeInSeconds * 1000L - System.currentTimeMillis();
        if (left > 0 && left < 3600000L) {
            return ((left + 59999L) / 60000L) + "分钟后开始";
        }
        return formatDayLabelMillis(timeInSeconds);
    }
}
