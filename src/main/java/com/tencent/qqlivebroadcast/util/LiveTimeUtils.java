/*
 * Formats broadcast start times, countdowns, delays and actor lists against the synced server
 * clock, falling back to the device clock when no sync exists. Day checks use the start of today
 * in the default time zone, and labels come from string resources read once when the class loads.
 */
package com.tencent.qqlivebroadcast.util;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class LiveTimeUtils {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private static final String dayAfterTomorrowLabel = BroadcastApplication.getAppContext().getString(R.string.live_day_after_tomorrow);
    private static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final String expiredLabel = BroadcastApplication.getAppContext().getString(R.string.live_day_expired);
    private static final String subscribeLabel = BroadcastApplication.getAppContext().getString(R.string.live_hot_subscribe);
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final String todayLabel = BroadcastApplication.getAppContext().getString(R.string.live_today);
    private static final String tomorrowLabel = BroadcastApplication.getAppContext().getString(R.string.live_tomorrow);

    /**
     * Joins up to three non-empty names with spaces and adds an ellipsis after the third even if
     * no more follow, so A, B, C, D and A, B, C both give "A B C…". Null entries and empty names
     * don't count.
     */
    public static String joinActorNames(List<ActorInfo> list) {
        StringBuilder sb = new StringBuilder();
        if (!CommonUtils.isCollectionEmpty(list)) {
            int i = 0;
            for (ActorInfo actor : list) {
                if (!(actor == null || TextUtils.isEmpty(actor.userinfo.actorName))) {
                    if (i != 0) {
                        sb.append(' ');
                    }
                    sb.append(actor.userinfo.actorName);
                    i++;
                    if (i == 3) {
                        sb.append('…');
                        break;
                    }
                }
            }
        }
        return sb.toString();
    }

    public static String formatTime(long startTime) {
        return timeFormat.format(Long.valueOf(startTime));
    }

    public static String formatCountdown(long startTime) {
        long countDown = Math.max(0, startTime - getServerTime());
        // Within the hour, minutes are rounded up: 90 s left gives (90000 + 59999) / 60000 = 2,
        // and a start already passed counts as 0. From an hour out, the start is shown as HH:mm.
        if (countDown < 3600000) {
            return BroadcastApplication.getAppContext().getString(R.string.live_minutes_to_begin, Long.valueOf(((countDown + 60000) - 1) / 60000));
        }
        return formatTime(startTime);
    }

    public static String formatDelayText(long time) {
        // Over 30 minutes gives the out-of-date text; otherwise whole minutes plus one are shown,
        // so 0 s shows 1 and 61 s shows 2. A future time counts as no delay.
        long delayTime = Math.max(0, getServerTime() - time);
        if (delayTime > 1800000) {
            return BroadcastApplication.getAppContext().getString(R.string.live_outofdate);
        }
        return BroadcastApplication.getAppContext().getString(R.string.live_delayed_minutes, Long.valueOf((delayTime / 60000) + 1));
    }

    public static long getServerTime() {
        long time = ServerTimeUtil.getSyncedServerTime();
        // A synced time of 0 means no sync yet.
        if (time == 0) {
            return System.currentTimeMillis();
        }
        return time;
    }

    public static long getStartOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getServerTime());
        // Fields 11 to 14 are hour of day, minute, second and millisecond, so this is local
        // midnight of the server date.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    public static long getStartOfNextYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getServerTime());
        // Field 1 is the year, 2 the month (0 is January) and 5 the day of month, giving midnight
        // on 1 January next year.
        calendar.set(1, calendar.get(1) + 1);
        calendar.set(2, 0);
        calendar.set(5, 1);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    public static String formatDate(long startTimestamp, boolean subscribe) {
        if (subscribe) {
            return subscribeLabel;
        }
        long startOfToday = getStartOfToday();
        // Both bounds are exclusive, so a start exactly at midnight gets a full yyyy-MM-dd date
        // like every other day.
        if (startTimestamp < 86400000L + startOfToday && startTimestamp > startOfToday) {
            return todayLabel;
        }
        if (startTimestamp > getStartOfNextYear()) {
            return fullDateFormat.format(Long.valueOf(startTimestamp));
        }
        return fullDateFormat.format(Long.valueOf(startTimestamp));
    }

    public static String formatSchedule(long schedule) {
        // schedule is in seconds; it is converted to milliseconds for the today check but passed
        // to formatMonthDay unchanged.
        long timestamp = 1000L * schedule;
        long todayStart = getStartOfToday();
        if (timestamp >= 86400000L + todayStart || timestamp <= todayStart) {
            return CommonUtils.formatMonthDay(schedule);
        }
        return timeFormat.format(Long.valueOf(timestamp));
    }

    /**
     * Type 1 gives 2, types 2 and 4 give 5, and 5 gives 3. Type 3 gives 4 once server milliseconds
     * pass videoEndTime; before that, and for any other type, the result is 1.
     */
    public static int getLiveStatus(int videoType, long videoEndTime) {
        switch (videoType) {
            case 1:
                return 2;
            case 2:
            case 4:
                return 5;
            case 3:
                if (getServerTime() > videoEndTime) {
                    return 4;
                }
                break;
            case 5:
                return 3;
        }
        return 1;
    }
}
