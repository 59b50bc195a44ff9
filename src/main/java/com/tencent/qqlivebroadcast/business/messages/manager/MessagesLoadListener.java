package com.tencent.qqlivebroadcast.business.messages.manager;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;

import java.util.List;

/**
 * Receives, on the main thread, all stored messages of the current user, newest first.
 */
public interface MessagesLoadListener {
    void onLoaded(List<Message2> messages);
}
