/*
 * Worker loop for VideoEncoder that runs while owner.running is true. When the codec has a free
 * input buffer, it pulls one frame through the owner's readInput, copies owner.inputBuffer in, and
 * queues it with a timestamp advanced by the returned duration. It then drains all ready output,
 * lets the owner classify each packet as key or normal, and reports its length to the listener.
 * Unlike the audio worker it never sleeps, so in non-sync mode it loops back immediately.
 */
package com.tencent.livedevicedetector.encoder;

import android.media.MediaCodec;

import com.tencent.livedevicedetector.log.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class VideoEncodeRunnable implements Runnable {
    final VideoEncoder owner;

    VideoEncodeRunnable(VideoEncoder owner) {
        this.owner = owner;
    }

    public void run() {
        // Microseconds; each frame adds readInput's 40000, so 25 frames add up to one second.
        long ts = 0;

        while (this.owner.running) {
            try {
                ByteBuffer[] inputBuffers = this.owner.codec.getInputBuffers();
                ByteBuffer[] outputBuffers = this.owner.codec.getOutputBuffers();
                // A frame is read only when an input buffer is free, so in sync mode the wait for
                // a pushed frame happens only then.
                int inputBufIndex = this.owner.codec.dequeueInputBuffer(0);
                if (inputBufIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
                    ((Buffer) inputBuffer).clear();
                    // readInput writes into owner.inputBuffer, which writeInput may reallocate.
                    // The next line re-reads the field, so it puts whichever array is current.
                    ts += VideoEncoder.callReadInput(this.owner, this.owner.inputBuffer);
                    // The whole array is put, so a codec buffer smaller than it throws, and the
                    // exception is caught and reported below.
                    inputBuffer.put(this.owner.inputBuffer);
                    this.owner.codec.queueInputBuffer(inputBufIndex, 0, this.owner.inputBufferSize, ts, 0);
                }
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int encodeResult = this.owner.codec.dequeueOutputBuffer(bufferInfo, 0);
                // On a format change, the drain is skipped and the loop restarts at once.
                if (encodeResult == -2) {
                    Logger.warn("HwVideoEncoder", "output format changed");
                    continue;
                } else {
                    while (encodeResult >= 0) {
                        ByteBuffer outputBuffer = outputBuffers[encodeResult];
                        byte[] outData = new byte[bufferInfo.size];
                        outputBuffer.get(outData);
                        int frameLen = 0;
                        frameLen += outData.length;
                        // outData already holds a copy of the packet, so the codec buffer can be
                        // released before classification.
                        this.owner.codec.releaseOutputBuffer(encodeResult, false);
                        VideoEncoder.callRecordFrame(this.owner, frameLen, bufferInfo, outData);
                        encodeResult = this.owner.codec.dequeueOutputBuffer(bufferInfo, 0);
                        if (owner.listener != null) {
                            owner.listener.onDataRead(this.owner.codecId, frameLen);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The loop continues after reporting. listener is non-null because the constructor
                // rejects null.
                owner.listener.onReadError(this.owner.codecId);
            }
        }
        Logger.info("HwVideoEncoder", "HwVideocEncoder Thread exited, codecId " + this.owner.codecId);
    }
}
