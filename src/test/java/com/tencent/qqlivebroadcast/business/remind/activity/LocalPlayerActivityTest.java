/*
 * Plays a local backup. A 90000 ms test video is written to the app's files dir, wrapped in an
 * UploadTask, mapped to video info as the backups list does, and given to LocalPlayerActivity. A
 * create listener collects each MediaPlayer made, and the test waits until the first one plays,
 * then checks its duration.
 */
package com.tencent.qqlivebroadcast.business.remind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;

import com.tencent.qqlivebroadcast.base.TestVideo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfoMapper;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A local recording opened from the backups list plays in the local player, with the duration its
 * file holds.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayerActivityTest {

    @Test
    public void aLocalRecordingPlays() throws Exception {
        // A copy-on-write list lets the loop read while the listener adds.
        final List<MediaPlayer> players = new CopyOnWriteArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        UploadTask recording = new UploadTask();
        recording.filePath = TestVideo.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "backup-1.mp4"), 90000).getPath();
        // As the backups list opens it.
        Intent intent = new Intent().putExtra("extra_video_info", VideoInfoMapper.fromUploadTask(recording, true));
        Robolectric.buildActivity(LocalPlayerActivity.class, intent).setup();

        // Up to 300 rounds, each 10 ms of looper time plus a 10 ms real sleep that gives other
        // threads time, about 3 s of wall time in all.
        for (int i = 0; i < 300 && (players.isEmpty() || !players.get(0).isPlaying()); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(!players.isEmpty() && players.get(0).isPlaying());
        // The duration must equal the 90000 passed to TestVideo.write, the length the file holds.
        assertEquals(90000, players.get(0).getDuration());
    }
}
