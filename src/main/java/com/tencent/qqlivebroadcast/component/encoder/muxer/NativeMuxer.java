/*
 * Sends encoded packets to a muxer created inside the native encoder and identified by muxerId.
 * The constructor checks and stores the encoder, output path and listener. configure asks the
 * encoder to create the muxer from the video and audio encoders' parameters, and start and stop
 * forward to it by id. Packets are dropped until the second key frame arrives; after that, video
 * and audio timestamps are rebased on that frame's time and passed in milliseconds.
 */
package com.tencent.qqlivebroadcast.component.encoder.muxer;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.component.encoder.base.AudioEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.EncodeEventListener;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.VideoEncoder;
import com.tencent.qqlivebroadcast.log.Logger;

import java.nio.ByteBuffer;

@TargetApi(16)
public class NativeMuxer extends BaseMuxer {
    /**
     * Stays -1 until configure obtains an id from the encoder.
     */
    private int muxerId = -1;
    private NativeEncoder encoder;
    private String path;
    /**
     * Gate opened by the second key frame; audio and video are both discarded until it opens, and
     * configure closes it again.
     */
    private boolean ready;
    /**
     * Presentation time, in microseconds, of the key frame that opened the gate; it is subtracted
     * from every packet time.
     */
    private long baseTimeUs;
    private int keyFrameCount;
    private EncodeEventListener listener;

    /**
     * Throws RuntimeException on an empty path or on a null owner or listener.
     */
    public NativeMuxer(NativeEncoder owner, String path, EncodeEventListener listener2) {
        if (TextUtils.isEmpty(path) || listener2 == null || owner == null) {
            throw new RuntimeException("QQLiveNativeMuxer, param illegal");
        }
        encoder = owner;
        this.path = path;
        listener = listener2;
    }

    /**
     * The native muxer is created with the path given to the constructor; the path argument here
     * is only checked for emptiness. All arguments are required, and the gate state is reset so a
     * new configuration waits for two key frames again.
     */
    public void configure(String modId, AudioEncoder audioEncoder, String path, VideoEncoder videoEncoder) {
        if (TextUtils.isEmpty(modId) || TextUtils.isEmpty(path) || audioEncoder == null || videoEncoder == null) {
            throw new RuntimeException("configure, param illegal");
        }
        Logger.logInfo("QQLiveNativeMuxer", "configure, path " + this.path);

        muxerId = encoder.createMuxer(modId, this.path, videoEncoder.getWidth2(), videoEncoder.getHeight2(),
                videoEncoder.getFps2(), videoEncoder.getBps3(), audioEncoder.getSampleRate2(), audioEncoder.getBytesPerSample2(),
                audioEncoder.getChannels2(), audioEncoder.getBps2());
        Logger.logInfo("QQLiveNativeMuxer", "configure finished, muxer id " + muxerId);
        keyFrameCount = 0;
        ready = false;
        baseTimeUs = 0;
    }

    @Override
    public void start() {
        Logger.logInfo("QQLiveNativeMuxer", "start, id " + muxerId);
        super.start();
        encoder.startMuxer(muxerId);
        Logger.logInfo("QQLiveNativeMuxer", "start finished");
    }

    @Override
    public void stop() {
        Logger.logInfo("QQLiveNativeMuxer", "stop, id " + muxerId);
        super.stop();
        encoder.stopMuxer(muxerId);
        Logger.logInfo("QQLiveNativeMuxer", "stop finished");
    }

    public void queueEncodedVideo(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        // array() needs a ByteBuffer with an accessible backing array; otherwise it throws.
        byte[] array = buffer.array();
        int size = info.size;
        long pts = info.presentationTimeUs;
        boolean isKeyFrame = false;
        // A key frame is recognised only when flags equals exactly 1, so a value that has other
        // bits set as well is not counted.
        if (info.flags == 1) {
            isKeyFrame = true;
        }

        if (isKeyFrame) {
            keyFrameCount++;
        }
        // 从第二个关键帧开始封装
        if (keyFrameCount > 1 && !ready) {
            ready = true;
            baseTimeUs = pts;
        }

        if (ready) {
            // Integer division truncates the microsecond difference to whole milliseconds.
            encoder.putVideoPktForMuxer(muxerId, array, size, (pts - baseTimeUs) / 1000,
                    isKeyFrame);
        } else {
            Logger.logWarn("QQLiveNativeMuxer", "queueEncodedVideo, abandon it, pts " + pts + ", isKeyFrame="+isKeyFrame);
        }
    }

    /**
     * Audio never opens the gate itself; it follows the video key-frame state and uses the same
     * base time.
     */
    public void queueEncodedAudio(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        byte[] array = buffer.array();
        int size = info.size;
        long pts = info.presentationTimeUs;
        boolean isKeyFrame = false;
        // The key-frame flag is computed the same way as for video and is forwarded with audio
        // packets too.
        if (info.flags == 1) {
            isKeyFrame = true;
        }
        if (ready) {
            encoder.putAudioPktForMuxer(muxerId, array, size, (pts - baseTimeUs) / 1000,
                    isKeyFrame);
        } else {
            Logger.logInfo("QQLiveNativeMuxer", "queueEncodedAudio, abandon it, pts " + pts + ", isKeyFrame="+isKeyFrame);
        }
    }
}
