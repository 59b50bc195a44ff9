/*
 * Event message pushed to the page. toString turns it into a single-quoted object literal that
 * nests msgType, eventId and params under __json_message.
 */
package com.tencent.qqlivebroadcast.component.jsapi.api;

import android.util.Log;

public final class H5Message {
    public String eventId;
    public String msgType;
    public String params;

    public H5Message(String msgType, String eventId, String params) {

        this.eventId = eventId;
        this.msgType = msgType;
        this.params = params;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("'__json_message':{");
        builder.append("'__msg_type':").append("'");
        // msgType is inserted without escape, unlike eventId and params.
        builder.append(msgType).append("',");
        builder.append("'__event_id':").append("'");
        builder.append(escape(eventId)).append("',");
        builder.append("'__params':").append("'");
        builder.append(escape(params)).append("'");
        builder.append("}}");
        Log.d("H5Message", builder.toString());
        return builder.toString();
    }

    private static String escape(String value) {
        // A null value stays null, and the builder appends it as the text null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslash added before each quote is not doubled
        // again. For example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
