/*
 * Reacts to each change of the date wheel by restyling its items and copying the new current
 * item's month and day into the dialog's selectMonth and selectDay, which DateWheelScrollListener
 * compares when a scroll ends.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import com.tencent.qqlivebroadcast.view.wheel.widget.views.OnWheelChangedListener;
import com.tencent.qqlivebroadcast.view.wheel.widget.views.WheelView;

final class DateWheelChangedListener implements OnWheelChangedListener
{
    final ChangeDateTimeDialog dialog;

    DateWheelChangedListener(ChangeDateTimeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        dialog.updateItemStyles(dialog.mDateAdapter, wheel);

        dialog.selectMonth=dialog.dateList.get(dialog.wvDate.getCurrentItem()).getMonth();
        dialog.selectDay=dialog.dateList.get(dialog.wvDate.getCurrentItem()).getDay();
    }
}
