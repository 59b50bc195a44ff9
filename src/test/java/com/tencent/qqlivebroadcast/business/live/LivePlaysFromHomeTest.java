package com.tencent.qqlivebroadcast.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.player.activity.VideoPlayerActivity;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A live on air, opened from home as a user taps it, plays its stream in the room's player.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlaysFromHomeTest {
    private static View shown(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void runFor(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void aLiveOpenedFromHomePlaysItsStream() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn server = AppServerStandIn.get(RuntimeEnvironment.getApplication());
        // Signed in from home, the user goes on air through the app's own model: the live gets its
        // stream. A pull on home's list shows it.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocalJceServer.await(() -> shown(home.getWindow().getDecorView(), "Evening songs") != null);
        final LiveInfoModel anchor = new LiveInfoModel();
        anchor.startLive("Night walk", "", "", "", "", 0, "", 0, 0, 0, 80, "", null, null, false);
        LocalJceServer.await(() -> anchor.getPid() != null && !anchor.getPid().isEmpty());
        View list = shown(home.getWindow().getDecorView(), "Evening songs");
        while (!(list instanceof PullToRefreshBase)) {
            list = (View) list.getParent();
        }
        final PullToRefreshBase pull = (PullToRefreshBase) list;
        pull.triggerRefresh();
        // the user scrolls down to the new live
        LocalJceServer.await(() -> {
            RecyclerView rows = (RecyclerView) pull.getContentView();
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return shown(home.getWindow().getDecorView(), "Night walk") != null;
        });
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        View board = shown(home.getWindow().getDecorView(), "Night walk");
        while (!board.isClickable()) {
            board = (View) board.getParent();
        }
        board.performClick();
        runFor(5);
        Intent room = shadowOf(home).getNextStartedActivity();
        String stream = server.url("/live/" + Uri.parse(room.getStringExtra("actionUrl")).getQueryParameter("program_id"));

        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, room).setup().get();
        runFor(10);
        for (int i = 0; i < 100 && (players.isEmpty() || !players.get(players.size() - 1).isPlaying()); i++) {
            runFor(1);
        }

        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(stream), shadowOf(player).getDataSource());
    }
}
