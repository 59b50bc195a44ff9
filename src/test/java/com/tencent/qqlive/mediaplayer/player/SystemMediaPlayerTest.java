/*
 * Tests SystemMediaPlayer, the wrapper around the platform MediaPlayer. A main-looper Handler
 * given to the constructor receives the wrapper's events as message codes, which are collected in
 * mEvents. Tests call the wrapper's platform listener fields directly to imitate platform
 * callbacks, then pump the main looper until the mapped code arrives. They cover open's argument
 * and state checks, the mapping of a platform error, the filtering of buffering info and the
 * buffer percent.
 */
package com.tencent.qqlive.mediaplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SystemMediaPlayerTest {

    /**
     * Written from the handler and read by the test thread between looper pumps.
     */
    private final List<Integer> mEvents = new CopyOnWriteArrayList<Integer>();

    private void waitFor(Integer event) throws InterruptedException {
        // At most 200 rounds of running queued main-thread messages plus a 10 ms sleep, about two
        // seconds.
        for (int i = 0; i < 200 && !mEvents.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("event " + event + " in " + mEvents, mEvents.contains(event));
    }

    @Test
    public void openRefusesAnEmptyUrlAndASecondOpen() throws Exception {
        // With a null listener, the tests below that need no event reporting can still construct
        // the player.
        SystemMediaPlayer player = new SystemMediaPlayer(RuntimeEnvironment.getApplication(), null, null);
        try {
            player.open("", null, 0, 0, true);
            throw new AssertionError("empty url accepted");
        } catch (Exception expected) {
            // The refused open must leave the player not playing.
            assertFalse(player.isPlaying2());
        }
        player.open("/sdcard/a.mp4", null, 0, 0, true);
        try {
            // After one successful open, a second open throws with a message naming the error
            // state.
            player.open("/sdcard/b.mp4", null, 0, 0, true);
            throw new AssertionError("second open accepted");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("error state"));
        }
    }

    @Test
    public void platformErrorsMapToThePlayersCodes() throws Exception {
        // Bound to the main looper, so its messages arrive only when waitFor idles that looper.
        Handler listener = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mEvents.add(msg.what);
            }
        };
        SystemMediaPlayer player = new SystemMediaPlayer(RuntimeEnvironment.getApplication(), listener, null);
        player.open("/sdcard/clip.mp4", null, 0, 0, true);
        // an I/O failure while fetching (extra -1004) ends playback with the network code 1016
        player.mEventOnError.onError(player.mMediaPlayer, 1, -1004);
        waitFor(1016);
    }

    @Test
    public void bufferingInfoIsForwardedOnlyWhilePlaying() throws Exception {
        Handler listener = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mEvents.add(msg.what);
            }
        };
        SystemMediaPlayer player = new SystemMediaPlayer(RuntimeEnvironment.getApplication(), listener, null);
        // a buffering end before playback has started is not passed on; rendering start is
        player.mEventOnInfo.onInfo(player.mMediaPlayer, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        player.mEventOnInfo.onInfo(player.mMediaPlayer, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // 23 is the code forwarded for rendering start, and 22 must be absent.
        waitFor(23);
        assertFalse(mEvents.toString(), mEvents.contains(22));
    }

    @Test
    public void theBufferedPercentageThePlatformReportsIsTheBufferPercent() throws Exception {
        SystemMediaPlayer player = new SystemMediaPlayer(RuntimeEnvironment.getApplication(), null, null);
        // The reported 45 percent is kept as is, so getBufferPercent returns 45.
        player.mEventOnBufferingUpdateListener.onBufferingUpdate(player.mMediaPlayer, 45);
        assertEquals(45, player.getBufferPercent());
    }
}
