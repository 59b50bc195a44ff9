/*
 * Wraps an Android MediaCodec AAC-LC encoder behind the AudioEncoder interface. prepare validates
 * its arguments and listeners, clones the config, then creates and configures the codec. start
 * starts the codec, encode pushes one input packet and drains ready output to dataListener, and
 * stop flushes, stops and releases the codec. The codec and bufferInfo are shared by these calls,
 * so prepare must succeed before start and encode do any codec work. Presentation times are
 * rebased on the first packet seen after prepare.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlivebroadcast.component.encoder.base.AudioEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.config.AudioConfig;
import com.tencent.qqlivebroadcast.component.encoder.objects.EncodedPacket;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(16)
public class HwAacEncoder extends AudioEncoder {
    /**
     * Log tag, replaced by a non-empty name passed to the constructor.
     */
    private String encoderName = "HwAACEncoder";
    private MediaCodec codec;
    /**
     * Reused by every dequeueOutputBuffer call, so encode copies its fields out before the next
     * dequeue overwrites them.
     */
    private MediaCodec.BufferInfo bufferInfo;
    /**
     * -1 means no packet has been seen yet. encode sets it from the first packet, and prepare
     * resets it.
     */
    private long baseTimestamp = -1L;

    private NativeEncoder nativeEncoder;

    public HwAacEncoder(NativeEncoder nativeEncoder, String name) {
        this.nativeEncoder = nativeEncoder;
        if (!TextUtils.isEmpty(name)) {
            encoderName = name;
        }
    }

    @Override
    public boolean prepare(String audioCodecType, AudioConfig audioConfig) {
        if (audioConfig == null) {
            Logger.logError(encoderName, "HwAACEncoder configure, config is null!");
            return false;
        }
        if (TextUtils.isEmpty(audioCodecType)) {
            Logger.logError(encoderName, "HwAACEncoder configure, audioCodecType is null or empty");
            return false;
        }
        if (!"audio/mp4a-latm".equalsIgnoreCase(audioCodecType)) {
            Logger.logError(encoderName, "HwAACEncoder cannot support codec mType: " + audioCodecType);
            return false;
        }
        if (dataListener == null) {
            Logger.logError(encoderName, "HwAACEncoder, hasn't set buffer listener");
            return false;
        }
        if (eventListener == null) {
            Logger.logError(encoderName, "SwAACEncoder, hasn't set exception listener yet");
            return false;
        }

        try {
            // Stores a clone rather than the caller's object, so the format below uses the values
            // held at prepare time.
            this.audioConfig = (AudioConfig) audioConfig.clone();
        } catch (CloneNotSupportedException e) {
            Logger.logError(encoderName, "HwAACEncoder, VideoCodec clone exception");
            return false;
        }
        bufferInfo = new MediaCodec.BufferInfo();
        Logger.logInfo(encoderName, "configure, sample rate " + this.audioConfig.getSampleRate() + ", bytesPerSample " + this.audioConfig.getBytesPerSample() + ", channels " + this.audioConfig.getChannels() + ", bps " + this.audioConfig.getBps());

        baseTimestamp = -1L;
        // findEncoderName returns the MIME type itself rather than a codec name, which is why its
        // result is passed to createEncoderByType.
        String name = findEncoderName();
        if (TextUtils.isEmpty(name)) {
            Logger.logError(encoderName, "configure error: can not found audio/mp4a-latm encoder");
            return false;
        } else {
            try {
                this.codec = MediaCodec.createEncoderByType(name);
            } catch (IOException e) {
                Logger.logError(encoderName, "Exception, configure error: can not create encoder by mType " + name);
                e.printStackTrace();
                return false;
            } catch (Error error) {
                Logger.logError(encoderName, "Error, configure error: can not create encoder by mType " + name);
                return false;
            }
        }

        // Requests the AAC-LC profile at the config's sample rate, channel count and bit rate. It
        // is configured as an encoder with no surface and no crypto.
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", this.audioConfig.getSampleRate(), this.audioConfig.getChannels());
        format.setInteger(MediaFormat.KEY_BIT_RATE, this.audioConfig.getBps());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        try {
            this.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(encoderName, "Exception occured in configure, " + e.toString());
            return false;
        }

        Logger.logInfo(encoderName, "configure finished");
        return true;
    }

    @Override
    public synchronized void start() {
        Logger.logInfo(encoderName, "start");
        super.start();

        if (this.codec != null) {
            this.codec.start();
        }
    }

    @Override
    public synchronized void stop() {
        Logger.logInfo(encoderName, "stop");
        super.stop();

        // A failure in flush or stop is printed, and release still runs in finally. codec is then
        // set to null, so a repeated stop or a later start skips the codec calls.
        try {
            if (this.codec != null) {
                this.codec.flush();
                this.codec.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (this.codec != null) {
                try {
                    this.codec.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.codec = null;
            }
        }

        Logger.logInfo(encoderName, "stop finished");
    }

    @Override
    public boolean prepareWithFlag(String audioCodecType, AudioConfig audioConfig, boolean isLocalRecord) {
        return true;
    }

    @Override
    public void encode(EncodedPacket encodedPacket) {
        if (encodedPacket == null) {
            return;
        }
        if ((isStopped()) || (isRunning())) {
            return;
        }

        if (running) {

        }

        // Presentation time relative to the first packet
        long ts = encodedPacket.timestamp / 10000L * 1000L;
        // The integer division drops the last four digits before scaling by 1000. For example, a
        // timestamp of 123456789 becomes 12345, then 12345000. The first packet sets the base and
        // is queued at 0, and later packets are queued at their difference from it.
        if (baseTimestamp < 0L) {
            baseTimestamp = ts;
        }
        ts -= baseTimestamp;

        try {
            ByteBuffer[] codecInputBuffers = this.codec.getInputBuffers();
            ByteBuffer[] codecOutputBuffers = this.codec.getOutputBuffers();

            // A timeout of -1 blocks until an input buffer is free, so a busy codec stalls the
            // caller here.
            int inBufferIndex = this.codec.dequeueInputBuffer(-1L);
            if (inBufferIndex >= 0) {
                ByteBuffer bb = codecInputBuffers[inBufferIndex];
                bb.clear();
                // The whole data array is written, but only encodedPacket.size bytes from offset 0
                // are queued.
                bb.put(encodedPacket.data);
                this.codec.queueInputBuffer(inBufferIndex, 0, encodedPacket.size, ts, 0);
            }

            // A zero timeout polls without waiting. A format change is sent to onAudioFormat and
            // nothing is drained in that call, and other negative codes skip the loop.
            int outBufferIndex = this.codec.dequeueOutputBuffer(this.bufferInfo, 0L);
            if (outBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Log.w(this.encoderName, "output format changed");
                if (this.dataListener != null) {
                    this.dataListener.onAudioFormat(this.codec.getOutputFormat());
                }
            } else {
                while (outBufferIndex >= 0) {
                    ByteBuffer outBuffer = codecOutputBuffers[outBufferIndex];
                    outBuffer.position(this.bufferInfo.offset);
                    outBuffer.limit(this.bufferInfo.offset + this.bufferInfo.size);

                    // The bytes are copied into a fresh array because the codec buffer is handed
                    // back by releaseOutputBuffer below.
                    byte[] data = new byte[this.bufferInfo.size];
                    outBuffer.get(data);
                    ByteBuffer outByteBuffer = ByteBuffer.wrap(data);

                    // A separate BufferInfo is passed on because the next dequeue in this loop
                    // overwrites bufferInfo.
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    info.size = this.bufferInfo.size;
                    info.flags = this.bufferInfo.flags;
                    info.offset = this.bufferInfo.offset;
                    info.presentationTimeUs = this.bufferInfo.presentationTimeUs;

                    if (this.dataListener != null) {
                        // The input packet's flags are passed alongside the codec's own flags
                        // carried in info.
                        this.dataListener.onAudioData(outByteBuffer, info, encodedPacket.flags);
                    }
                    this.codec.releaseOutputBuffer(outBufferIndex, false);
                    // The loop repeats until dequeue returns a negative code, draining every
                    // output buffer that is ready now.
                    outBufferIndex = this.codec.dequeueOutputBuffer(this.bufferInfo, 0L);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Scans every codec for an encoder that lists "audio/mp4a-latm" and returns that MIME string
     * if one is found, else null. The inner break only leaves the current codec's type list, so
     * the scan continues, but a result once set stays set.
     */
    private String findEncoderName() {
        String codecRet = null;
        MediaCodecInfo mediacodecInfo = null;
        int codecCount = MediaCodecList.getCodecCount();
        for (int i = 0; i < codecCount; ++i) {
            mediacodecInfo = MediaCodecList.getCodecInfoAt(i);
            if (mediacodecInfo == null) {
                continue;
            }

            if (!mediacodecInfo.isEncoder()) {
                continue;
            }

            String[] supportedMimeTypes = mediacodecInfo.getSupportedTypes();
            if (supportedMimeTypes == null || supportedMimeTypes.length <= 0) {
                continue;
            }

            for (int j = 0; j < supportedMimeTypes.length; ++j) {
                Logger.logDebug(encoderName, "supported mType: " + supportedMimeTypes[j]);
                if ("audio/mp4a-latm".equalsIgnoreCase(supportedMimeTypes[j])) {
                    codecRet = "audio/mp4a-latm";
                    break;
                }
            }
        }
        return codecRet;
    }
}
