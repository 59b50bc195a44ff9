/*
 * Drives the TVK media player through its proxy factory against a generated local video file.
 * newPlayer creates the video view, puts it in a set-up activity, builds the player on it, and
 * records preparing, prepared, seek and error callbacks as strings in mEvents. waitFor pumps the
 * main looper until a given event shows up. The tests cover playing, pausing, seeking and stopping
 * a 60-second file. They also cover a data source made to throw, which is retried once and
 * reported once. Finally they cover opening by a video id mapped to the file, then an unmapped id
 * that ends in error -1.
 */
package com.tencent.qqlive.mediaplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlivebroadcast.base.TestVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerManagerTest {

    /**
     * Callbacks may add while the test thread reads, and this list's iteration does not fail on
     * concurrent adds.
     */
    private final List<String> mEvents = new CopyOnWriteArrayList<String>();

    private void waitFor(String event) throws InterruptedException {
        // At most 300 rounds of running queued main-thread messages and sleeping 10 ms, about
        // three seconds, since callbacks are delivered through that looper.
        for (int i = 0; i < 300 && !mEvents.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(event + " in " + mEvents, mEvents.contains(event));
    }

    private String localVideo() throws IOException {
        // 60000 is the length in milliseconds that the duration assertion expects back from the
        // player.
        return TestVideo.write(File.createTempFile("clip", ".mp4"), 60000).getAbsolutePath();
    }

    private TVK_IMediaPlayer newPlayer() {
        TVK_IProxyFactory factory = TVK_SDKMgr.getProxyFactory();
        IVideoViewBase view = factory.createVideoView(RuntimeEnvironment.getApplication());
        // Shown in a page, as the players show it: the window creates the view's surface.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView((View) view);
        // Runs the messages that setting the content view posted before the player is created on
        // the view.
        shadowOf(Looper.getMainLooper()).idle();
        TVK_IMediaPlayer player = factory.createMediaPlayer(RuntimeEnvironment.getApplication(), view);
        player.setOnVideoPreparingListener(p -> mEvents.add("preparing"));
        player.setOnVideoPreparedListener(p -> mEvents.add("prepared"));
        player.setOnSeekCompleteListener(p -> mEvents.add("seek"));
        // The error code goes into the string, giving entries such as "error 1012" that waitFor
        // matches.
        player.setOnErrorListener((p, model, what, extra, detail, obj) -> mEvents.add("error " + what));
        return player;
    }

    @Test
    public void aLocalFilePlaysPausesSeeksAndStops() throws Exception {
        String path = localVideo();
        TVK_IMediaPlayer player = newPlayer();

        player.openMediaPlayerByUrl(RuntimeEnvironment.getApplication(), path, 0, 0);
        // Preparing is reported during the open call itself, before any looper pumping, so it is
        // the first entry.
        assertEquals("preparing", mEvents.get(0));
        waitFor("prepared");
        player.start();
        // Polls the duration for up to two seconds, since it stays 0 or below until playback has
        // really started.
        for (int i = 0; i < 200 && player.getDuration() <= 0; i++) {
            Thread.sleep(10);
        }
        assertTrue(player.isPlaying());
        assertEquals(60000, player.getDuration());

        player.pause();
        assertTrue(player.isPauseing());
        // Seeks while paused. The position is read only after the seek-complete callback.
        player.seekTo(20000);
        waitFor("seek");
        assertEquals(20000, player.getCurrentPostion());

        player.stop();
        assertFalse(player.isContinuePlaying());
        assertFalse(mEvents.toString(), mEvents.toString().contains("error"));
    }

    @Test
    public void aFailingPlayerIsRetriedThenTheErrorIsReported() throws Exception {
        String path = localVideo();
        // Makes setting this file as a data source throw the IOException, so every system player
        // attempt fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreadable"));
        TVK_IMediaPlayer player = newPlayer();

        player.openMediaPlayerByUrl(RuntimeEnvironment.getApplication(), path, 0, 0);
        waitFor("error 1012");
        // the strategy lists the system player twice: one retry, then one error
        assertEquals(1, mEvents.stream().filter(e -> e.startsWith("error")).count());
        assertFalse(mEvents.contains("prepared"));
    }

    @Test
    public void aVideoIdPlaysTheUrlTheVideoInfoServerGivesAndAnUnknownOneIsAnError() throws Exception {
        String path = localVideo();
        // Maps video id v001 to the local file. v404 is left unmapped for the failing open below.
        com.tencent.qqvideo.server.VideoInfoStandIn.get().put("v001", path);
        TVK_IMediaPlayer player = newPlayer();

        player.openMediaPlayer(RuntimeEnvironment.getApplication(), null, new com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo(2, "v001", "c001"), "hd", 0, 0);
        waitFor("prepared");
        player.openMediaPlayer(RuntimeEnvironment.getApplication(), null, new com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo(2, "v404", "c001"), "hd", 0, 0);
        // The same player is reopened. The unknown id fails with -1 and leaves the player not
        // continuing.
        waitFor("error -1");
        assertFalse(player.isContinuePlaying());
    }
}
