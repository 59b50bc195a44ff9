/*
 * Runs the encode loop for a HwVideoEncoder on its own thread, reading and writing that encoder's
 * package-level fields directly. While mRunning is true, each pass offers at most one input frame,
 * filled by nextPts from generated or fed data. It then drains every output buffer ready at that
 * moment, counting key and other frames and their byte sizes for stop to report. Listener
 * callbacks are made from this thread.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.encoder;

import android.media.MediaCodec;

import com.tencent.qqlivebroadcast.component.log.Logger;

import java.nio.ByteBuffer;

final class EncoderThread implements Runnable {
    final HwVideoEncoder encoder;
    
    EncoderThread(HwVideoEncoder encoder) {
        this.encoder = encoder;
    }
    
    @Override
    public final void run() {
        // Presentation time in microseconds. It grows by nextPts' return before each frame is
        // queued, so the first frame carries 40000, not 0.
        long pts = 0L;
        while (encoder.mRunning) {
            try {
                ByteBuffer[] inputBuffers = encoder.mCodec.getInputBuffers();
                ByteBuffer[] outputBuffers = encoder.mCodec.getOutputBuffers();
                // A timeout of 0 makes both dequeue calls return at once; a negative index only
                // means no buffer was free on this pass.
                int bufferId = encoder.mCodec.dequeueInputBuffer(0L);

                if (bufferId >= 0) {
                    ByteBuffer buffer = inputBuffers[bufferId];
                    buffer.clear();
                    // nextPts must run before put, since it fills mFrameBytes and in live mode can
                    // wait for fed data.
                    pts += encoder.nextPts(encoder.mFrameBytes);
                    buffer.put(encoder.mFrameBytes);

                    encoder.mCodec.queueInputBuffer(bufferId, 0,
                            encoder.mFrameSize, pts, 0);
                } else {
                    Logger.log("HwVideoEncoder", "cannot put input buffer "
                            + "", 2);
                }

                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int dequeueOutputBuffer = encoder.mCodec.dequeueOutputBuffer(
                        info, 0L);
                // When the format changes, nothing is drained on this pass; the next pass dequeues
                // again.
                if (dequeueOutputBuffer == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    Logger.log("HwVideoEncoder", "output format changed",
                            3);
                } else {
                    while (dequeueOutputBuffer >= 0) {
                        int h264Size = 0;
                        int flags = info.flags;
                        ByteBuffer outputBuffer = outputBuffers[dequeueOutputBuffer];
                        byte[] buffer = new byte[info.size];
                        outputBuffer.get(buffer);
                        h264Size += buffer.length;
                        encoder.mCodec.releaseOutputBuffer(dequeueOutputBuffer,
                                false);
                        // The next index is fetched before this frame is counted. flags was saved
                        // earlier because this call overwrites info.
                        dequeueOutputBuffer = encoder.mCodec
                                .dequeueOutputBuffer(info, 0L);
                        // key frame: sync flag, or an IDR NAL unit (0x65) after the 4-byte start code
                        if (flags == 1
                                || (buffer.length > 4 && buffer[4] == 101)) {
                            encoder.mKeyCount++;
                            encoder.mKeyFrameSize += h264Size;
                        } else {
                            encoder.mNormalCount++;
                            encoder.mNormalFrameSize += h264Size;
                        }
                        if (encoder.mListener != null) {
                            encoder.mListener.onFrameEncoded(encoder.mCodecId, h264Size);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends only the current pass: the listener is told, and the loop
                // carries on while mRunning stays true.
                e.printStackTrace();
                if (encoder.mListener != null) {
                    encoder.mListener.onFrameFailed(encoder.mCodecId);
                }
            }
        }
        Logger.log("HwVideoEncoder", "HwVideocEncoder Thread exited, codecId "
                + encoder.mCodecId, 2);
    }
}
