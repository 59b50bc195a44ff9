/*
 * Static helpers shared across the app: empty checks for strings, collections and maps,
 * dp-to-pixel conversion, conversions between epoch seconds and display strings, a click debounce
 * check, colored-substring builders, string and int fallbacks, and resource lookups. Resource
 * lookups either go through the Resources captured once when the class loads (getString2) or ask
 * the application context on every call (getResources2, getColor2, getFormattedString). Click
 * bookkeeping lives in static fields, so it is one state for the whole process.
 */
package com.tencent.qqlivebroadcast.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 常用辅助方法
 */
public class CommonUtils {

    /**
     * Time of the last click that isFastClick treated as normal; fast clicks leave it unchanged,
     * so the one-second window is always measured from the last accepted click.
     */
    private static long lastClickTime = 0;

    private static int clickCount = 0;

    private static int skipCount = 0;

    /**
     * Captured once when the class is first loaded, so the application context must already exist
     * by then; getString2 reads through this instance.
     */
    private static Resources resources = BroadcastApplication.getAppContext().getResources();

    private static int counter = 0;


    public static final HashMap<String, String> stringCache = new HashMap<String, String>();

    /**
     * 获取Resources
     *
     * @return Resources
     */
    public static Resources getResources2() {
        // Looked up from the application context on every call, unlike the cached resources field.
        return BroadcastApplication.getAppContext().getResources();
    }

    /**
     * 字符串是否是空
     *
     * @param str str
     * @return true,str空；false,str非空
     */
    public static boolean isStringEmpty(String str) {
        // Null and zero-length both count as empty; a string of spaces does not.
        return str == null || str.length() <= 0;
    }

    /**
     * Collection是否是空
     *
     * @param collection collection
     * @return true,collection空;false,collection非空
     */
    public static boolean isCollectionEmpty(Collection<? extends Object> collection) {
        return collection == null || collection.size() <= 0;
    }

    /**
     * Map是否是空
     *
     * @param map map
     * @return true,map空；false,map非空
     */
    public static boolean isMapEmpty(Map<? extends Object, ? extends Object> map) {
        return map == null || map.size() <= 0;
    }

    /**
     * Multiplies by the screen density and rounds to nearest by adding 0.5 before truncating:
     * density 1.5 and 3 dp give 4.5 + 0.5 = 5 px; density 2 and 10 dp give 20.5, truncated to 20
     * px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int pxValue = (int) (dpValue * scale + 0.5f);
        return pxValue;
    }

    /**
     * 获取字符串
     *
     * @param id id
     * @return String
     */
    public static String getString2(int id) {
        return resources.getString(id);
    }

