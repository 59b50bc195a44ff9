/*
 * Handles a change on the wheel it is attached to by first passing the new index to
 * onDateScrolled, then restyling dateAdapter's items, then calling notifyChanged on the date-time
 * view.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import com.tencent.qqlivebroadcast.view.wheel.widget.views.OnWheelChangedListener;
import com.tencent.qqlivebroadcast.view.wheel.widget.views.WheelView;

class YearWheelListener implements OnWheelChangedListener {
    final ChangeDateTimeView mDateTimeView;

    YearWheelListener(ChangeDateTimeView dateTimeView) {
        mDateTimeView = dateTimeView;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int year) {

        mDateTimeView.onDateScrolled(year);
        mDateTimeView.updateItemStyles(mDateTimeView.dateAdapter, wheel);
        mDateTimeView.notifyChanged();
    }
}
