package com.tencent.qqlivebroadcast.component.encoder.pts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.qqlivebroadcast.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recorder's timestamps: audio advances by the length of its samples, video by the clock, and a
 * frame that runs too far ahead of the audio is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class PtsHelperTest {

    @Test
    public void videoFollowsTheClockAndIsDroppedWhenAheadOfAudio() throws InterruptedException {
        // The helper the recorder view creates by default.
        BasePtsHelper pts = PtsHelperFactory.create((int) AppConfig.getConfig("PtsHelperType", 1L));
        pts.start();

        // Nothing is stamped until both a frame and audio have arrived.
        assertEquals(-1, pts.getVideoPts());
        // 4096 bytes of 16-bit stereo at 44.1 kHz last 23.2 ms (100 ns units).
        assertEquals(232199, pts.getAudioPts(4096, 44100, 2, 2));
        assertEquals(0, pts.getVideoPts());

        Thread.sleep(200);
        long first = pts.getVideoPts();
        assertTrue(first >= 2000000);
        // Now more than 0.15 s ahead of audio: the next frame is dropped, and its time with it.
        Thread.sleep(100);
        assertEquals(-1, pts.getVideoPts());
        for (int i = 0; i < 9; i++) {
            pts.getAudioPts(4096, 44100, 2, 2);
        }
        long next = pts.getVideoPts();
        assertTrue(next + " after " + first, next >= first && next - first < 1000000);

        // An interruption pauses stamping until both streams arrive again after it ends.
        ((DiscardFramePtsHelper) pts).onInterrupt(1);
        assertEquals(-1, pts.getAudioPts(4096, 44100, 2, 2));
        ((DiscardFramePtsHelper) pts).onResume();
        assertEquals(-1, pts.getVideoPts());
        // Eleven buffers of 232199.55 units each, their fractions carried into the sum.
        assertEquals(2554195, pts.getAudioPts(4096, 44100, 2, 2));
    }
}
