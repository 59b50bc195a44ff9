package com.tencent.qqlivebroadcast.business.vertical;

import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;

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
 * The vertical live room's controls lie over its video, its bar upright and the live's own controls
 * once turned; back in landscape turns the player back to portrait, in portrait it leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalPlayerBackTest {
    private LocalJceServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Whether the view is shown whole on the screen, inside the room's player. */
    private static boolean overThePlayer(View player, View view) {
        Rect shownPlayer = new Rect();
        Rect shown = new Rect();
        return view.isShown() && player.getGlobalVisibleRect(shownPlayer) && view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight() && shownPlayer.contains(shown);
    }

    @Test
    public void backTurnsLandscapeToPortraitThenLeaves() throws Exception {
        server = LocalJceServer.start();
        final VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("actionUrl",
                "txlive://views/LiveDetailView?program_id=p1&stream_id=s1&style=2&stream_style=1")).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // the room's bar lies over the upright video
        final View player = activity.findViewById(R.id.player_container_view);
        final View orient = activity.findViewById(R.id.full_live_portrait_ctrl).findViewById(R.id.orient);
        runUntil(() -> overThePlayer(player, orient) && overThePlayer(player, activity.findViewById(R.id.vertical_share)));

        Finger.tap(orient);
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // turned, the live's close, share and like lie over the video under the room's bar
        runUntil(() -> overThePlayer(player, activity.findViewById(R.id.live_player_close))
                && overThePlayer(player, activity.findViewById(R.id.imageButtonShare))
                && overThePlayer(player, activity.findViewById(R.id.button_live_prise))
                && overThePlayer(player, activity.findViewById(R.id.vertical_click_back)));

        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
