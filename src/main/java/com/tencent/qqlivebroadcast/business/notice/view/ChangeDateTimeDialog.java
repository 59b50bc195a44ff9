/*
 * Builds a dialog with three wheels for picking a date, an hour and a minute for a scheduled
 * start. The constructor reads the allowed lead-time window from preferences and builds the three
 * item lists. onCreate then works out the first selection and binds each list to a WheelView
 * through a DateWheelAdapter. The listener classes in this package read and write the
 * package-visible fields (wheels, adapters, scheduleTime and the init, current, select and recover
 * values) to restyle items and snap the wheels back after a scroll. Any dismissal hands the
 * wheels' current values to the registered DateTimeSelectedListener.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.PrefsUtils;
import com.tencent.qqlivebroadcast.view.wheel.widget.bean.DateObject;
import com.tencent.qqlivebroadcast.view.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public final class ChangeDateTimeDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener
{
    private static final String TAG = "ChangeDateTimeDialog";

    WheelView wvDate;
    WheelView wvHour;
    WheelView wvMinute;
    private View vChangeBirth;
    private View vChangeBirthChild;
    ArrayList<DateObject> dateList = new ArrayList<DateObject>();
    private ArrayList<DateObject> hourList = new ArrayList<DateObject>();
    private ArrayList<DateObject> minuteList = new ArrayList<DateObject>();
    private int maxTextSize = 18;
    private int middleTextSize = 15;
    private int minTextSize = 12;
    /**
     * Set once the first onCreate has computed the init, recover and select values, so a later
     * onCreate on the same instance reuses them instead of reading the clock again.
     */
    private boolean issetdata = false;
    private Context context;
    private DateTimeSelectedListener onDateChangeListener;
    private long minSchedulepretime;// 允许创建的最小时间间隔
    private long maxSchedulepretime;// 允许创建的最大时间间隔
    private int minSchedulepretimeForMinute;// 制定最小时间间隔的分钟数
    private int maxSchedulepretimeForDay;// 制定最大时间间隔的天数
    /**
     * Captured when the dialog is constructed, so the date list and the current and earliest-start
     * values all use this instant, not the moment the dialog is shown.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * -1 means a new schedule; any other value is an existing start that the wheels open at, and
     * it switches the scroll listener to a different snap-back rule.
     */
    long scheduleTime = -1;// 现场的开始时间
    DateWheelAdapter mDateAdapter;
    DateWheelAdapter mHourAdapter;
    DateWheelAdapter mMinuteAdapter;
    /**
     * Where the wheels open: now plus the minimum lead time, or the date and time taken from
     * scheduleTime.
     */
    int initMonth;
    int initDay;
    int initHour;
    int initMinute;
    /**
     * Clock values at construction; the month is 1-based.
     */
    int currentMonth;
    int currentDay;
    int currentHour;
    int currentMinute;
    /**
     * Month and day of the date wheel's current item, kept up to date by DateWheelChangedListener.
     */
    int selectMonth;
    int selectDay;
    int selectHour;
    int selectMinute;
    /**
     * Earliest allowed start, now plus the minimum lead time; unlike init, scheduleTime does not
     * overwrite it.
     */
    int recoverMonth;
    int recoverDay;
    int recoverHour;
    int recoverMinute;
    private DateObject dateObject;

    public ChangeDateTimeDialog(Context context, long scheduleTime)
    {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.scheduleTime = scheduleTime;
        // The defaults are 15 minutes and 60 days in milliseconds; the L suffix keeps the 60-day
        // product, 5,184,000,000, from overflowing int.
        minSchedulepretime = PrefsUtils.getLongPref("minScheduleTimeInterval", 15 * 60 * 1000);
        maxSchedulepretime = PrefsUtils.getLongPref("maxScheduleTimeInterval", 60 * 24 * 60 * 60 * 1000L);

        Logger.log(TAG, "ChangeDateTimeDialog:minSchedulepretime" + minSchedulepretime, 2);
        Logger.log(TAG, "ChangeDateTimeDialog: maxSchedulepretime" + maxSchedulepretime, 2);

        // Integer division truncates: a 90-second minimum gives 1 minute, and a 36-hour maximum
        // gives 1 day.
        minSchedulepretimeForMinute = (int) (minSchedulepretime / (60 * 1000));// 制定最小时间间隔的分钟数
        maxSchedulepretimeForDay = (int) (maxSchedulepretime / (24 * 60 * 60 * 1000));// 制定最大时间间隔的天数

        Logger.log(TAG, "ChangeDateTimeDialog:minSchedulepretimeForMinute" + minSchedulepretimeForMinute, 2);
        Logger.log(TAG, "ChangeDateTimeDialog: maxSchedulepretimeForDay" + maxSchedulepretimeForDay, 2);

        // The lists must exist before onCreate, which searches them for the first wheel positions.
        buildDateList();
        buildHourList();
        buildMinuteList();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notice_dialog_change_date);
        wvDate = (WheelView) findViewById(R.id.wv_birth_year);
        wvHour = (WheelView) findViewById(R.id.wv_birth_month);
        wvMinute = (WheelView) findViewById(R.id.wv_birth_day);
        vChangeBirth = findViewById(R.id.ly_myinfo_changebirth);
        vChangeBirthChild = findViewById(R.id.ly_myinfo_changebirth_child);
        // The outer layout and its child both route clicks to onClick, which dismisses for any
        // view except the child, so taps on the content area keep the dialog open.
        vChangeBirth.setOnClickListener(this);
        vChangeBirthChild.setOnClickListener(this);
        setOnDismissListener(this);
        if (!issetdata)
        {
            currentMonth = calendar.get(Calendar.MONTH) + 1;
            currentDay = calendar.get(Calendar.DATE);
            currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            currentMinute = calendar.get(Calendar.MINUTE);

            initMonth = currentMonth;
            initDay = currentDay;
            initHour = currentHour;
            initMinute = currentMinute;

            // Adds the lead time with a carry into the hour: at 10:50 plus 15, 65 becomes minute 5
            // of hour 11; at 23:50 the hour reaches 24, wraps to 0 and moves to the next day.
            if (initMinute + minSchedulepretimeForMinute >= 60)
            {
                initMinute = (initMinute + minSchedulepretimeForMinute) % 60;// 分钟日期
                initHour++;

                if (initHour >= 24)
                {
                    initHour = initHour % 24; // 小时日历
                    initDay++;// 日期日历

                    // The day is checked against currentMonth's length; past its end it becomes
                    // day 1 of the next month, with 12 wrapping to 1 through the modulo.
                    if (initDay > daysInMonth(calendar.get(Calendar.YEAR), currentMonth)) // 超出当个月的日期
                    {
                        initMonth = initMonth % 12 + 1;// 月日历
                        initDay = 1;
                    }
                }
            }
            else
            {
                initMinute = initMinute + minSchedulepretimeForMinute;

            }


            // recover keeps this computed earliest start even when scheduleTime overwrites init
            // below.
            recoverMonth = initMonth;
            recoverDay = initDay;
            recoverHour = initHour;
            recoverMinute = initMinute;

            selectMonth = initMonth;
            selectDay = initDay;
            selectHour = initHour;
            selectMinute = initMinute;

            if (scheduleTime != -1)// 重置
            {
                // The formatted month-day of scheduleTime is matched as a prefix of the date
                // labels; with no match the date stays at the computed earliest start, while hour
                // and minute still come from scheduleTime.
                int index = -1;
                String currentdate = CommonUtils.formatMonthDay(scheduleTime);

                for (int i = 0; i < dateList.size(); i++)
                {
                    String pcurrentDate = dateList.get(i).getListItem();

                    if (pcurrentDate.startsWith(currentdate))
                    {
                        index = i;
                        break;
                    }
                }
                if (index != -1)
                {
                    initMonth = dateList.get(index).getMonth();
                    initDay = dateList.get(index).getDay();
                }
                initHour = Integer.parseInt(CommonUtils.formatHour(scheduleTime));
                initMinute = Integer.parseInt(CommonUtils.formatMinute(scheduleTime));
            }
            issetdata = true;
        }

        mDateAdapter = new DateWheelAdapter(this, context, dateList, getDateIndex(initMonth, initDay) + 1,
                maxTextSize, minTextSize, middleTextSize);
        wvDate.setVisibleItems(5);
        wvDate.setViewAdapter(mDateAdapter);

        mHourAdapter = new DateWheelAdapter(this, context, hourList, getHourIndex(initHour) + 1, maxTextSize,
                minTextSize, middleTextSize);
        wvHour.setVisibleItems(5);
        wvHour.setViewAdapter(mHourAdapter);

        mMinuteAdapter = new DateWheelAdapter(this, context, minuteList, getMinuteIndex(initMinute), maxTextSize,
                minTextSize, middleTextSize);
        wvMinute.setVisibleItems(5);
        wvMinute.setViewAdapter(mMinuteAdapter);

        // The listeners are added before the setCurrentItem calls below, so any change those calls
        // raise also updates the styles and selectMonth and selectDay.
        wvDate.addChangingListener(new DateWheelChangedListener(this));
        wvDate.addScrollingListener(new DateWheelScrollListener(this));

        wvHour.addChangingListener(new HourChangedListener(this));
        wvHour.addScrollingListener(new HourScrollListener(this));

        wvMinute.addChangingListener(new MinuteChangedListener(this));
        wvMinute.addScrollingListener(new MinuteScrollListener(this));

        wvDate.setCurrentItem(getDateIndex(initMonth, initDay));
        wvHour.setCurrentItem(getHourIndex(initHour));
        wvMinute.setCurrentItem(getMinuteIndex(initMinute));
    }

    /**
     * Fills dateList with maxSchedulepretimeForDay + 4 consecutive dates starting four days before
     * the construction date; with the 60-day default that is 64 entries, ending 59 days after
     * today.
     */
    private void buildDateList()
    {
        int jyear = calendar.get(Calendar.YEAR);
        int jmonth = calendar.get(Calendar.MONTH) + 1;
        int jday_of_month = calendar.get(Calendar.DAY_OF_MONTH);
        int jday_of_week = calendar.get(Calendar.DAY_OF_WEEK);

        int day_start;

        // Going four days back stays in this month only when the day is above 4.
        if (jday_of_month - 4 > 0)
        {
            day_start = jday_of_month - 4;
        }
        else
        {
            // the list starts four days back, in the previous month
            if (jmonth > 1)
            {
                jmonth--;
            }
            else
            {
                jyear--;
                jmonth = 12;
            }

            // Starts from the previous month's length: days 1 to 3 subtract the shortfall, so
            // March 2 after a 28-day February gives 28 + 2 - 4 = 26, and day 4 gives that month's
            // last day.
            day_start = daysInMonth(jyear, jmonth);
            if (jday_of_month < 4)
            {
                day_start = day_start + jday_of_month - 4;
            }
            else if (jday_of_month != 4)
            {
                day_start = jday_of_month;
            }
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7; this moves it back four modulo 7, so Wednesday
        // (4) gives 0, and each date then gets week_start + j, which keeps growing past 6.
        int week_start = (jday_of_week - 4 + 7) % 7;
        int day = day_start;
        int month = jmonth;
        int year = jyear;
        for (int j = 0; j < maxSchedulepretimeForDay + 4; j++)
        {
            // Once day passes the month's length it rolls to day 1 of the next month, and past
            // December to January of the next year; only the object built after this rollover is
            // added.
            if (day <= daysInMonth(year, month))
            {
                dateObject = new DateObject(year, month, day, week_start + j);
            }
            else if (day > daysInMonth(year, month))
            {

                month += 1;
                day = 1;
            }

            if (month > 12)
            {
                year += 1;
                month = 1;
            }
            dateObject = new DateObject(year, month, day, week_start + j);

            dateList.add(dateObject);
            day++;
        }
    }

    /**
     * Returns -1 for a month outside 1 to 12; February has 29 days when the year is divisible by 4
     * but not by 100.
     */
    private static int daysInMonth(final int year, final int month)
    {
        int day_of_month = -1;

        final boolean leapYear = year % 4 == 0 && year % 100 != 0;

        for (int i = 1; i <= 12; i++)
        {
            switch (month)
            {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    day_of_month = 31;
                    break;

                case 2:
                    day_of_month = leapYear ? 29 : 28;

                    break;

                case 4:
                case 6:
                case 9:
                case 11:
                    day_of_month = 30;
                    break;

                default:
                    break;
            }

        }
        return day_of_month;
    }

    /**
     * Clearing first keeps repeated calls from duplicating entries; the hours go 0 to 23 in order,
     * so each hour's index equals its value.
     */
    private void buildHourList()
    {
        hourList.clear();
        int length = 24;

        for (int i = 0; i < length; i++)
        {
            int initHour = 0;
            dateObject = new DateObject((initHour + i) % 24, -1, true);

            hourList.add(dateObject);
        }

    }

    /**
     * Minutes 0 to 59 in order, so each minute's index equals its value.
     */
    private void buildMinuteList()
    {
        minuteList.clear();
        int length = 60;

        for (int i = 0; i < length; i++)
        {
            int initMinute = 0;

            dateObject = new DateObject(-1, (initMinute + i) % 60, false);

            minuteList.add(dateObject);
        }
    }

    public final void setOnDateChangeListener(DateTimeSelectedListener onDateChangeListener)
    {
        this.onDateChangeListener = onDateChangeListener;
    }

    @Override
    public final void onClick(View v)
    {
        // Any dismissal triggers onDismiss, so this tap also reports the current selection.
        if (v != vChangeBirthChild)
        {
            dismiss();
        }
    }

    /**
     * Reads the entry under the wheel's current item, which needs onCreate to have set wvHour.
     */
    public final int getSelectedHour()
    {
        int currentHour = hourList.get(wvHour.getCurrentItem()).getHour();
        return currentHour;
    }

    public final int getSelectedMinute()
    {
        int currentMinute = minuteList.get(wvMinute.getCurrentItem()).getMinute();
        return currentMinute;
    }

    /**
     * Styles the item views the adapter has handed out by comparing their text with the current
     * label and its two neighbours, which wrap around: with 24 hours and item 0 current, the
     * neighbours are items 1 and 23. Views that share a label get the same style, and an adapter
     * with no items would divide by zero here.
     */
    public final void updateItemStyles(DateWheelAdapter adapter, WheelView wheel)
    {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = adapter.getItemsCount();
        int currentItem = wheel.getCurrentItem();
        String itemText = (String) adapter.getItemText((currentItem + 1) % size);
        String itemText2 = (String) adapter.getItemText((currentItem - 1 + size) % size);
        String itemText3 = (String) adapter.getItemText(currentItem);

        for (int i = 0; i < arrayList.size(); i++)
        {
            TextView textView = (TextView) arrayList.get(i);
            String currentText = textView.getText().toString();
            if (itemText3.equals(currentText))
            {
                textView.setTextSize(maxTextSize);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.getPaint().setFakeBoldText(true);
            }
            else if (itemText.equals(currentText) || itemText2.equals(currentText))
            {
                textView.setTextSize(middleTextSize);
                textView.setTextColor(context.getResources().getColor(R.color.date_text_color_1));
            }
            else
            {
                textView.setTextSize(minTextSize);
                textView.setTextColor(context.getResources().getColor(R.color.date_text_color_2));
            }
        }
    }

    /**
     * Returns the first date whose label starts with the prefix M月D日, or 0 (four days before
     * today) when none does; the trailing 日 stops 1月1日 from matching 1月10日, and the year is not
     * part of the key.
     */
    public final int getDateIndex(int xxMonth, int xxDay)
    {
        int currentindex = 0;
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(xxMonth).append("月").append(xxDay).append("日");
        int length = dateList.size();

        for (int j = 0; j < length; j++)
        {
            String pcurrentDate = dateList.get(j).getListItem();

            if (pcurrentDate.startsWith(sBuffer.toString()))
            {
                currentindex = j;
                break;
            }
        }

        return currentindex;
    }

    /**
     * Linear search that returns 0 when no entry matches, for example for a minute outside 0 to
     * 59.
     */
    public final int getMinuteIndex(int xxminute)
    {
        int currentindex = 0;
        int length = minuteList.size();

        for (int j = 0; j < length; j++)
        {
            int pminute = minuteList.get(j).getMinute();

            if (pminute == xxminute)
            {
                currentindex = j;
                break;
            }
        }

        return currentindex;
    }

    /**
     * Same search over the hours; an hour outside 0 to 23 also gives 0.
     */
    public final int getHourIndex(int xxhour)
    {
        int currentindex = 0;
        int length = hourList.size();

        for (int j = 0; j < length; j++)
        {
            int phour = hourList.get(j).getHour();
            if (phour == xxhour)
            {
                currentindex = j;
                break;
            }
        }

        return currentindex;
    }

    /**
     * Runs on each dismissal, whatever causes it, and passes the year, month, day, hour and minute
     * of the three wheels' current items; with no listener set, nothing is reported.
     */
    @Override
    public final void onDismiss(DialogInterface arg0)
    {
        if (onDateChangeListener != null)
        {
            onDateChangeListener.onDateTimeSelected(dateList.get(wvDate.getCurrentItem()).getYear(), dateList.get(wvDate
                    .getCurrentItem()).getMonth(), dateList.get(wvDate.getCurrentItem()).getDay(), hourList.get(wvHour
                    .getCurrentItem()).getHour(), minuteList.get(wvMinute.getCurrentItem()).getMinute());
        }
    }
}
