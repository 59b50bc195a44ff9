/*
 * Records audio and video to a local file. Hardware video and audio encoders turn raw input into
 * encoded buffers, and a NativeMuxer writes them out. The class is the data listener for both
 * encoders: encoded video and audio flow through onVideoData and onAudioData into the muxer. The
 * call order is constructor, setBackupPath, configure, then start and later stop. configure builds
 * the muxer from the current backup path, and start and stop use the encoders and muxer that
 * configure created.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tencent.qqlivebroadcast.component.encoder.base.AVEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.AudioEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.EncodeEventListener;
import com.tencent.qqlivebroadcast.component.encoder.base.EncoderDataListener;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.VideoEncoder;
import com.tencent.qqlivebroadcast.component.encoder.config.AudioConfig;
import com.tencent.qqlivebroadcast.component.encoder.config.VideoConfig;
import com.tencent.qqlivebroadcast.component.encoder.config.VideoConfig2;
import com.tencent.qqlivebroadcast.component.encoder.muxer.AndroidMuxer;
import com.tencent.qqlivebroadcast.component.encoder.muxer.NativeMuxer;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.log.Logger;

import java.nio.ByteBuffer;

public class LocalRecordEncoder
        extends AVEncoder
        implements EncoderDataListener
{
    /**
     * Created in configure; null until then, so start or stop before a successful configure
     * throws.
     */
    VideoEncoder videoEncoder;
    AudioEncoder audioEncoder;
    private NativeMuxer muxer;
    private NativeEncoder nativeEncoder;
    /**
     * Shared by the video encoder, the audio encoder and the muxer, so their events all leave
     * through one forwarder.
     */
    private EncodeEventListener encoderListener = new EventForwarder(this);
    private String backupPath;
    /**
     * configure sets this to null, so the two format callbacks below skip track registration.
     */
    private AndroidMuxer formatListener;

    public LocalRecordEncoder(NativeEncoder encoder)
    {
        // Fails fast, because every encoder and the muxer are built on this native encoder.
        if (encoder == null) {
            throw new RuntimeException("NativeEncoder is null");
        }
        this.nativeEncoder = encoder;
        this.nativeEncoder.setRecdFrameListener(new VideoFrameListener2(this));
        this.nativeEncoder.setRecdPcmListener(new AudioFrameListener2(this));
    }

    public boolean configure(LiveInfoModel obj, boolean isAuthor, String videoCodecType, int audioType, VideoConfig2 v2Object, VideoConfig v1Config, boolean sharpen, String audioCodecType, AudioConfig audioConfig)
    {
        // Returns true only when the video encoder opens, the audio encoder prepares and the muxer
        // is configured; on any failure the muxer is not created.
        boolean success = false;
        Logger.logInfo("QQRecdEncoder", "configure, capture angle " + v1Config.getEncodeParams().getRotate() + ", encoder angle " + v2Object.getRotate());
        this.videoEncoder = EncoderFactory.createVideoEncoder(EncoderFactory.EncoderType.TYPE_VIDEO_MEDIACODEC_FOR_LOCAL_RECORD, this.nativeEncoder);

        this.audioEncoder = EncoderFactory.createAudioEncoder(EncoderFactory.EncoderType.TYPE_AUDIO_HARDWARE, this.nativeEncoder, "AACRecdEncoder");

        this.videoEncoder.configure(this.encoderListener);
        this.videoEncoder.setStatusListener(this);
        // Only the encode params from v1Config reach the video encoder; v2Object is read only for
        // the log line above.
        if (!this.videoEncoder.open(videoCodecType, v1Config.getEncodeParams())) {
            Logger.logError("QQRecdEncoder", "configure video encoder failed!!");
        } else
        {
            this.audioEncoder.setEventListener(this.encoderListener);
            this.audioEncoder.setDataListener(this);
            if (!this.audioEncoder.prepare(audioCodecType, audioConfig)) {
                Logger.logError("QQRecdEncoder", "configure audio encoder failed!!");
                // Undoes the video open so a failed audio prepare leaves no video encoder running.
                this.videoEncoder.stop();
            } else
            {
                // The same state2 value sets the video mode and the audio frame size.
                this.videoEncoder.setMode(this.state2);
                this.audioEncoder.setFrameSize(this.state2);

                // Reads backupPath now, so setBackupPath has to come before configure to take
                // effect.
                this.muxer = new NativeMuxer(this.nativeEncoder, this.backupPath, this.encoderListener);
                this.muxer.configure(audioCodecType, this.audioEncoder, videoCodecType, this.videoEncoder);
                this.formatListener = null;
                Logger.logInfo("QQRecdEncoder", "configure finished");
                success = true;
            }
        }
        return success;
    }

    /**
     * Only stores the path; it is used when configure builds the muxer.
     */
    public void setBackupPath(String path)
    {
        Logger.logInfo("QQRecdEncoder", "setBackupPath, path=" + path);
        this.backupPath = path;
    }

    @Override
    public synchronized void start()
    {
        Logger.logInfo("QQRecdEncoder", "start");
        // The muxer starts before the encoders so it is already running when the first encoded
        // buffer arrives through onVideoData or onAudioData.
        super.start();

        this.muxer.start();
        this.videoEncoder.start();
        this.audioEncoder.start();
        Logger.logInfo("QQRecdEncoder", "start finished");
    }

    @Override
    public synchronized void pause()
    {
        Logger.logInfo("QQRecdEncoder", "pause");
        super.pause();
        Logger.logInfo("QQRecdEncoder", "pause finished");
    }

    @Override
    public synchronized void resume()
    {
        Logger.logInfo("QQRecdEncoder", "resume");
        super.resume();
        Logger.logInfo("QQRecdEncoder", "resume finished");
    }

    @Override
    public synchronized void stop()
    {
        Logger.logInfo("QQRecdEncoder", "stop");
        super.stop();
        Logger.logInfo("QQRecdEncoder", "stop 1");

        // Encoders stop before the muxer, the reverse of start.
        this.videoEncoder.stop();
        Logger.logInfo("QQRecdEncoder", "video encoder stopped");

        this.audioEncoder.stop();
        Logger.logInfo("QQRecdEncoder", "audio encoder stopped");

        this.muxer.stop();
        Logger.logInfo("QQRecdEncoder", "native muxer stopped");
        Logger.logInfo("QQRecdEncoder", "stop all finished");
    }

    @Override
    public void onVideoData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int renderType)
    {
        // Passes every encoded video buffer to the muxer without checks, including the SPS/PPS
        // buffer the video encoder emits first.
        this.muxer.queueEncodedVideo(buffer, bufferInfo);
    }

    @Override
    public void onAudioData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int renderType)
    {
        // Flag value 2 is MediaCodec's codec-config flag; such buffers are logged and not muxed.
        // The test uses equality, so a buffer with flags 3 (config plus key frame) would still be
        // queued.
        if (bufferInfo.flags == 2) {
            Logger.logWarn("QQRecdEncoder", "onEncodePcm, this is CodecConfig, flags is " + bufferInfo.flags + ", ignore it");
        } else {
            this.muxer.queueEncodedAudio(buffer, bufferInfo);
        }
    }

    @Override
    public void onVideoFormat(MediaFormat format)
    {
        // Both the listener and the format must be non-null before a track is added.
        if ((this.formatListener != null) &&
                (format != null)) {
            this.formatListener.addVideoTrack(format);
        }
    }

    @Override
    public void onAudioFormat(MediaFormat format)
    {
        if ((this.formatListener != null) &&
                (format != null)) {
            this.formatListener.addAudioTrack(format);
        }
    }
}
