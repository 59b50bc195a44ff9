/*
 * Keeps the date-time wheels inside a window measured from the current time: when a scroll ends, a
 * selection closer than stepMillis to now snaps to now plus stepMillis, and one beyond rangeMillis
 * is clamped to now plus rangeMillis.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import com.tencent.qqlivebroadcast.view.wheel.widget.views.OnWheelScrollListener;
import com.tencent.qqlivebroadcast.view.wheel.widget.views.WheelView;

// 日期滚动状态的监听
class DateRangeScrollListener implements OnWheelScrollListener {
    final ChangeDateTimeView mDateTimeView;

    DateRangeScrollListener(ChangeDateTimeView dateTimeView) {
        mDateTimeView = dateTimeView;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Now is re-read at every scroll end, so the window moves with the clock.
        mDateTimeView.baseCalendar.setTimeInMillis(System.currentTimeMillis());
        mDateTimeView.rangeCalendar.setTimeInMillis(mDateTimeView.baseCalendar.getTimeInMillis() + mDateTimeView.stepMillis);
        // For example, with a stepMillis of ten minutes, a selection four minutes ahead is moved
        // to ten minutes ahead; a selection in the past also lands in this branch.
        if (mDateTimeView.selectedCalendar.getTimeInMillis() - mDateTimeView.baseCalendar.getTimeInMillis() < mDateTimeView.stepMillis) {
            mDateTimeView.scrollToTime(mDateTimeView.rangeCalendar);
        } else if (mDateTimeView.selectedCalendar.getTimeInMillis() - mDateTimeView.baseCalendar.getTimeInMillis() > mDateTimeView.rangeMillis) {
            mDateTimeView.selectedCalendar.setTimeInMillis(mDateTimeView.baseCalendar.getTimeInMillis() + mDateTimeView.rangeMillis);
            mDateTimeView.scrollToTime(mDateTimeView.selectedCalendar);
        }
    }
}
