package com.tencent.qqlivebroadcast.business.messages.presenter;

/**
 * Keeps the page a presenter reports to.
 */
public class ListenerHolder {
    public MessageListener listener;

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
