/*
 * Runs the loop that moves queued packets from an AndroidMuxer into its MediaMuxer. Before the
 * owner's started flag is set, it polls every 20 ms while isPaused() returns true. After the flag
 * is set, and while isPaused() is true, it takes packets from the heads of both queues in
 * timestamp order, sleeping 10 ms per round or 30 ms when both queues are empty. Once isPaused()
 * is false, it exits, first calling flushAllPackets if the muxer had started.
 */
package com.tencent.qqlivebroadcast.component.encoder.muxer;

import com.tencent.qqlivebroadcast.component.encoder.objects.CodecOutputBuffer;
import com.tencent.qqlivebroadcast.log.Logger;

class MuxerWorker implements Runnable {
    final AndroidMuxer owner;

    MuxerWorker(AndroidMuxer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.logWarn("QQLiveMuxer", "MuxerThread start");
        // Presentation times of the last written video and audio packets; both start at 0, so the
        // first round writes one packet of each if both are available.
        long vpts = 0;
        long apts = 0;
        while (true) {
            // If the muxer has not started and isPaused() is false, control falls through to the
            // break, so the thread ends without writing anything.
            if (!owner.started) {
                if (owner.isPaused()) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Logger.logWarn("QQLiveMuxer", "MuxerThread, has not got format, wait");
                    continue;
                }
            } else {
                if (owner.isPaused()) {
                    // The queue sizes are snapshots; packets added afterwards are picked up in the
                    // next round.
                    int videoSize = 0;
                    synchronized (owner.videoQueue) {
                        videoSize = owner.videoQueue.size();
                    }
                    int audioSize = 0;
                    synchronized (owner.audioQueue) {
                        audioSize = owner.audioQueue.size();
                    }
                    if (audioSize == 0 && videoSize == 0) {
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Logger.logWarn("QQLiveMuxer", "MuxerThread, size are all 0, wait");
                        continue;
                    } else {
                        // 按时间戳交替写入音视频包
                        CodecOutputBuffer outBuff = null;
                        // The stream whose last timestamp is behind gets the next write. For
                        // example, vpts 40000 and apts 23000 skip video and write audio; when the
                        // two are equal, one packet of each is written.
                        if (videoSize > 0 && vpts <= apts) {
                            synchronized (owner.videoQueue) {
                                outBuff = owner.videoQueue.get(0);
                                owner.videoQueue.remove(0);
                            }
                            if (outBuff != null && owner.muxer != null) {
                                try {
                                    owner.muxer.writeSampleData(owner.videoTrack, outBuff.buffer, outBuff.info);
                                } catch (Exception e) {
                                    Logger.logError("QQLiveMuxer", "Exception occured when writeSampleData, " + e.toString());
                                }
                                // The timestamp advances only after a non-null packet reaches the
                                // muxer, even when the write itself failed.
                                vpts = outBuff.info.presentationTimeUs;
                            }
                        }
                        if (audioSize > 0 && apts <= vpts) {
                            synchronized (owner.audioQueue) {
                                outBuff = owner.audioQueue.get(0);
                                owner.audioQueue.remove(0);
                            }
                            if (outBuff != null && owner.muxer != null) {
                                try {
                                    owner.muxer.writeSampleData(owner.audioTrack, outBuff.buffer, outBuff.info);
                                } catch (Exception e) {
                                    Logger.logError("QQLiveMuxer", "Exception occured when writeSampleData, " + e.toString());
                                }
                                apts = outBuff.info.presentationTimeUs;
                            }
                        }

                        // The sleep paces the loop, which writes at most one packet per stream in
                        // each round.
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                } else {
                    // Once isPaused() is false after the start, whatever is still queued is
                    // drained, then the loop breaks.
                    owner.flushAllPackets();
                }
            }
            break;
        }
        Logger.logWarn("QQLiveMuxer", "MuxerThread exit");
    }
}
