package com.tencent.odk.client.store;

/**
 * One stored event: its row id and the JSON text to send.
 */
public class EventRecord {
    final long id;
    final String content;

    EventRecord(long id, String content) {
        this.id = id;
        this.content = content;
    }
}
