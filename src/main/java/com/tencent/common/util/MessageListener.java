/*
 * Receives each message that WeakMessageHandler forwards while the listener is still reachable.
 */
package com.tencent.common.util;

import android.os.Message;

public interface MessageListener {
    public void onMessage(Message message);
}