    /**
     * Parses text shaped like yyyy/MM/dd HH:mm:ss in the default time zone and returns whole
     * seconds since the epoch, dropping the milliseconds; returns -1 when the text does not parse.
     */
    public static long parseDateToSeconds(String date_str) {
        // A new SimpleDateFormat per call avoids sharing one between threads, because that class
        // is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d = null;
        long resultTime = -1;
        try {
            d = sdf.parse(date_str);
            resultTime = d.getTime() / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return resultTime;
    }

    /**
     * 将时间转换成yyyy/MM/dd HH:mm:ss格式的字符串
     *
     * @param timeInSeconds 秒数（从1970开始）
     */
    public static String formatFullDateTime(long timeInSeconds) {
        // Inverse of parseDateToSeconds: the seconds are scaled to milliseconds for Date and
        // formatted in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String format = sdf.format(new Date(timeInSeconds * 1000L));
        return format;
    }

    /**
     * 将时间转换成M月dd日 HH:mm格式的字符串
     *
     * @param timeInSeconds 秒数（从1970开始）
     */
    public static String formatMonthDayTime(long timeInSeconds) {
        // Each field is formatted on its own and joined with the Chinese month and day markers;
        // the result is the same as formatMonthDayTimeCompact.
        long timeInMilliSeconds = timeInSeconds * 1000L;
        String month = new SimpleDateFormat("M").format(new Date(timeInMilliSeconds));
        String day = new SimpleDateFormat("dd").format(new Date(timeInMilliSeconds));
        String hour = new SimpleDateFormat("HH").format(new Date(timeInMilliSeconds));
        String min = new SimpleDateFormat("mm").format(new Date(timeInMilliSeconds));
        StringBuffer sb = new StringBuffer();
        sb.append(month).append("月").append(day).append("日").append(" " + hour).append(":").append(min);

        return sb.toString();
    }

    /**
     * 将时间转换成M月dd日 HH:mm格式的字符串
     *
     * @param timeInSeconds 秒数（从1970开始）
     */
    public static String formatMonthDayTimeCompact(long timeInSeconds) {
        long timeInMilliSeconds = timeInSeconds * 1000L;
        String month = new SimpleDateFormat("M").format(new Date(timeInMilliSeconds));
        String day = new SimpleDateFormat("dd").format(new Date(timeInMilliSeconds));
        String hour = new SimpleDateFormat("HH").format(new Date(timeInMilliSeconds));
        String min = new SimpleDateFormat("mm").format(new Date(timeInMilliSeconds));
        StringBuffer sb = new StringBuffer();
        sb.append(month).append("月").append(day).append("日").append(" ").append(hour).append(":").append(min);

        return sb.toString();
    }

    /**
     * 格式化精确到小时分钟的时间
     *
     * @param timeInSeconds 秒数
     */
    public static String formatHourMinute(long timeInSeconds) {
        // Zero-padded 24-hour time, so 9:05 comes out as 09:05.
        long timeInMilliSeconds = timeInSeconds * 1000L;
        String hour = new SimpleDateFormat("HH").format(new Date(timeInMilliSeconds));
        String min = new SimpleDateFormat("mm").format(new Date(timeInMilliSeconds));
        StringBuffer sb = new StringBuffer();
        sb.append(hour).append(":").append(min);
        return sb.toString();
    }

    /**
     * 将日期格式化成月和日两个部分(单位秒)
     *
     * @param timeInSeconds 秒数
     */
    public static String formatMonthDay(long timeInSeconds) {
        long timeInMilliSeconds = timeInSeconds * 1000L;
        String month = new SimpleDateFormat("MM").format(new Date(timeInMilliSeconds));
        String day = new SimpleDateFormat("dd").format(new Date(timeInMilliSeconds));

        StringBuffer sb = new StringBuffer();
        // MM and dd give zero-padded text; parsing them to int drops the leading zero, so 03 is
        // printed as 3.
        sb.append(Integer.parseInt(month)).append("月").append(Integer.parseInt(day)).append("日");

        return sb.toString();
    }

    /**
     * 快速点击判断
     *
     * @return true，是快速点击
     */
    public synchronized static boolean isFastClick() {
        boolean result = false;
        long curTime = System.currentTimeMillis();
        long div_time = curTime - lastClickTime;
        // A gap of 1 to 999 ms counts as fast; a zero or negative gap (same millisecond or clock
        // moved back) and a gap of 1000 ms or more count as normal. Example: accepted at 0, a tap
        // at 600 is fast, a tap at 1100 is normal and becomes the new reference.
        if (div_time > 0 && div_time < 1000) {
            result = true;
            Logger.logDebug("Util", "is fast div time： " + (curTime - lastClickTime));
        } else {
            Logger.logDebug("Util", "is normal div time： " + (curTime - lastClickTime));
            lastClickTime = curTime;
        }
        return result;
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        // A recycled bitmap can no longer be drawn, so it fails the check just like null.
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Display information of the provided object, the class type and its identity; method is null-safe.
     *
     * @param obj any object
     * @return null if obj is null, otherwise "&lt;ClassName&gt;@&lt;System.identityHashCode(obj)&gt;"
     */
    public static String describeObject(Object obj) {
        return (obj == null) ? null : (obj.getClass().getSimpleName() + '@' + System.identityHashCode(obj));
    }

    /**
     * Colors the first occurrence of query in target; query is expected to occur in target, since
     * the span bounds come straight from indexOf. EXCLUSIVE_EXCLUSIVE keeps text later inserted at
     * either edge uncolored.
     */
    @NonNull
    public static SpannableStringBuilder highlightText(int color, String query, String target) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(target);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(color);
        int start = target.indexOf(query);
        spannableString.setSpan(foregroundSpan, start, start + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Colors the first occurrence of query1 and the last occurrence of query2 with separate spans,
     * so equal queries can mark different places: for target aXa with both queries a, both ends
     * are colored.
     */
    @NonNull
    public static SpannableStringBuilder highlightTextTwice(int color, String query1, String query2, String target) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(target);
        int startIndex = target.indexOf(query1);
        int endIndex = startIndex + query1.length();
        spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = target.lastIndexOf(query2);
        endIndex = startIndex + query2.length();
        spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static String defaultIfEmpty(String input, String defInput) {
        // Empty means null or zero-length, as decided by isStringEmpty.
        if (isStringEmpty(input)) {
            return defInput;
        } else {
            return input;
        }
    }

    /**
     * Returns defInt for null, empty, non-numeric or out-of-range input such as 12a or
     * 99999999999; the NumberFormatException is printed and swallowed.
     */
    public static int parseIntOrDefault(String input, int defInt) {
        int val = defInt;
        try {
            if (!isStringEmpty(input)) {
                val = Integer.parseInt(input);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Zeroes both click counters; the click count goes through its setter.
     */
    public static void resetClickCounters() {
        setClickCount(0);
        skipCount = 0;
    }

    public static void setClickCount(int clickCount) {
        CommonUtils.clickCount = clickCount;
    }

    public static int getColor2(int resId) {
        return getResources2().getColor(resId);
    }

    /**
     * formatParams fill the placeholders of the string resource in order, e.g. %1$d takes the
     * first argument.
     */
    public static String getFormattedString(int formatResId, Object... formatParams) {
        return getResources2().getString(formatResId, formatParams);
    }
}
