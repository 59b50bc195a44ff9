/*
 * Callback for one batched upload of stored events. On success the whole list is passed to
 * ReportScheduler.deleteEvents. On any failure the same list is passed to resetEvents.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;

import com.tencent.odk.client.store.ReportScheduler;

import java.util.List;

import org.json.JSONObject;

/**
 * 批量发送事件任务
 */
public class BatchSendTask extends AbstractSendCallback {

    private List events;

    public BatchSendTask(Context context, List events) {
        // The batch size becomes the error level for every report this callback makes.
        super(context, "bath send",events.size());
        this.events = events;
    }


    @Override
    public void onFinished() {
        ReportScheduler.getInstance(context).resetEvents(events);
    }


    @Override
    public void onSuccess(JSONObject response) {
        ReportScheduler.getInstance(context).deleteEvents(events);
    }

}
