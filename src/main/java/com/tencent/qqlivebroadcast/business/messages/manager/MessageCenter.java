package com.tencent.qqlivebroadcast.business.messages.manager;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.component.litepal.operator.CountCallback;
import com.tencent.qqlivebroadcast.component.litepal.operator.MsgListCallback;
import com.tencent.qqlivebroadcast.component.litepal.operator.MsgOperator;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SimplePush;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushDispatcher;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushListener;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushTypes.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message centre: stores the current user's pushed messages through MsgOperator, keeps the
 * unread count and tells the registered pages. Storage runs on MsgOperator's worker thread; every
 * listener is called on the main thread.
 */
public class MessageCenter implements PushListener {
    private static final String TAG = "MessageCenter";
    private static volatile MessageCenter instance;

    private final MsgOperator operator = new MsgOperator();
    private final List<MessageReceiveListener> callbacks = new CopyOnWriteArrayList<MessageReceiveListener>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private volatile int unreadCount;

    private MessageCenter() {
        PushDispatcher.getInstance().addListener(EventType.EnumSimplePush, this);
    }

    public static MessageCenter getInstance() {
        if (instance == null) {
            synchronized (MessageCenter.class) {
                if (instance == null) {
                    instance = new MessageCenter();
                }
            }
        }
        return instance;
    }

    public void addCallback(MessageReceiveListener callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(MessageReceiveListener callback) {
        callbacks.remove(callback);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    private static String currentOwner() {
        return LoginManager.getInstance().getInnerUserId();
    }

    /**
     * A simple push becomes a message of the user logged in now; invalid ones are dropped.
     */
    @Override
    public boolean onEvent(EventType type, Object payload) {
        if (type != EventType.EnumSimplePush || !(payload instanceof SimplePush)) {
            return false;
        }
        final Message2 message = Message2.fromPush((SimplePush) payload);
        if (message == null || !message.isValid()) {
            Logger.logError(TAG, "onEvent, invalid message " + message);
            return false;
        }
        final List<Message2> received = Collections.singletonList(message);
        operator.insertRecords(received, new CountCallback() {
            @Override
            public void onCount(int count) {
                if (count > 0) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (MessageReceiveListener callback : callbacks) {
                                callback.onMessagesReceived(received);
                            }
                        }
                    });
                    loadMessagesForUser(null);
                }
            }
        });
        return true;
    }

    /**
     * Stores the message under owner: its stored row is updated, or a new row is added when there
     * is none. The unread count is reloaded afterwards.
     */
    public void insertMessage(final String owner, Message2 message) {
        if (message == null) {
            return;
        }
        final List<Message2> records = Collections.singletonList(message);
        operator.updateRecords(owner, records, new CountCallback() {
            @Override
            public void onCount(int count) {
                if (count == 0) {
                    operator.insertRecords(records, null);
                }
                loadMessagesForUser(null);
            }
        });
    }

    /**
     * Loads every stored message of the current user; an empty list when nobody is logged in.
     */
    public void loadMessagesAsync(final MessagesLoadListener listener) {
        String owner = currentOwner();
        if (android.text.TextUtils.isEmpty(owner)) {
            postLoaded(listener, new ArrayList<Message2>());
            return;
        }
        operator.getRecords(owner, new MsgListCallback() {
            @Override
            public void onRecords(List<Message2> messages) {
                postLoaded(listener, messages);
            }
        });
    }

    /**
     * Reloads the current user's unread count, tells the callbacks, then listener (may be null).
     */
    public void loadMessagesForUser(final UnreadCountListener listener) {
        String owner = currentOwner();
        if (android.text.TextUtils.isEmpty(owner)) {
            updateUnread(0, listener, 0);
            return;
        }
        operator.getUnreadCount(owner, new MsgListCallback() {
            @Override
            public void onRecords(List<Message2> messages) {
                updateUnread(messages.size(), listener, messages.size());
            }
        });
    }

    /**
     * Marks all of the current user's messages read; the callbacks then get an unread count of 0.
     */
    public void syncUnreadCount() {
        operator.readAllRecords(currentOwner(), new CountCallback() {
            @Override
            public void onCount(int count) {
                updateUnread(0, null, count);
            }
        });
    }

    /**
     * Deletes all of the current user's messages; listener gets the number deleted.
     */
    public void clearMessagesForUser(final UnreadCountListener listener) {
        String owner = currentOwner();
        if (android.text.TextUtils.isEmpty(owner)) {
            updateUnread(0, listener, 0);
            return;
        }
        operator.removeAllRecords(owner, new CountCallback() {
            @Override
            public void onCount(int count) {
                updateUnread(0, listener, count);
            }
        });
    }

    private void postLoaded(final MessagesLoadListener listener, final List<Message2> messages) {
        if (listener == null) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(messages);
            }
        });
    }

    private void updateUnread(final int unread, final UnreadCountListener listener, final int count) {
        unreadCount = unread;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageReceiveListener callback : callbacks) {
                    callback.onUnreadChanged(unread);
                }
                if (listener != null) {
                    listener.onCount(count);
                }
            }
        });
    }
}
