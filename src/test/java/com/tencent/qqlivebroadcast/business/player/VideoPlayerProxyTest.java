/*
 * Builds BaseVideoPlayerProxy by hand over an OpenedPlayer, which records each open call, and a
 * PlayerDefinitionView passed as both view arguments. loadVideo picks the open path from the play
 * type: a VOD opens by vid at the stored definition and the watch-record position, and a local
 * file opens by its path. Events reach the panel through proxy.eventChain.consume. The main looper
 * is idled after each step so posted work runs before the asserts.
 */
package com.tencent.qqlivebroadcast.business.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo.PlayerState;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerDefinitionView;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.remind.config.RemindHelper;
import com.tencent.qqlivebroadcast.component.modelv2.WatchRecordModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The player proxy as the player screens build it: a player view (here the definition panel) as
 * event source and handler, the core wrapper over a media player, and the proxy itself.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerProxyTest {

    /** The SDK's player, telling which definition and position it was opened at. */
    static class OpenedPlayer extends MediaPlayerManager {
        /**
         * Holds one entry per open call, in call order: "vid definition startPosition" for a vid
         * open, or the bare url for a url open.
         */
        final List<String> opened = new ArrayList<>();

        OpenedPlayer(Activity activity) {
            super(activity, null);
        }

        @Override
        public void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition) {
            opened.add(videoInfo.getVid() + " " + definition + " " + startPosition);
            super.openMediaPlayer(context, userInfo, videoInfo, definition, startPosition, skipEndPosition);
        }

        @Override
        public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition) {
            opened.add(url);
            super.openMediaPlayerByUrl(context, url, startPosition, skipEndPosition);
        }
    }

    @Test
    public void aVodOpensAtTheStoredDefinitionFromTheLastWatchedPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the user is on the mobile network, not the host's Wi-Fi
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network together with no Wi-Fi info makes the proxy ask before a VOD
        // plays.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // "shd", stored through RemindHelper, is the definition the open call must carry.
        new RemindHelper(activity).setDefinition("shd");
        WatchRecord record = new WatchRecord();
        record.cid = "title-1";
        record.vid = "vid-1";
        // strTime 125 is in seconds, so the player must open at 125 × 1000 = 125000.
        record.strTime = 125;
        WatchRecordModel.getInstance().uploadWatchRecord(record);

        OpenedPlayer player = new OpenedPlayer(activity);
        PlayerDefinitionView view = new PlayerDefinitionView(activity);
        BaseVideoPlayerProxy proxy = new BaseVideoPlayerProxy(activity, player, view, view);
        VideoInfo video = new VideoInfo();
        video.setPlayType(VideoPlayType.TYPE_VOD);
        video.setVid("vid-1");
        video.setTitle("title-1");
        proxy.loadVideo(video);
        ShadowLooper.idleMainLooper();

        // Off Wi-Fi the user is asked first; the video opens only once they go on.
        assertTrue(player.opened.isEmpty());
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("vid-1 shd 125000"), player.opened);
    }

    @Test
    public void aLocalFileIsOpenedByItsPathWithoutANetworkCheck() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenedPlayer player = new OpenedPlayer(activity);
        PlayerDefinitionView view = new PlayerDefinitionView(activity);
        BaseVideoPlayerProxy proxy = new BaseVideoPlayerProxy(activity, player, view, view);

        VideoInfo video = new VideoInfo();
        video.setPlayType(VideoPlayType.TYPE_LOCAL_FILE);
        // A local file's path travels in the cover URL field and reaches openMediaPlayerByUrl
        // unchanged.
        video.setCoverUrl("/sdcard/DCIM/a.mp4");
        proxy.loadVideo(video);
        ShadowLooper.idleMainLooper();

        // No dialog is shown, so a local file skips the network prompt entirely.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("/sdcard/DCIM/a.mp4"), player.opened);
        // the host's player reads the file and prepares it on the player's own thread
        for (int i = 0; i < 200 && proxy.playerInfo.getState() == PlayerState.VIDEO_PREPARING; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(PlayerState.VIDEO_PREPARED, proxy.playerInfo.getState());
    }

    @Test
    public void theDefinitionPanelShowsOnItsOwnTypeAndHidesOnAnother() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerDefinitionView view = new PlayerDefinitionView(activity);
        // Starting GONE makes the show event's effect observable.
        view.setVisibility(View.GONE);
        BaseVideoPlayerProxy proxy = new BaseVideoPlayerProxy(activity, new OpenedPlayer(activity), view, view);

        // An event of type 10006 carrying ShowType.Definition names this panel's own type, so the
        // panel shows.
        proxy.eventChain.consume(Event.create(10006, BasePlayerControllerView.ShowType.Definition));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, view.getVisibility());
        // A tap on the player (10005) while the panel shows asks every panel but none to show.
        proxy.eventChain.consume(Event.create(10005));
        ShadowLooper.idleMainLooper();
        // The panel is still visible after 199 ms and GONE after 1 ms more, so hiding waits 200 ms
        // of looper time.
        ShadowLooper.idleMainLooper(199, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, view.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, view.getVisibility());
    }
}
