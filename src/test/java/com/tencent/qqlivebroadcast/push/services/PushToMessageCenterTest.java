package com.tencent.qqlivebroadcast.push.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageCenter;
import com.tencent.qqlivebroadcast.business.messages.manager.MessagesLoadListener;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService;
import com.tencent.qqlivebroadcast.push.services.aidl.RemotePushServiceStub;
import com.tencent.qqlivebroadcast.server.PushServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A signed-in user's push service, its settings pointing at the push server on this machine,
 * registers the device there; a message the server pushes to the user reaches the message centre,
 * which counts it unread and keeps its title and text.
 */
@RunWith(RobolectricTestRunner.class)
public class PushToMessageCenterTest {
    @Test
    public void messagePushedToTheUserReachesTheMessageCentreUnread() throws Exception {
        final PushServerStandIn server = PushServerStandIn.get();
        WXUserAccount account = new WXUserAccount();
        account.setOpenId("openid-1");
        account.setInnerVuid("1234");
        account.setInnerVsession("session-1");
        LoginSpConfig.getInstance().saveWXUserAccount(account);
        MessageCenter.getInstance();

        // As PushManager does once the service is bound: its callback, then the signed-in config.
        PushService service = Robolectric.buildService(PushService.class).create().get();
        IRemotePushService binder = RemotePushServiceStub.asInterface(service.onBind(new Intent()));
        binder.registerCallback(PushManager.listener);
        Bundle config = PushManager.buildConfigBundle();
        config.putString("p_devid", "guid1");
        binder.sendEvent("1234", config);
        // Pushed once, as soon as the device has registered.
        final int[] reached = new int[1];
        try {
            LocalJceServer.await(new Callable<Boolean>() {
                public Boolean call() {
                    if (reached[0] == 0) {
                        reached[0] = server.push("1234", 99, "New follower", "Anchor A follows you", null);
                    }
                    return reached[0] > 0;
                }
            });
            LocalJceServer.await(new Callable<Boolean>() {
                public Boolean call() {
                    return MessageCenter.getInstance().getUnreadCount() == 1;
                }
            });
            final List<Message2> stored = new CopyOnWriteArrayList<Message2>();
            MessageCenter.getInstance().loadMessagesAsync(new MessagesLoadListener() {
                public void onLoaded(List<Message2> messages) {
                    stored.addAll(messages);
                }
            });
            LocalJceServer.await(new Callable<Boolean>() {
                public Boolean call() {
                    return !stored.isEmpty();
                }
            });
            assertEquals("New follower", stored.get(0).title);
            assertEquals("Anchor A follows you", stored.get(0).desc);
            assertEquals("99", stored.get(0).vuserId);
        } finally {
            service.onDestroy();
        }
    }
}
