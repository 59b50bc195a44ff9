/*
 * Handles taps on a row's reminder header. It reads the row position from the view's tag and
 * passes that row's notice to reminderListener when one is set.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.view.View;

class ReminderClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;

    ReminderClickListener(NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        if (this.adapter.reminderListener != null) {
            Integer index = (Integer) v.getTag();
            // The position tag indexes items, which getView set when it bound the header.
            NoticeParams item = (NoticeParams) this.adapter.getItem(index);
            this.adapter.reminderListener.onPidReceived(item.pidInfo);
        }

    }
}
