/*
 * Builds the JSON text of an error event: the shared header from EventPayload with kind error,
 * then the error kind, message, stack trace and, when known, the thread name.
 */
package com.tencent.odk.client.service.event;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An exception of the app: kind, message, stack and the thread it happened on.
 */
public class ErrorEvent {
    private final Context context;
    private final ErrorType type;
    private final String message;
    private final Throwable throwable;
    private final Thread thread;

    public ErrorEvent(Context context, ErrorType type, String message, Throwable throwable, Thread thread) {
        this.context = context;
        this.type = type;
        this.message = message;
        this.throwable = throwable;
        this.thread = thread;
    }

    public String toJson() throws JSONException {
        JSONObject json = EventPayload.header(context, "error");
        // ek is 1 for AUTO_EXCEPTION and 0 for anything else, including a null type.
        json.put("ek", type == ErrorType.AUTO_EXCEPTION ? 1 : 0);
        json.put("em", message == null ? "" : message);
        // Log.getStackTraceString gives an empty string for a null throwable.
        json.put("st", Log.getStackTraceString(throwable));
        if (thread != null) {
            json.put("th", thread.getName());
        }
        return json.toString();
    }
}
