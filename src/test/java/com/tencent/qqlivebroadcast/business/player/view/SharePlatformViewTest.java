/*
 * Runs the share panel against a JCE server that answers ShareItemDetail with one fixed item. The
 * view is attached to an empty event chain and given, through onGiftSent, a type-2 event carrying
 * a live VideoInfo and a type-1 event carrying a PlayerInfo. The test then finds the QQ-friends
 * button by its label and taps it. It waits for a started activity, checks that the intent targets
 * QQShareActivity with the item's title, summary and the share URL plus videofrom, and then
 * creates that screen, expecting a success toast and the screen finishing.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventChain;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.share.activity.QQShareActivity;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItemDetailResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The player's share panel: a platform button asks the server (on this machine) for the share
 * item, hands it to the QQ share screen, and tells the user how the share ended.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePlatformViewTest {
    private LocalJceServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void qqShareTakesTheServersItemTaggedWithVideofromAndReportsSuccess() throws Exception {
        ShareItem item = new ShareItem();
        item.shareTitle = "a live";
        item.shareContent = "come and watch";
        item.shareUrl = "http://share.local/live?pid=p1";
        // The server's URL already has a query, so the expected target URL joins videofrom with
        // '&'.
        server = LocalJceServer.start().reply("ShareItemDetail", new ShareItemDetailResponse(0, item));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePlatformView view = new SharePlatformView(activity);
        activity.setContentView(view);
        view.attach(new EventChain());
        VideoInfo video = new VideoInfo();
        video.setPid("p1");
        video.setVid("v1");
        video.setPlayType(VideoPlayType.TYPE_LIVE);
        // The video and then the player info are both handed to the view before its buttons are
        // searched.
        view.onGiftSent(Event.create(2, video));
        view.onGiftSent(Event.create(1, new PlayerInfo(null)));
        Button qqFriend = null;
        android.view.ViewGroup grid = (android.view.ViewGroup) view.findViewById(R.id.layout_share_icon);
        // Finds the button by its label. If several match, the last one is kept, and assertNotNull
        // fails when none does.
        for (int i = 0; i < grid.getChildCount(); i++) {
            Button b = (Button) grid.getChildAt(i);
            if (activity.getString(R.string.btn_share_qq_friends).contentEquals(b.getText())) {
                qqFriend = b;
            }
        }
        assertNotNull(qqFriend);
        // the view is laid out on the next frame
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Finger.tap(qqFriend);

        Intent share = null;
        // Polls up to 100 rounds of 100 ms looper time plus a 50 ms sleep, covering the server
        // reply and the activity start. getNextStartedActivity removes the intent it returns from
        // the queue.
        for (int i = 0; i < 100 && share == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(share);
        assertEquals(QQShareActivity.class.getName(), share.getComponent().getClassName());
        Bundle params = share.getBundleExtra("key_extra_qq_share_info");
        assertEquals("a live", params.getString("title"));
        assertEquals("come and watch", params.getString("summary"));
        assertEquals("http://share.local/live?pid=p1&videofrom=qqlivebroadcast", params.getString("targetUrl"));

        // QQ takes the share as sent: the share screen closes and the user is told.
        QQShareActivity screen = Robolectric.buildActivity(QQShareActivity.class, share).create().get();
        // Only create is run, with the share intent. The looper run lets any work the screen
        // posted during create happen before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.tips_share_success), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(true, screen.isFinishing());
    }
}
