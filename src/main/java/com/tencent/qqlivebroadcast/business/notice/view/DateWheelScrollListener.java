/*
 * When the date wheel stops scrolling, moves all three wheels back if the chosen date is not after
 * a limit, then restyles the date items.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import com.tencent.qqlivebroadcast.view.wheel.widget.views.OnWheelScrollListener;
import com.tencent.qqlivebroadcast.view.wheel.widget.views.WheelView;

final class DateWheelScrollListener implements OnWheelScrollListener
{
    final ChangeDateTimeDialog dialog;

    DateWheelScrollListener(ChangeDateTimeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onScrollingStarted(WheelView wheel)
    {
    }

    @Override
    public final void onScrollingFinished(WheelView wheel)
    {
        if (dialog.scheduleTime == -1)
        {
	    // For a new schedule, a date on or before the earliest allowed day, compared by month and
	    // then day, resets the date, hour and minute to the recover values; picking the earliest
	    // day itself, say 3月5日, also resets the time.
	    if (dialog.selectMonth < dialog.recoverMonth || dialog.selectMonth == dialog.recoverMonth && dialog.selectDay <= dialog.recoverDay)
            {
	        dialog.wvDate.setCurrentItem(dialog.getDateIndex(dialog.recoverMonth, dialog.recoverDay));
	        dialog.wvMinute.setCurrentItem(dialog.getMinuteIndex(dialog.recoverMinute));
	        dialog.wvHour.setCurrentItem(dialog.getHourIndex(dialog.recoverHour));
            }
        }
        else
        {
	    // For an existing schedule, picking today or an earlier day returns the wheels to the
	    // schedule's own init date and time.
	    if(dialog.selectMonth<dialog.currentMonth || dialog.selectMonth==dialog.currentMonth && dialog.selectDay<=dialog.currentDay)
            {
	        dialog.wvDate.setCurrentItem(dialog.getDateIndex(dialog.initMonth, dialog.initDay));
	        dialog.wvMinute.setCurrentItem(dialog.getMinuteIndex(dialog.initMinute));
	        dialog.wvHour.setCurrentItem(dialog.getHourIndex(dialog.initHour));
            }
        }

        dialog.updateItemStyles(dialog.mDateAdapter, wheel);
    }
}
