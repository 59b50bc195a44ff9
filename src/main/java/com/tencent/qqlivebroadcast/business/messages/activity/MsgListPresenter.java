/*
 * Connects the message list page to the shared MessageCenter. It registers for pushed messages and
 * unread changes, starts list loads, and turns those events into MessageListener calls on the
 * page.
 */
package com.tencent.qqlivebroadcast.business.messages.activity;

import android.app.Activity;

import com.tencent.qqlivebroadcast.business.messages.presenter.ListenerHolder;
import com.tencent.qqlivebroadcast.business.messages.presenter.MessageListener;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageCenter;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageReceiveListener;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;

import java.util.List;

/**
 * 消息列表页面的 presenter
 *
 */
public class MsgListPresenter extends ListenerHolder implements MessageReceiveListener {

    public MsgListPresenter(MessageListener listener) {
        setListener(listener);
    }

    /**
     * The activity argument is not used; attach must be matched by detach, which the page calls in
     * onDestroy, so the presenter stops getting MessageCenter callbacks once the page is gone.
     */
    public void attach(Activity activity) {
        MessageCenter.getInstance().addCallback(this);
    }

    public void detach(Activity activity) {
        MessageCenter.getInstance().removeCallback(this);
    }

    public void loadMessages() {
        MessageCenter.getInstance().loadMessagesAsync(new MsgListCallback(this));
    }

    @Override
    public void onMessagesReceived(List<Message2> messages) {
        // Null or empty pushed batches are dropped, so the page only prepends real messages.
        if (messages != null && messages.size() > 0) {
            listener.onMessagesUpdated(messages);
        }
    }

    @Override
    public void onUnreadChanged(int change) {
        // Any nonzero change, even a negative one, reports that unread messages remain; only 0
        // reports that none are left.
        if (change == 0) {
            listener.onStateChanged(false);
        } else {
            listener.onStateChanged(true);
        }
    }

    /**
     * Only asks MessageCenter to sync; the page changes later, through onUnreadChanged.
     */
    public void markAllRead() {
        MessageCenter.getInstance().syncUnreadCount();
    }
}
