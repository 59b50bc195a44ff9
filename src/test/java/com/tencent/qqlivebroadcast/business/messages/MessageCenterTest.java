/*
 * Logs in a WeChat account before each test, then drives the singleton message centre through the
 * push dispatcher and its own calls, recording listener callbacks as strings in a shared list.
 * Each step waits on LocalJceServer.await with a condition over those strings or over counts,
 * since the results arrive through callbacks. The second test also opens the list activity and
 * taps through its mark-all-read dialog.
 */
package com.tencent.qqlivebroadcast.business.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.MainLooper;
import com.tencent.qqlivebroadcast.business.messages.activity.MsgListActivity;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageCenter;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageReceiveListener;
import com.tencent.qqlivebroadcast.business.messages.manager.UnreadCountListener;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMetaInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SimplePush;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushDispatcher;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushTypes.EventType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message centre of a logged-in user: a simple push is stored and reaches the listeners with
 * the unread count, marking all read and clearing change the count; the message list page shows
 * the stored messages and reloads once all are marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    /**
     * Copy-on-write, so callbacks can append while the test thread reads the list in the await
     * conditions.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();

    /**
     * Runs before each test; the inner vuid 1234 is the owner expected in the received event and
     * the user the second test stores messages under.
     */
    @Before
    public void login() {
        WXUserAccount account = new WXUserAccount();
        account.setOpenId("openid-1");
        account.setInnerVuid("1234");
        account.setInnerVsession("session-1");
        LoginSpConfig.getInstance().saveWXUserAccount(account);
    }

    /**
     * Wraps a message id in push meta info; a null detail builds the invalid push that the first
     * test expects to be dropped.
     */
    private static SimplePush push(String id, RTDelta detail) {
        return new SimplePush(new PushMetaInfo(99, 1000, id), "title " + id, "desc", "", "", detail, null);
    }

    /**
     * A detail with no operations, which the tests treat as enough for a push to be kept.
     */
    private static RTDelta delta() {
        return new RTDelta(new java.util.ArrayList<com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation>());
    }

    /**
     * Turns an expected event string into a condition that LocalJceServer.await can poll.
     */
    private Callable<Boolean> seen(final String event) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.contains(event);
            }
        };
    }

    @Test
    public void pushIsStoredCountedMarkedReadAndCleared() throws Exception {
        // The centre is a singleton, so messages and callbacks can carry over between tests; the
        // second test clears the user's messages before inserting its own.
        MessageCenter center = MessageCenter.getInstance();
        center.addCallback(new MessageReceiveListener() {
            @Override
            public void onMessagesReceived(List<Message2> messages) {
                events.add("received " + messages.get(0).msgId + " of " + messages.get(0).msgOwner);
            }

            @Override
            public void onUnreadChanged(int unread) {
                events.add("unread " + unread);
            }
        });

        // A push without detail is invalid and dropped.
        PushDispatcher.getInstance().postEvent(EventType.EnumSimplePush, push("m0", null));
        // Only m1 is kept, so the unread count that arrives is 1, not 2.
        PushDispatcher.getInstance().postEvent(EventType.EnumSimplePush, push("m1", delta()));
        LocalJceServer.await(seen("unread 1"));
        assertTrue(events.toString(), events.contains("received m1 of 1234"));
        assertEquals(1, center.getUnreadCount());

        // Syncing is expected to bring the count to 0, reported through the same unread callback.
        center.syncUnreadCount();
        LocalJceServer.await(seen("unread 0"));
        assertEquals(0, center.getUnreadCount());

        final List<Integer> deleted = new CopyOnWriteArrayList<Integer>();
        center.clearMessagesForUser(new UnreadCountListener() {
            @Override
            public void onCount(int count) {
                deleted.add(count);
            }
        });
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !deleted.isEmpty();
            }
        });
        // One message was cleared: m1, the only push stored, since m0 had no detail.
        assertEquals(1, (int) deleted.get(0));
    }

    @Test
    public void listPageShowsStoredMessagesAndReloadsWhenAllMarkedRead() throws Exception {
        MessageCenter center = MessageCenter.getInstance();
        // A null listener is accepted here because no count is needed.
        center.clearMessagesForUser(null);
        center.insertMessage("1234", Message2.fromPush(push("m2", delta())));
        center.insertMessage("1234", Message2.fromPush(push("m3", delta())));
        center.addCallback(new MessageReceiveListener() {
            @Override
            public void onMessagesReceived(List<Message2> messages) {
            }

            @Override
            public void onUnreadChanged(int unread) {
                events.add("unread " + unread);
            }
        });
        // Awaited after the callback is added: the two inserted messages should show as an unread
        // count of 2.
        LocalJceServer.await(seen("unread 2"));

        // The extra hands the page the unread count of 2 under its activity-qualified key.
        final MsgListActivity page = Robolectric.buildActivity(MsgListActivity.class,
                new android.content.Intent().putExtra(
                        "com.tencent.qqlivebroadcast.business.messages.activity.MsgListActivity.UnreadCount", 2))
                .setup().get();
        final ListView list = (ListView) page.findViewById(R.id.msg_list);
        // The list fills after setup, so the test waits until the adapter holds both stored
        // messages.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals(View.VISIBLE, list.getVisibility());

        Finger.tap(page.findViewById(R.id.common_bar_text_right));
        // The right bar text opens a confirm dialog, which is taken as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets pending main-looper work run before the dialog's button is tapped.
        MainLooper.runFor(1);
        Finger.tap(dialog.findViewById(R.id.positive_button));
        LocalJceServer.await(seen("unread 0"));
        // After all are marked read the page reloads, so its first two items should both report
        // isRead.
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Message2) list.getAdapter().getItem(0)).isRead()
                        && ((Message2) list.getAdapter().getItem(1)).isRead();
            }
        });
    }
}
