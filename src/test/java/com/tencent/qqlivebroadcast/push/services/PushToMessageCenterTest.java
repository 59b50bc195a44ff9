package com.tencent.qqlivebroadcast.push.services;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageCenter;
import com.tencent.qqlivebroadcast.business.messages.manager.MessagesLoadListener;
import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowRequest;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService;
import com.tencent.qqlivebroadcast.push.services.aidl.RemotePushServiceStub;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;
import com.tencent.qqlivebroadcast.server.PushServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * User 1234's push service, its settings pointing at the push server on this machine, registers the
 * device there; another user, signed in to the app here, follows user 1234 with the app's follow
 * request, and the servers' stand-in has the push server push the new follower to 1234's devices: the
 * message reaches the message centre, which counts it unread and keeps its title and text, and a tap on its
 * notification opens the follower's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushToMessageCenterTest {
    @Test
    public void aNewFollowerPushedToTheUserReachesTheMessageCentreUnread() throws Exception {
        // The app here is signed in as user 5678; the push service's device is user 1234's.
        WXUserAccount account = new WXUserAccount();
        account.setOpenId("openid-5678");
        account.setAccessToken("access-5678");
        account.setRefreshToken("refresh-5678");
        account.setInnerVuid("5678");
        account.setInnerVsession("session-5678");
        LoginSpConfig.getInstance().saveWXUserAccount(account);
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        PushServerStandIn.get();
        MessageCenter.getInstance();

        // As PushManager does once the service is bound: its callback, then the signed-in config.
        PushService service = Robolectric.buildService(PushService.class).create().get();
        IRemotePushService binder = RemotePushServiceStub.asInterface(service.onBind(new Intent()));
        binder.registerCallback(PushManager.listener);
        Bundle config = PushManager.buildConfigBundle();
        config.putString("p_devid", "guid1");
        config.putString("p_uin", "1234");
        binder.login("1234", config);
        try {
            // the follow request the app's follow model sends, which reaches the device once it has registered
            JceResultCallback answered = (id, errCode, req, rsp) -> { };
            ProtocolManager2.getInstance().send(RequestIdGenerator.nextId(), new FollowRequest(new Account(0, "1234"), (byte) 1), answered);
            LocalJceServer.await(() -> MessageCenter.getInstance().getUnreadCount() > 0);
            assertEquals(1, MessageCenter.getInstance().getUnreadCount());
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
            assertEquals("新粉丝", stored.get(0).title);
            assertEquals("User 5678 关注了你", stored.get(0).desc);
            assertEquals("5678", stored.get(0).vuserId);

            // a tap on its notification opens the app with the follower's page, the app being closed
            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            LocalJceServer.await(() -> shadowOf(nm).getAllNotifications().size() == 1);
            Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
            ActivityInfo opener = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0).activityInfo;
            Robolectric.buildActivity(Class.forName(opener.name).asSubclass(Activity.class), tap).setup();
            assertEquals("txlive://views/ActorSpaceView?account_id=5678&account_type=0", shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getStringExtra("com.tencent.qqlivebroadcast.main.FlickerActivity.launch.data"));
        } finally {
            service.onDestroy();
        }
    }
}
