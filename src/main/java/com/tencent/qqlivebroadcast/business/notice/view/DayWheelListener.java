/*
 * Handles a change on the wheel it is attached to by restyling minuteAdapter's items, passing the
 * new index to onMinuteScrolled, and then calling notifyChanged on the date-time view.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import com.tencent.qqlivebroadcast.view.wheel.widget.views.OnWheelChangedListener;
import com.tencent.qqlivebroadcast.view.wheel.widget.views.WheelView;

class DayWheelListener implements OnWheelChangedListener {
    final ChangeDateTimeView mDateTimeView;

    DayWheelListener(ChangeDateTimeView dateTimeView) {
        mDateTimeView = dateTimeView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int day) {
        mDateTimeView.updateItemStyles(mDateTimeView.minuteAdapter, wheel);
        mDateTimeView.onMinuteScrolled(day);
        mDateTimeView.notifyChanged();
    }
}
