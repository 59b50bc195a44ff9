/*
 * Drives the pre-live card against a JCE server that first answers VideoAttentOption with state 0,
 * and waits for the button to show the subscribe text. The reply is then switched to state 1
 * before the tap. After the tap the button must read the subscribed text and be disabled, and the
 * order number must go from 12 to 13. The server is stopped after each test.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentOptionResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The card shown before a live starts: the server (on this machine) says the live isn't
 * subscribed, the user subscribes, and on the server's success the shown count goes up by one.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBeforeViewTest {
    private LocalJceServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a one-item reply whose key matches the item the view binds. As the test uses them,
     * attentState 0 stands for not subscribed and 1 for subscribed.
     */
    private static VideoAttentOptionResponse state(int attentState) {
        VideoAttentItem item = new VideoAttentItem();
        item.attentKey = "live-before-1";
        item.attentState = (byte) attentState;
        item.poster = new Poster();
        ArrayList<VideoAttentItem> list = new ArrayList<>();
        list.add(item);
        return new VideoAttentOptionResponse(0, list);
    }

    /**
     * Polls at most 100 times, each round running 100 ms of main-looper time and sleeping 50 ms
     * for the server thread. On timeout it returns quietly and leaves the failure to the
     * assertions that follow.
     */
    private static void waitFor(Button button, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.contentEquals(button.getText()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @Test
    public void subscribingRaisesTheShownCountByOne() throws Exception {
        server = LocalJceServer.start().reply("VideoAttentOption", state(0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveBeforeView view = new LiveBeforeView(activity);
        activity.setContentView(view);
        // 12 is the count before subscribing, so a successful subscribe must show 13.
        view.setOrderNumber(12);
        VideoAttentItem item = new VideoAttentItem();
        item.attentKey = "live-before-1";
        view.bindItem(item);
        Button attent = (Button) view.findViewById(R.id.btn_attent);
        waitFor(attent, activity.getString(R.string.live_subscribe_live));

        // Replaced before the tap so that the subscribe request is answered with state 1.
        server.reply("VideoAttentOption", state(1));
        // the view is laid out on the next frame
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Finger.tap(attent);
        waitFor(attent, activity.getString(R.string.live_subscribed));

        assertEquals(activity.getString(R.string.live_subscribed), attent.getText().toString());
        assertFalse(attent.isEnabled());
        assertEquals("13", ((TextView) view.findViewById(R.id.tv_live_order_number)).getText().toString());
    }
}
