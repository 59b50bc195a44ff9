/*
 * Click handler for one watch record row. It runs the record's poster action through
 * ActionManager, using the owning adapter's context.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.log.Logger;

class RecordClickListener implements View.OnClickListener {
    final WatchRecord record;
    final WatchRecordAdapter adapter;

    RecordClickListener(final WatchRecordAdapter adapter, final WatchRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing unless the record, its poster and its action all exist and the
        // action URL is non-empty. So rows bound with a null record do nothing when tapped.
        if (record != null && record.poster != null && record.poster.action != null
                && !TextUtils.isEmpty(record.poster.action.url)) {
            Logger.logInfo("WatchRecordAdapter", "recordId" + record.recordId + "actionurl" + record.poster.action.url);
            ActionManager.doAction(record.poster.action, adapter.context);
        }
    }
}
