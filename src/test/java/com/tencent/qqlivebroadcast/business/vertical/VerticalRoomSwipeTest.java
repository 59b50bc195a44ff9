/*
 * Opens a vertical live room for program 104 against the app server obtained for the application,
 * turns it to full screen, and drags a finger up to reach the next live. ShadowMediaPlayer's
 * create listener records every player the room makes. This lets the test check that the newest
 * player is playing a source other than the opened room's stream URL. Waiting is done with
 * runUntil and runFor rather than fixed sleeps.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import static com.tencent.qqlivebroadcast.base.MainLooper.runFor;
import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static com.tencent.qqlivebroadcast.base.ShownTexts.shown;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.player.activity.VideoPlayerActivity;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The vertical room, turned to its full-screen video, swipes up to the next live of the servers' slide list. */
@RunWith(RobolectricTestRunner.class)
public class VerticalRoomSwipeTest {

    @Test
    public void aSwipeUpFromTheOpenedRoomPlaysTheNextLive() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn server = AppServerStandIn.get(RuntimeEnvironment.getApplication());
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Players are added in creation order, so the last one is the most recent.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        final String kitchen = server.url("/live/104");
        VideoPlayerActivity room = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("actionUrl",
                "txlive://views/LiveDetailView?program_id=104&style=2&stream_style=1&stream_id=" + Uri.encode(kitchen))).setup().get();
        final View window = room.getWindow().getDecorView();
        // Seeing this tab text shows the room has loaded, so the turn button is only tapped after
        // that.
        runUntil(() -> shown(window, "参与") != null);
        Finger.tap(room.findViewById(R.id.orient));
        // Gives the turn to full screen time to settle before the drag.
        runFor(10);

        // a finger drags up the full-screen video, more than a fifth of the screen
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 1000, 0));
        // Starts at y 1000, then makes ten moves of 70 px up, one every 20 ms, reaching y 300; the
        // finger lifts at 300 after 220 ms, a 700 px drag in all.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 360, 1000 - 70 * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 360, 300, 0));

        // Passes only when the newest player is playing and its data source differs from the
        // opened room's stream.
        runUntil(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying()
                && !DataSource.toDataSource(kitchen).equals(shadowOf(players.get(players.size() - 1)).getDataSource()));
    }
}
