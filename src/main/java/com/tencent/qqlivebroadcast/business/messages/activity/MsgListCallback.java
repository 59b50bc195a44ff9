/*
 * Receives the result of an asynchronous message load and hands the whole list to the presenter's
 * listener.
 */
package com.tencent.qqlivebroadcast.business.messages.activity;

import com.tencent.qqlivebroadcast.business.messages.manager.MessagesLoadListener;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;

import java.util.List;

/**
 *  加载消息到列表的回调
 *
 */
class MsgListCallback implements MessagesLoadListener {
    final MsgListPresenter presenter;

    MsgListCallback(MsgListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(List<Message2> messages) {
        // The list is passed on as is, even when null or empty; the page's updateList shows the
        // empty view for those.
        if (presenter.listener != null) {
            presenter.listener.onMessagesReceived(messages);
        }
    }
}
