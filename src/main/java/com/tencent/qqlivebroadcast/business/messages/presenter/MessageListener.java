package com.tencent.qqlivebroadcast.business.messages.presenter;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;

import java.util.List;

/**
 * The message list page as its presenter sees it.
 */
public interface MessageListener {
    /** The whole list, loaded from storage. */
    void onMessagesReceived(List<Message2> messages);

    /** Newly pushed messages to put on top of the list. */
    void onMessagesUpdated(List<Message2> messages);

    void onStateChanged(boolean hasUnreaded);
}
