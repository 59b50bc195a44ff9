/*
 * Runs MediaCodecLiveEncoder on a host-side MediaCodec shadow that shifts each output one byte
 * later. This way every output starts with a three-byte start code rather than a four-byte one. A
 * feeder thread pushes twelve 320x240 frames through configure(frame). The test passes only if the
 * feeder finishes within five seconds, which requires the encoder to give every such output back
 * to the codec.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;

import com.tencent.qqlivebroadcast.base.HostMediaCodec;
import com.tencent.qqlivebroadcast.component.encoder.base.EncodeEventListener;
import com.tencent.qqlivebroadcast.component.encoder.base.EncodeListener;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.config.VideoConfig2;
import com.tencent.qqlivebroadcast.component.encoder.objects.VideoFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Using the plain Application keeps the app's own startup out of the test, and the shadows entry
 * installs ThreeByteStartCodes in place of MediaCodec's native dequeue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = MediaCodecLiveEncoderTest.ThreeByteStartCodes.class)
public class MediaCodecLiveEncoderTest {

    /** An encoder whose outputs begin with a three-byte start code, 00 00 01. */
    @Implements(MediaCodec.class)
    public static class ThreeByteStartCodes extends HostMediaCodec {
        @Implementation
        protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
            int index = super.native_dequeueOutputBuffer(info, timeoutUs);
            if (index >= 0) {
                info.offset++;
                info.size--;
            }
            return index;
        }
    }

    @Test
    public void outputsWithoutAFourByteStartCodeGoBackToTheCodecSoFramesKeepFlowing() throws Exception {
        HostMediaCodec.addEncoders();
        EncodeEventListener events = new EncodeEventListener() {
            public void onEvent(int type, int subType, String desc, String datetime, Object extra) {
            }
        };
        final MediaCodecLiveEncoder encoder = new MediaCodecLiveEncoder(new NativeEncoder(events));
        encoder.setEventListener(new EncodeListener() {
        });
        encoder.configure(events);
        VideoConfig2 config = new VideoConfig2();
        config.setParams(320, 240, 25, 500000, 0);
        assertTrue(encoder.open("video/avc", config));
        encoder.start();
        final VideoFrame frame = new VideoFrame();
        frame.width = 320;
        frame.height = 240;
        // 320 * 240 * 3 / 2 = 115200 bytes, one 4:2:0 frame: a full luma plane plus two
        // quarter-size chroma planes.
        frame.dataSize = 320 * 240 * 3 / 2;
        frame.data = new byte[frame.dataSize];
        // The codec has ten buffers: each output kept from it holds one back for good.
        Thread feeder = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 12; i++) {
                    frame.timestamp = i * 400000L;
                    encoder.configure(frame);
                }
            }
        });
        feeder.start();
        // join(5000) returns either way, and isAlive then tells a stall from a finished run;
        // interrupt and the second join end a stalled feeder before the assertion so it doesn't
        // outlive the test.
        feeder.join(5000);
        boolean stalled = feeder.isAlive();
        feeder.interrupt();
        feeder.join();
        assertFalse(stalled);
    }
}
