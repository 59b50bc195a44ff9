package com.tencent.qqlivebroadcast.view.wheel.widget.bean;

/**
 * One entry of the notice time picker: a day ("M月d日 周X"), an hour ("HH时") or a minute ("mm分").
 * Fields that do not apply are -1.
 */
public class DateObject {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private int year = -1;
    private int month = -1;
    private int day = -1;
    private int week = -1;
    private int hour = -1;
    private int minute = -1;
    private final String listItem;

    /** A day; week counts on from the first day's weekday, 0 being Sunday. */
    public DateObject(int year, int month, int day, int week) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week % 7;
        this.listItem = month + "月" + day + "日 " + WEEK_DAYS[this.week];
    }

    /** An hour when isHour, else a minute. */
    public DateObject(int hour, int minute, boolean isHour) {
        if (isHour) {
            this.hour = hour;
            this.listItem = String.format("%02d时", hour);
        } else {
            this.minute = minute;
            this.listItem = String.format("%02d分", minute);
        }
    }

    public String getListItem() {
        return listItem;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
