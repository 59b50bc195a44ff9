package com.tencent.qqlivebroadcast.push.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService;
import com.tencent.qqlivebroadcast.push.services.aidl.RemotePushServiceStub;
import com.tencent.qqlivebroadcast.server.PushServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * User 1234's push service, its settings pointing at the push server on this machine, registers the
 * device there; each of two messages the server then pushes to 1234 shows its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushedNotificationsTest {
    private static int notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().size();
    }

    @Test
    public void eachOfTwoPushedMessagesShowsItsNotification() throws Exception {
        PushServerStandIn server = PushServerStandIn.get();
        PushService service = Robolectric.buildService(PushService.class).create().get();
        IRemotePushService binder = RemotePushServiceStub.asInterface(service.onBind(new Intent()));
        // the config a signed-in user's app sends the service (PushManager's bundle)
        Bundle config = new Bundle();
        config.putBoolean("p_switch", true);
        config.putString("p_devid", "guid2");
        config.putString("p_uin", "1234");
        binder.login("1234", config);
        try {
            // the first push may come before the device has registered, and reaches it as it does
            server.push("1234", 5678, "新粉丝", "User 5678 关注了你", null);
            for (int i = 0; i < 100 && notifications() < 1; i++) {
                Thread.sleep(50);
            }
            server.push("1234", 5679, "新粉丝", "User 5679 关注了你", null);
            for (int i = 0; i < 100 && notifications() < 2; i++) {
                Thread.sleep(50);
            }
            assertEquals(2, notifications());
        } finally {
            service.onDestroy();
        }
    }
}
