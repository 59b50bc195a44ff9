package com.tencent.qqlivebroadcast.util;

import android.content.res.Resources;

import com.tencent.common.util.app.AppContextHolder;
import com.tencent.qqlivebroadcast.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day and week boundaries for the watch history, and the "watched up to" text of a record.
 */
public final class WatchProgressUtil {

    private WatchProgressUtil() {
    }

    /** Today's midnight in milliseconds, read back from today's date. */
    public static long getStartOfToday() throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.parse(format.format(new Date())).getTime();
    }

    /** Midnight of this week's Monday in milliseconds. */
    public static long getStartOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * "Watched up to" text for a position of watchedSeconds, in hours, minutes or seconds as the
     * player's tip shows it. Empty when the record can't be played, has no position yet, or was
     * watched to its end (totalSeconds, when known).
     */
    public static String buildRemainingText(int watchedSeconds, int totalSeconds, Object unused, boolean playable) {
        if (!playable || watchedSeconds <= 0 || (totalSeconds > 0 && watchedSeconds >= totalSeconds)) {
            return "";
        }
        Resources res = AppContextHolder.context.getResources();
        int seconds = watchedSeconds % 60;
        int minutes = (watchedSeconds / 60) % 60;
        int hours = watchedSeconds / 3600;
        if (hours > 0) {
            return String.format(res.getString(R.string.last_watch_position_withhour), hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format(res.getString(R.string.last_watch_position), minutes, seconds);
        }
        return String.format(res.getString(R.string.last_watch_position_second), seconds);
    }
}
