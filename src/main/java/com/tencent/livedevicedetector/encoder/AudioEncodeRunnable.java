/*
 * Worker loop for AudioEncoder that runs until owner.running is cleared. Each pass reads one PCM
 * block through the owner, either real pushed audio or a synthetic fill, and queues it into the
 * owner's MediaCodec with a running timestamp. It then drains every ready output packet, records
 * its size and reports it to the listener, and sleeps 20 ms. All buffers, the codec, sizes and the
 * running flag are shared fields on the owner.
 */
package com.tencent.livedevicedetector.encoder;

import android.media.MediaCodec;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class AudioEncodeRunnable implements Runnable {
    final AudioEncoder owner;
    final int flags;

    AudioEncodeRunnable(AudioEncoder owner, int flags) {
        this.owner = owner;
        this.flags = flags;
    }

    public void run() {
        byte[] pcmArray;
        int encodeResult;
        int ts = 0;
        // Bit 16 of the start flags selects real audio, where readInput blocks on frames pushed
        // through onAudioFrame. Without it, readInput fills the block with a counter byte.
        owner.realAudio = (this.flags & 16) != 0;
        owner.bufferSize = AudioEncoder.getMinBufferSize();
        pcmArray = new byte[owner.bufferSize];
        // Setting running here lets startThread's spin-wait return, so stop() issued right after
        // start() sees the worker as started.
        owner.running = true;
        while (owner.running) {
            try {
                long len = AudioEncoder.callReadInput(owner, pcmArray);
                ByteBuffer[] inputBuffers;
                ByteBuffer[] outputBuffers;
                int inputBufIndex;
                // The timestamp is the sum of block durations in microseconds. With a 3584-byte
                // buffer, each pass adds 40634.
                ts = (int) (((long) ts) + len);
                inputBuffers = owner.codec.getInputBuffers();
                outputBuffers = owner.codec.getOutputBuffers();
                // A zero timeout makes this non-blocking, so when no input buffer is free, the
                // block just read is dropped.
                inputBufIndex = owner.codec.dequeueInputBuffer(0);
                if (inputBufIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
                    ((Buffer) inputBuffer).clear();
                    inputBuffer.put(pcmArray);
                    // queueInputBuffer uses owner.inputSize, the byte count readInput set for this
                    // block, not the buffer's capacity.
                    owner.codec.queueInputBuffer(inputBufIndex, 0, owner.inputSize, (long) ts, 0);
                }
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                encodeResult = owner.codec.dequeueOutputBuffer(bufferInfo, 0);
                // -2 means the output format changed; draining is skipped for this pass only.
                if (encodeResult == -2) {
                    Log.w("HwAudioEncoder", "output format changed");
                } else {
                    // The drain continues until dequeueOutputBuffer returns a negative status,
                    // such as no output being ready.
                    while (encodeResult >= 0) {
                        ByteBuffer outputBuffer = outputBuffers[encodeResult];
                        byte[] outData = new byte[bufferInfo.size];
                        AudioEncoder.callRecordPacketSize(owner, bufferInfo);
                        outputBuffer.get(outData);
                        if (owner.listener != null) {
                            owner.listener.onDataRead(owner.codecId, bufferInfo.size);
                        }
                        owner.codec.releaseOutputBuffer(encodeResult, false);
                        encodeResult = owner.codec.dequeueOutputBuffer(bufferInfo, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An encode error is reported and the loop keeps running. listener is non-null
                // because the constructor rejects null.
                owner.listener.onReadError(owner.codecId);
            }

            try {
                Thread.sleep(20);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }
}
