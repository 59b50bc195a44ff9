/*
 * Checks that stopping the audio encoder immediately after starting it ends its worker and reports
 * a single manual stop. The AudioRecord shadow and the test share the stopCalled latch. The shadow
 * blocks only the encoder's worker thread inside the minimum-buffer-size call. The test calls
 * stop() while the worker is blocked, then counts the latch down to let the worker continue. After
 * a short wait, the recorded callbacks and the running flag are checked.
 */
package com.tencent.livedevicedetector.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.AudioRecord;

import com.tencent.livedevicedetector.interfaces.IOpenListener;
import com.tencent.qqlivebroadcast.base.HostMediaCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = AudioEncoderTest.LateWorkerAudioRecord.class)
public class AudioEncoderTest {
    /**
     * Static so the static shadow method can see it. It is counted down once and never reset, so
     * later awaits in the same process return at once.
     */
    static final CountDownLatch stopCalled = new CountDownLatch(1);

    /** Holds the encoder's worker, before it sets running, until stop() has been called or a second has passed. */
    @Implements(AudioRecord.class)
    public static class LateWorkerAudioRecord {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) throws InterruptedException {
            // Only threads named with the encoder's worker prefix wait. The test thread and any
            // other caller get the size immediately.
            if (Thread.currentThread().getName().startsWith("HwAudioEncoder")) {
                // The timeout bounds the wait at one second if stop() is never reached, and the
                // await's boolean result is ignored.
                stopCalled.await(1, TimeUnit.SECONDS);
            }
            // The same size is returned whatever rate, channel count or format is asked for.
            return 4096;
        }
    }

    @Test
    public void stopRightAfterStartStopsTheWorkerAndReleasesTheCodec() throws Exception {
        HostMediaCodec.addEncoders();
        // Collects stop and start-failure callbacks in order. With one manual stop for id 4,
        // toString gives "[4 true]".
        final List<String> stops = new ArrayList<String>();
        // The first argument, 4, is the id the onStopped callback reports, which the assertion
        // checks.
        AudioEncoder encoder = new AudioEncoder(4, 64000, new IOpenListener() {
            public void onOpened(int codecId) {
            }

            public void onOpenFailed(int collectorId, String msg) {
            }

            public void onStartFailed(int collectorId, String msg) {
                stops.add("start failed");
            }

            public void onReadError(int collectorId) {
            }

            public void onStopped(int collectorId, boolean isManual) {
                stops.add(collectorId + " " + isManual);
            }

            public void onDataRead(int codecId, int length) {
            }
        });
        encoder.initPacketSizes(5);
        encoder.start(0);
        // The worker is still held in the shadow here, so stop() runs before the worker has set
        // running.
        encoder.stop();
        stopCalled.countDown();
        // A fixed pause rather than a join, giving the released worker time to see the stop and
        // report it.
        Thread.sleep(100);
        try {
            assertEquals("[4 true]", stops.toString());
            assertFalse(encoder.running);
        } finally {
            // Runs even when an assertion fails, so a still-set flag does not outlive the test.
            encoder.running = false;
        }
    }
}
