/*
 * Writes encoded audio and video packets into a MediaMuxer container on a background thread.
 * Callers register both track formats with addVideoTrack and addAudioTrack, and the muxer is
 * started once both track indices are valid. start launches a MuxerWorker that drains the shared
 * videoQueue and audioQueue, and each queue is guarded by locking on the list itself. stop waits
 * for that worker, then stops and releases the MediaMuxer, and flushAllPackets lets the worker
 * empty both queues in one pass.
 */
package com.tencent.qqlivebroadcast.component.encoder.muxer;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.tencent.qqlivebroadcast.component.encoder.objects.CodecOutputBuffer;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

// 硬件编码封装器
@TargetApi(18)
public class AndroidMuxer extends BaseMuxer {
    /**
     * Thread running MuxerWorker; it is replaced on each start and joined in stop, so stop needs
     * start to have run first.
     */
    private Thread worker;
    MediaMuxer muxer;
    /**
     * Track index returned by addTrack; -1 means the track has not been added, and muxing waits
     * until both indices are non-negative.
     */
    int videoTrack = -1; // 视频轨
    int audioTrack = -1; // 音频轨
    /**
     * Set once both tracks are added, and MuxerWorker only writes packets after it becomes true;
     * it is set even if muxer.start throws.
     */
    boolean started;
    /**
     * Pending encoded packets, oldest first; every access shown here locks on the list itself
     * because the worker thread removes entries from it.
     */
    List<CodecOutputBuffer> videoQueue;
    List<CodecOutputBuffer> audioQueue;

    /**
     * Either track method may run second, and the one that finds both indices valid starts the
     * muxer. A null format is ignored, and an addTrack failure is logged and leaves the index
     * unchanged.
     */
    public void addVideoTrack(MediaFormat newFormat2) {
        if (null == newFormat2) {
            return;
        }
        try {
            videoTrack = muxer.addTrack(newFormat2);
        } catch (Exception e) {
            Logger.logError("QQLiveMuxer", "Exception occured when addTrack, " + e.toString());
        }
        Logger.logInfo("QQLiveMuxer", "addVideoTrack, videoIndex " + videoTrack + ", audioIndex " + audioTrack);
        // 启动mux
        if (videoTrack >= 0 && audioTrack >= 0) {
            Logger.logInfo("QQLiveMuxer", "addVideoTrack, start muxer!");
            try {
                muxer.start();
            } catch (Exception e) {
                Logger.logError("QQLiveMuxer", "Exception occured when start, " + e.toString());
            }
            started = true;
        }
    }

    /**
     * Mirror of addVideoTrack for the audio track.
     */
    public void addAudioTrack(MediaFormat newFormat) {
        if (null == newFormat) {
            return;
        }
        try {
            audioTrack = muxer.addTrack(newFormat);
        } catch (Exception e) {
            Logger.logError("QQLiveMuxer", "Exception occured when addTrack, " + e.toString());
        }
        Logger.logInfo("QQLiveMuxer", "addAudioTrack, videoIndex " + videoTrack + ", audioIndex " + audioTrack);
        // 启动mux
        if (videoTrack >= 0 && audioTrack >= 0) {
            Logger.logInfo("QQLiveMuxer", "addAudioTrack, start muxer!");
            try {
                muxer.start();
            } catch (Exception e) {
                Logger.logError("QQLiveMuxer", "Exception occured when start, " + e.toString());
            }
            started = true;
        }
    }

    @Override
    public void start() {
        Logger.logInfo("QQLiveMuxer", "start");
        super.start();
        startWorker();
        Logger.logInfo("QQLiveMuxer", "start finished");
    }

    @Override
    public void stop() {
        Logger.logInfo("QQLiveMuxer", "stop");
        super.stop();
        // Joining first means no writeSampleData call from the worker can overlap muxer.stop or
        // release.
        try {
            worker.join();
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        if (muxer != null) {
            try {
                muxer.stop();
            } catch (Exception e) {
                Logger.logError("QQLiveMuxer", "Exception occured when stop and release, " + e.toString());
            } finally {
                // release runs in finally so the MediaMuxer is freed even when stop throws, as
                // MediaMuxer.stop does when the muxer was never started.
                muxer.release();
            }
        }
        Logger.logInfo("QQLiveMuxer", "stop finished");
    }

    /**
     * Clears leftover packets from a previous run before a fresh worker thread is created and
     * started.
     */
    private void startWorker() {
        videoQueue.clear();
        audioQueue.clear();
        worker = new Thread(new MuxerWorker(this));
        worker.start();
    }

    /**
     * Drains the whole video queue first, then the whole audio queue, without interleaving them by
     * timestamp.
     */
    final void flushAllPackets() {
        Logger.logInfo("QQLiveMuxer", "FlushAllPackets");
        int size = 0;
        synchronized (videoQueue) {
            size = videoQueue.size();
        }
        int size2 = 0;
        synchronized (audioQueue) {
            size2 = audioQueue.size();
        }
        CodecOutputBuffer outBuff = null;
        // size is re-read after every removal, so packets queued during the drain are written too;
        // each head is taken under the lock but written outside it.
        while (size > 0) {
            synchronized (videoQueue) {
                outBuff = videoQueue.get(0);
                videoQueue.remove(0);
                size = videoQueue.size();
            }
            if (outBuff != null && muxer != null) {
                try {
                    // A failed write is logged and that packet is dropped.
                    muxer.writeSampleData(videoTrack, outBuff.buffer, outBuff.info);
                } catch (Exception e) {
                    Logger.logError("QQLiveMuxer", "Exception occured when writeSampleData, " + e.toString());
                }
                Logger.logInfo("QQLiveMuxer", "MuxerThread, FLushAllPackets, Video, pts " + outBuff.info.presentationTimeUs + ", size " + outBuff.info.size + ", flags " + outBuff.info.flags);
            }
        }
        while (size2 > 0) {
            synchronized (audioQueue) {
                outBuff = audioQueue.get(0);
                audioQueue.remove(0);
                size2 = audioQueue.size();
            }
            if (outBuff != null && muxer != null) {
                try {
                    muxer.writeSampleData(audioTrack, outBuff.buffer, outBuff.info);
                } catch (Exception e) {
                    Logger.logError("QQLiveMuxer", "Exception occured when writeSampleData, " + e.toString());
                }
                Logger.logInfo("QQLiveMuxer", "MuxerThread, FLushAllPackets, Audio, pts " + outBuff.info.presentationTimeUs + ", size " + outBuff.info.size + ", flags " + outBuff.info.flags);
            }
        }
        Logger.logInfo("QQLiveMuxer", "FlushAllPackets finished");
    }
}
