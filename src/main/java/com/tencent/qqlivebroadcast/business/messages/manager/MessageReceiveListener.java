package com.tencent.qqlivebroadcast.business.messages.manager;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;

import java.util.List;

/**
 * Registered with MessageCenter.addCallback; called on the main thread.
 */
public interface MessageReceiveListener {
    /** Messages that just arrived by push and were stored. */
    void onMessagesReceived(List<Message2> messages);

    /** The current user's unread count after it changed or was reloaded. */
    void onUnreadChanged(int unreadCount);
}
