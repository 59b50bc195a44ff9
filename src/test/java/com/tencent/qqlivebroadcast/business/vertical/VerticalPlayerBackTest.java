package com.tencent.qqlivebroadcast.business.vertical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.business.player.activity.VideoPlayerActivity;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Back in the vertical live room: in landscape it turns the player back to portrait, in portrait
 * it leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalPlayerBackTest {
    private LocalJceServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void backTurnsLandscapeToPortraitThenLeaves() throws Exception {
        server = LocalJceServer.start();
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("actionUrl",
                "txlive://views/LiveDetailView?program_id=p1&stream_id=s1&style=2&stream_style=1")).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        Finger.tap(activity.findViewById(R.id.full_live_portrait_ctrl).findViewById(R.id.orient));
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
