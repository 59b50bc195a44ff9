/*
 * Stores a watch record for v2 at 3725 seconds. It then plays v1 and v2 one after the other
 * through a player proxy that is given the tips view for both of its view arguments. Both vids map
 * through VideoInfoStandIn to the same written clip, and each load waits until the player reports
 * playing. Last, the tips loading text must equal the hour-format resume message built from 1, 2
 * and 5.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.TestVideo;
import com.tencent.qqlivebroadcast.business.player.BaseVideoPlayerProxy;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.modelv2.WatchRecordModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager;
import com.tencent.qqvideo.server.VideoInfoStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The player's tips: when the next video opens on the shown player, the loading text tells where
 * the user stopped watching it last time.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTipsViewTest {

    /**
     * Builds a VOD item whose title is 'title-' plus the vid, so v2's title equals the record's
     * cid.
     */
    private static VideoInfo vod(String vid) {
        VideoInfo video = new VideoInfo();
        video.setPlayType(VideoPlayType.TYPE_VOD);
        video.setVid(vid);
        video.setTitle("title-" + vid);
        return video;
    }

    @Test
    public void theNextVideoShowsWhereItWasLeft() throws Exception {
        WatchRecord record = new WatchRecord();
        record.cid = "title-v2";
        record.vid = "v2";
        // 3725 s is 3600 + 120 + 5, that is 1 h 2 min 5 s, which matches the 1, 2, 5 in the final
        // assertion.
        record.strTime = 3725;
        WatchRecordModel.getInstance().uploadWatchRecord(record);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerTipsView tips = new PlayerTipsView(activity);
        activity.setContentView(tips);
        // On the host's Wi-Fi each video loads at once. Both play from the video-info server's URLs.
        File clip = TestVideo.write(File.createTempFile("clip", ".mp4"), 60000);
        VideoInfoStandIn.get().put("v1", clip.getAbsolutePath());
        VideoInfoStandIn.get().put("v2", clip.getAbsolutePath());
        MediaPlayerManager player = new MediaPlayerManager(activity, null);
        BaseVideoPlayerProxy proxy = new BaseVideoPlayerProxy(activity, player, tips, tips);
        proxy.loadVideo(vod("v1"));
        ShadowLooper.idleMainLooper();
        // Waits at most 300 rounds of looper work plus a 10 ms sleep for playback to start.
        // Running out of rounds is not itself a failure.
        for (int i = 0; i < 300 && !player.isPlaying(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // The resume tip is checked only for this second video, which opens on a player already
        // playing v1.
        proxy.loadVideo(vod("v2"));
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 300 && !player.isPlaying(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // The expected text is formatted from the same string resource, so only the three numbers
        // are under test, not the wording.
        assertEquals(String.format(activity.getString(R.string.last_watch_position_withhour), 1, 2, 5),
                ((TextView) tips.findViewById(R.id.player_tips_loading_text)).getText().toString());
    }
}
