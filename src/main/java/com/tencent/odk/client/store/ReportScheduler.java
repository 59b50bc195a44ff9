/*
 * Stores outgoing events in a SQLite table and posts them in batches. Each row has a status:
 * saveEvent inserts it, and takeBatch marks up to 30 pending rows as sending. post then sends them
 * through HttpHelper with a BatchSendTask built on the same records. resetEvents and deleteEvents
 * take such records back out of sending. The constructor turns every sending row back to pending,
 * so rows left mid-post by an earlier process are sent again.
 */
package com.tencent.odk.client.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.odk.client.service.dispatch.BatchSendTask;
import com.tencent.odk.client.utils.FlowUtils;
import com.tencent.odk.client.utils.HttpHelper;
import com.tencent.odk.client.utils.Logger;
import com.tencent.odk.client.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Events waiting to be sent, in SQLite so they outlive the process. A row is pending, or sending
 * while a post that carries it is under way; sending rows go back to pending when the post fails
 * or the process ends.
 */
public class ReportScheduler extends SQLiteOpenHelper {
    private static final int STATUS_PENDING = 0;
    private static final int STATUS_SENDING = 1;
    /**
     * Rows per post. A backlog of 75 pending rows takes three sendPending calls: 30, 30, then 15.
     */
    private static final int BATCH_SIZE = 30;
    /**
     * volatile lets the double-checked getInstance publish a fully built helper to other threads.
     */
    private static volatile ReportScheduler instance;
    private final Context context;

    private ReportScheduler(Context context) {
        super(context, "odk_events.db", null, 1);
        this.context = context;
        ContentValues values = new ContentValues();
        values.put("status", STATUS_PENDING);
        // Opening the writable database runs onCreate on first use, so the table exists before
        // this reset.
        getWritableDatabase().update("events", values, "status = ?", new String[] {String.valueOf(STATUS_SENDING)});
    }

    public static ReportScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                if (instance == null) {
                    instance = new ReportScheduler(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL, status INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * sending marks an event whose post has already started, so sendPending leaves it alone.
     */
    public synchronized EventRecord saveEvent(String content, boolean sending) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("status", sending ? STATUS_SENDING : STATUS_PENDING);
        // insert returns -1 on failure. The record then carries id -1, which matches no row in
        // later updates or deletes.
        long id = getWritableDatabase().insert("events", null, values);
        return new EventRecord(id, content);
    }

    public synchronized void resetEvent(EventRecord record) {
        ContentValues values = new ContentValues();
        values.put("status", STATUS_PENDING);
        getWritableDatabase().update("events", values, "_id = ?", new String[] {String.valueOf(record.id)});
    }

    public synchronized void deleteEvent(EventRecord record) {
        getWritableDatabase().delete("events", "_id = ?", new String[] {String.valueOf(record.id)});
    }

    public synchronized void resetEvents(List events) {
        // Each element must be an EventRecord. Any other type throws ClassCastException partway,
        // after the earlier rows were already reset.
        for (Object record : events) {
            resetEvent((EventRecord) record);
        }
    }

    public synchronized void deleteEvents(List events) {
        for (Object record : events) {
            deleteEvent((EventRecord) record);
        }
    }

    public synchronized long getPendingCount() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM events WHERE status = ?",
                new String[] {String.valueOf(STATUS_PENDING)});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Takes up to one batch of pending events, oldest first, and posts them as a JSON array off
     * the caller's thread.
     */
    public void sendPending() {
        // The batch is taken on the caller's thread, which flips the rows to sending before the
        // post is queued. A second call right after therefore takes the next rows, not the same
        // ones.
        final List<EventRecord> batch = takeBatch();
        if (batch.isEmpty()) {
            return;
        }
        TaskExecutor.enqueue(new Runnable() {
            @Override
            public void run() {
                post(batch);
            }
        });
    }

    /**
     * Stores the event and posts it on the calling thread; used when the process is about to end.
     */
    public void reportImmediately(String content) {
        List<EventRecord> one = new ArrayList<EventRecord>();
        // Saved already as sending, so a concurrent sendPending cannot pick it up and post it
        // twice.
        one.add(saveEvent(content, true));
        post(one);
    }

    private synchronized List<EventRecord> takeBatch() {
        List<EventRecord> batch = new ArrayList<EventRecord>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.query("events", new String[] {"_id", "content"}, "status = ?",
                new String[] {String.valueOf(STATUS_PENDING)}, null, null, "_id", String.valueOf(BATCH_SIZE));
        try {
            while (cursor.moveToNext()) {
                batch.add(new EventRecord(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("status", STATUS_SENDING);
        // The marking happens inside this synchronized method, so no other takeBatch can read
        // these rows as pending in between.
        for (EventRecord record : batch) {
            db.update("events", values, "_id = ?", new String[] {String.valueOf(record.id)});
        }
        return batch;
    }

    private void post(List<EventRecord> batch) {
        // Each content is already JSON text, so joining with commas inside brackets forms an
        // array: {a} and {b} give [{a},{b}].
        StringBuilder body = new StringBuilder("[");
        for (int i = 0; i < batch.size(); i++) {
            body.append(i == 0 ? "" : ",").append(batch.get(i).content);
        }
        body.append("]");
        Logger.debug("send " + batch.size() + " stored events");
        HttpHelper.post(FlowUtils.buildUrl(context, 1), FlowUtils.toBytes(body.toString()), new BatchSendTask(context, batch));
    }
}
