package com.tencent.qqlivebroadcast.business.messages.manager;

/**
 * Told, on the main thread, how many messages a MessageCenter call counted or removed.
 */
public interface UnreadCountListener {
    void onCount(int count);
}
