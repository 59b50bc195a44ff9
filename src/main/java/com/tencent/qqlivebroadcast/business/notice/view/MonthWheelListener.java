/*
 * Handles a change on the wheel it is attached to by restyling hourAdapter's items, passing the
 * new index to onHourScrolled, and then calling notifyChanged on the date-time view.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import com.tencent.qqlivebroadcast.view.wheel.widget.views.OnWheelChangedListener;
import com.tencent.qqlivebroadcast.view.wheel.widget.views.WheelView;

class MonthWheelListener implements OnWheelChangedListener {
    final ChangeDateTimeView mDateTimeView;

    MonthWheelListener(ChangeDateTimeView dateTimeView) {
        mDateTimeView = dateTimeView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int month) {

        mDateTimeView.updateItemStyles(mDateTimeView.hourAdapter, wheel);
        mDateTimeView.onHourScrolled(month);
        mDateTimeView.notifyChanged();
    }
}
