/*
 * Wraps an Android MediaCodec H.264 ("video/avc") encoder for live streaming. open clones and
 * adjusts the config, picks a color format and bitrate mode, and configures the codec; start then
 * starts it. Raw frames enter through configure and go to processFrame, which feeds one frame and
 * drains the codec's output. The first output is the SPS/PPS, which goes to the NativeEncoder;
 * later packets collect in encodedBuffer, get SPS/PPS prepended when they are key frames, and go
 * to NativeEncoder.putVideoPktForLive and the optional StreamFileWriter. stop releases the codec
 * and clears spsPps and encodedBuffer, so open must run again before frames can be encoded.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.VideoEncoder;
import com.tencent.qqlivebroadcast.component.encoder.config.VideoConfig2;
import com.tencent.qqlivebroadcast.component.encoder.objects.VideoFrame;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;

import java.nio.ByteBuffer;

@TargetApi(16)
public class MediaCodecLiveEncoder extends VideoEncoder {
    /**
     * Receives the SPS/PPS and every encoded packet; the constructor guarantees it is non-null.
     */
    private NativeEncoder nativeEncoder;
    private MediaCodec codec = null;
    /**
     * Null until the first codec output has been parsed; afterwards holds SPS and PPS in
     * start-code form, ready to prepend to key frames.
     */
    private byte[] spsPps = null;
    /**
     * Collects all output drained in one processFrame call; starts at width*height/8 bytes and
     * grows when a call's output does not fit.
     */
    private byte[] encodedBuffer = null;
    /**
     * Base for presentation times; -1 means unset, and open resets it so the next session's first
     * frame starts at 0.
     */
    private long firstTimestamp = -1;
    /**
     * These three flags are filled by selectColorFormat on API 21 and up; in this class they are
     * only logged.
     */
    private boolean supportsCbr = false;
    private boolean supportsVbr = false;
    private boolean supportsCq = false;
    /**
     * Reset by start and stop, incremented once per frame that gets past the early checks in
     * processFrame.
     */
    private long frameCount = 0;
    /**
     * When non-null, gets a copy of the SPS/PPS and of every packet, and is closed by stop.
     */
    private StreamFileWriter outputListener = null;

    /**
     * Throws a RuntimeException on a null native encoder, so later code may call it without
     * re-checking its presence at construction.
     */
    public MediaCodecLiveEncoder(NativeEncoder nativeEncoder) {
        if (nativeEncoder == null) {
            throw new RuntimeException("MediacodecEncoder cannot hold an empty native encoder");
        }
        this.nativeEncoder = nativeEncoder;
        Logger.logDebug("MediaCodecLiveEncoder", "MediaCodecLiveEncoder constructor");
    }

    /**
     * Returns false for a null config, or for one equal to the current config when force is false.
     * If the encoder is paused or already holds a codec, it is stopped first, which releases the
     * codec, and started again after open, because open only configures a codec and never starts
     * it.
     */
    @Override
    public synchronized boolean openWithOptions(String videoCodecType, VideoConfig2 configure, boolean force) {
        boolean ret = false;
        boolean paused = false;
        if (configure != null) {
            Logger.logInfo("MediaCodecLiveEncoder", "updateConfigure, resolution: " + configure.getWidth() + "x" + configure.getHeight() + ", fps: " + configure.getFrameRate() + ", bps: " + configure.getBitrate() + ", rotate: " + configure.getRotate());
            if (force || !this.config.equals(configure)) {
                if (!isPaused() && this.codec == null) {
                    paused = false;
                } else {
                    stop();
                    paused = true;
                }
                ret = open(videoCodecType, configure);
                if (paused) {
                    start();
                }
            } else {
                Logger.logDebug("MediaCodecLiveEncoder", "updateConfigure, update nothing");
            }
        }
        return ret;
    }

    /**
     * Fails with false, and with no codec created, unless the type is "video/avc" (any case) and
     * both eventListener and dataListener are set. On success this.codec is configured but not
     * started. Every failure after codec creation releases the codec and nulls it.
     */
    @Override
    public boolean open(String videoCodecType, VideoConfig2 configure) {
        if (configure == null) {
            Logger.logError("MediaCodecLiveEncoder", "MediaCodecLiveEncoder configure, config is null!");
            return false;
        }
        Logger.logInfo("MediaCodecLiveEncoder", "configure MediaCodec encoder,resolution: " + configure.getWidth() + "x" + configure.getHeight() + ", fps: " + configure.getFrameRate() + ", bps: " + configure.getBitrate() + ", rotate: " + configure.getRotate() + ", format " + configure.getPixelFormat());
        if (TextUtils.isEmpty(videoCodecType)) {
            Logger.logError("MediaCodecLiveEncoder", "videoCodecType is null or empty");
            return false;
        } else if (!"video/avc".equalsIgnoreCase(videoCodecType)) {
            Logger.logError("MediaCodecLiveEncoder", "MediaCodecLiveEncoder cannot support codec mType: " + videoCodecType);
            return false;
        } else if (this.eventListener == null) {
            Logger.logError("MediaCodecLiveEncoder", "MediacodecEncoder, hasn't set output listener yet");
            return false;
        } else if (this.dataListener == null) {
            Logger.logError("MediaCodecLiveEncoder", "MediaCodecLiveEncoder, hasn't set exception listener yet");
            return false;
        } else {
            try {
                // Works on a clone, so the rotation swap below never changes the caller's object.
                this.config = (VideoConfig2) configure.clone();
                // For 90 or 270 degrees, width and height are swapped: a 1280x720 config rotated
                // 90 becomes 720x1280.
                if (this.config.getRotate() == 90 || this.config.getRotate() == 270) {
                    int w = this.config.getWidth();
                    int h = this.config.getHeight();
                    this.config.setWidth(h);
                    this.config.setHeight(w);
                }
                this.firstTimestamp = -1L;
                this.supportsCbr = false;
                this.supportsVbr = false;
                this.supportsCq = false;
                // One 4:2:0 frame, width*height*3/2 bytes: 720x1280 gives 1,382,400. processFrame
                // drops any frame whose data array is larger, and reuses this array as scratch
                // space for key frames.
                this.extraData = new byte[((getWidth2() * getHeight2()) * 3) >> 1];
                // An eighth of the luma size: 720x1280 gives 115,200 bytes.
                this.encodedBuffer = new byte[(getWidth2() * getHeight2()) >> 3];
                // Yields "video/avc" if any encoder on the device lists that type, otherwise null.
                String type = findEncoderType();
                if (TextUtils.isEmpty(type)) {
                    Logger.logError("MediaCodecLiveEncoder", "configure error: can not found video/avc encoder");
                    return false;
                }
                // An Exception from createEncoderByType is retried once; an Error is not retried
                // and fails at once.
                try {
                    this.codec = MediaCodec.createEncoderByType(type);
                } catch (Exception e2) {
                    Logger.logError("MediaCodecLiveEncoder", "Exception, configure error: can not create encoder for mType " + type + ", retry it!");
                    try {
                        this.codec = MediaCodec.createEncoderByType(type);
                    } catch (Exception e1) {
                        Logger.logError("MediaCodecLiveEncoder", "Exception, configure error again for mType " + type);
                        Logger.logError("MediaCodecLiveEncoder", e1);
                        return false;
                    }
                } catch (Error e3) {
                    Logger.logError("MediaCodecLiveEncoder", "Error, configure error: can not create encoder by mType " + type);
                    Logger.logError("MediaCodecLiveEncoder", e3);
                    return false;
                }
                MediaFormat inputFormat = MediaFormat.createVideoFormat("video/avc", getWidth2(), getHeight2());
                inputFormat.setInteger("bitrate", getBps3());
                inputFormat.setInteger("frame-rate", getFps2());
                // Must run after the codec exists, since on API 18 and up it asks this.codec for
                // its codec info.
                int colorFormat = selectColorFormat(type);
                Logger.logInfo("MediaCodecLiveEncoder", "getSupportedFormat for " + type + ", got " + colorFormat);
                if (colorFormat < 0) {
                    Logger.logError("MediaCodecLiveEncoder", "Error, configure error, cannot get supported format mType");
                    setPixelFormat2(-1);
                    this.codec.release();
                    this.codec = null;
                    return false;
                }
                // 21 maps to pixel format 4 and 19 to pixel format 3; selectColorFormat returns
                // only 21, 19 or -1.
                if (colorFormat == 21) {
                    setPixelFormat2(4);
                } else if (colorFormat == 19) {
                    setPixelFormat2(3);
                } else {
                    setPixelFormat2(-1);
                    Logger.logError("MediaCodecLiveEncoder", "Error, configure error, format is not nv12 or yuv420p");
                    this.codec.release();
                    this.codec = null;
                    return false;
                }
                inputFormat.setInteger("color-format", colorFormat);
                // Asks for a key frame every second.
                inputFormat.setInteger("i-frame-interval", 1);
                // On API 21 and up, bitrate-mode 2 (constant bitrate) is set unless the
                // lower-cased device brand occurs as a substring of the lower-cased vbrDeviceList
                // setting. In that case no mode is set and the codec keeps its default. An empty
                // list always selects constant bitrate.
                if (Build.VERSION.SDK_INT >= 21) {
                    String vbrList = AppConfig.getConfig("vbrDeviceList", "");
                    if (TextUtils.isEmpty(vbrList)) {
                        Logger.logWarn("MediaCodecLiveEncoder", "configure, hasn't configure vbrList, so Use CBR");
                        inputFormat.setInteger("bitrate-mode", 2);
                    } else {
                        String brand = Build.BRAND.toLowerCase();
                        String vbrList2 = vbrList.toLowerCase();
                        Logger.logWarn("MediaCodecLiveEncoder", "configure, brand = " + brand + ", vbrList = " + vbrList2);
                        if (vbrList2.contains(brand)) {
                            Logger.logWarn("MediaCodecLiveEncoder", "configure, is in vbrList, so Use Default VBR");
                        } else {
                            Logger.logWarn("MediaCodecLiveEncoder", "configure, is not in vbrList, so Use CBR");
                            inputFormat.setInteger("bitrate-mode", 2);
                        }
                    }
                }
                try {
                    // Flag 1 configures the codec as an encoder; with no surface, input arrives
                    // through byte buffers in processFrame.
                    this.codec.configure(inputFormat, null, null, 1);
                } catch (Exception e) {
                    Logger.logError("MediaCodecLiveEncoder", "error when configure encoder!");
                    this.codec.release();
                    this.codec = null;
                    return false;
                }
                Logger.logInfo("MediaCodecLiveEncoder", "configure finished");
                return true;
            } catch (CloneNotSupportedException e4) {
                Logger.logError("MediaCodecLiveEncoder", "MediaCodeLiveEncoder, VideoCodec clone exception");
                return false;
            }
        }
    }

    /**
     * super.start runs even without a codec; the codec is started only if open left one.
     */
    @Override
    public synchronized void start() {
        Logger.logInfo("MediaCodecLiveEncoder", "start");
        super.start();
        if (this.codec != null) {
            this.codec.start();
        }
        this.frameCount = 0L;
    }

    @Override
    public synchronized void pause() {
        Logger.logInfo("MediaCodecLiveEncoder", "pause");
        super.pause();
    }

    @Override
    public synchronized void resume() {
        Logger.logInfo("MediaCodecLiveEncoder", "resume");
        super.resume();
    }

    /**
     * flush and stop run inside try/finally, so release and nulling happen even if either throws;
     * any exception is printed and not rethrown. Clearing spsPps makes the next session capture
     * SPS/PPS anew.
     */
    @Override
    public synchronized void stop() {
        Logger.logInfo("MediaCodecLiveEncoder", "stop");
        super.stop();
        try {
            if (this.codec != null) {
                try {
                    this.codec.flush();
                    this.codec.stop();
                } finally {
                    this.codec.release();
                    this.codec = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.spsPps = null;
        this.encodedBuffer = null;
        this.frameCount = 0L;
        if (this.outputListener != null) {
            this.outputListener.close();
        }
    }

    /**
     * Encodes one frame synchronously. It copies the frame into extraData, queues it, then drains
     * output: it blocks for the first output buffer and takes any others that are ready without
     * waiting. Output is split into the SPS/PPS case and the packet case, and the collected packet
     * is passed on with SPS/PPS prepended when it is a key frame. Any Throwable from the codec is
     * printed and swallowed.
     */
    private void processFrame(VideoFrame frame) {
        if (!VideoFrame.isValidFrame(frame) || isStopped()) {
            return;
        }
        if (isRunning()) {
            return;
        }
        int encLen = 0;
        // Integer division truncates: 123,456,789 becomes 12,345 * 1000 = 12,345,000.
        long timestamp = (frame.timestamp / 10000) * 1000;
        ByteBuffer[] inputBuffers = null;
        ByteBuffer[] outputBuffers = null;
        if (this.firstTimestamp < 0) {
            this.firstTimestamp = timestamp;
        }
        // With a base of 12,345,000, a later value of 12,378,000 gives a presentation time of
        // 33,000.
        long timestamp2 = timestamp - this.firstTimestamp;
        // The check uses the array length while the copy below uses frame.dataSize.
        if (frame.data.length > this.extraData.length) {
            Logger.logError("MediaCodecLiveEncoder", "frameFromNative, object size is too large, is " + frame.data.length + ", abandon it!!!");
            return;
        }
        System.arraycopy(frame.data, 0, this.extraData, 0, frame.dataSize);
        try {
            // The buffer arrays are fetched afresh on every call, so a change of output buffers
            // inside the codec is picked up by the next frame.
            inputBuffers = this.codec.getInputBuffers();
            outputBuffers = this.codec.getOutputBuffers();
            // A timeout of -1 blocks until an input buffer is free.
            int inputBufferIndex = this.codec.dequeueInputBuffer(-1L);
            if (inputBufferIndex >= 0) {
                ByteBuffer buffer = inputBuffers[inputBufferIndex];
                buffer.clear();
                buffer.put(this.extraData);
                this.codec.queueInputBuffer(inputBufferIndex, 0, frame.dataSize, timestamp2, 0);
            }
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // The first dequeue blocks (-1) until the codec yields output. The later dequeue uses
            // timeout 0, so the loop ends at the first negative index, whether that means "try
            // later" or a format or buffer change.
            int outputBufferIndex = this.codec.dequeueOutputBuffer(bufferInfo, -1L);
            while (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                byte[] outData = new byte[bufferInfo.size];
                outputBuffer.get(outData);
                if (this.spsPps == null) {
                    // the first output holds SPS and PPS, each behind a 00 00 00 01 start code
                    ByteBuffer byteBuffer = ByteBuffer.wrap(outData);
                    // A leading 00 00 00 01 reads as the big-endian int 1. Anything else drops
                    // this frame, its buffer going back to the codec, and spsPps stays null so the
                    // next output is checked again.
                    int magicFlag = byteBuffer.getInt();
                    if (magicFlag != 1) {
                        this.codec.releaseOutputBuffer(outputBufferIndex, false);
                        return;
                    }
                    Logger.logWarn("MediaCodecLiveEncoder", "Got sps and pps, set it into native layer");
                    if (this.outputListener != null) {
                        this.outputListener.writeSpsPps(outData, 0, outData.length);
                    }
                    this.spsPps = new byte[outData.length];
                    System.arraycopy(outData, 0, this.spsPps, 0, outData.length);
                    // skip to the start code in front of the PPS
                    while (byteBuffer.get() != 0 || byteBuffer.get() != 0 || byteBuffer.get() != 0 || byteBuffer.get() != 1) {
                    }
                    // The skip loop leaves the position just past the second start code, so this
                    // index is where the PPS begins.
                    int ppsStartIndex = byteBuffer.position();
                    // Subtracting both four-byte start codes: with a 4-byte code, 15-byte SPS,
                    // 4-byte code and 4-byte PPS (27 bytes), ppsStartIndex is 23, spsSize 15 and
                    // ppsSize 4.
                    int spsSize = ppsStartIndex - 8;
                    int ppsSize = outData.length - ppsStartIndex;
                    Logger.logInfo("MediaCodecLiveEncoder", "spsSize=" + spsSize + ", ppsSize=" + ppsSize);
                    // the native layer takes length prefixes instead of start codes
                    this.spsPps[0] = 0;
                    this.spsPps[1] = 0;
                    this.spsPps[2] = 0;
                    // Each four-byte prefix becomes three zero bytes followed by the size in the
                    // last byte.
                    this.spsPps[3] = (byte) spsSize;
                    this.spsPps[ppsStartIndex - 4] = 0;
                    this.spsPps[ppsStartIndex - 3] = 0;
                    this.spsPps[ppsStartIndex - 2] = 0;
                    this.spsPps[ppsStartIndex - 1] = (byte) ppsSize;
                    if (this.nativeEncoder != null) {
                        // The native layer receives the length-prefixed form together with the
                        // full output length.
                        this.nativeEncoder.setSpsPpsInfo(this.spsPps, outData.length);
                    }
                    // restore the start codes for prepending to key frames
                    this.spsPps[0] = 0;
                    this.spsPps[1] = 0;
                    this.spsPps[2] = 0;
                    this.spsPps[3] = 1;
                    this.spsPps[ppsStartIndex - 4] = 0;
                    this.spsPps[ppsStartIndex - 3] = 0;
                    this.spsPps[ppsStartIndex - 2] = 0;
                    this.spsPps[ppsStartIndex - 1] = 1;
                } else {
                    // encLen counts bytes already collected in this call, so several outputs
                    // drained together end up back to back.
                    if (this.encodedBuffer.length < encLen + outData.length) {
                        // The extra 200 bytes leave room so slightly larger later outputs need no
                        // new allocation. Outputs already drained this call are kept.
                        byte[] grown = new byte[encLen + outData.length + 200];
                        System.arraycopy(this.encodedBuffer, 0, grown, 0, encLen);
                        this.encodedBuffer = grown;
                    }
                    System.arraycopy(outData, 0, this.encodedBuffer, encLen, outData.length);
                    encLen += outData.length;
                }
                // Every drained buffer goes back to the codec after its bytes are copied, so the
                // codec can refill it.
                this.codec.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = this.codec.dequeueOutputBuffer(bufferInfo, 0L);
            }
            // Byte 4 is the first byte after a four-byte start code; its low five bits are the NAL
            // unit type, and 5 marks an IDR slice. A flags value of 1 is the codec's key-frame
            // flag.
            int nType = this.encodedBuffer[4] & 31;
            if (bufferInfo.flags == 1 || nType == 5) {
                // extraData serves as scratch space: the packet is copied out, spsPps is written
                // at the front of encodedBuffer, and the packet is appended. A 27-byte spsPps and
                // a 5,000-byte packet give encLen 5,027.
                System.arraycopy(this.encodedBuffer, 0, this.extraData, 0, encLen);
                System.arraycopy(this.spsPps, 0, this.encodedBuffer, 0, this.spsPps.length);
                System.arraycopy(this.extraData, 0, this.encodedBuffer, this.spsPps.length, encLen);
                encLen += this.spsPps.length;
                // Marks the packet as a key frame for the native layer and the writer.
                frame.isConfig = true;
                Logger.logWarn("MediaCodecLiveEncoder", "this is a key frame, flag " + bufferInfo.flags + ", nType=" + nType);
            }
            // When a call drained only the SPS/PPS output, encLen stays 0 and no packet is sent.
            if (encLen > 0 && this.nativeEncoder != null) {
                this.nativeEncoder.putVideoPktForLive(this.encodedBuffer, encLen, frame.timestamp, frame.isConfig, frame.rotation);
                if (this.outputListener != null) {
                    this.outputListener.writeFrame(frame.isConfig, frame.timestamp, this.encodedBuffer, 0, encLen);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        this.frameCount++;
    }

    /**
     * The public frame entry; synchronized, so it does not overlap start, stop, pause, resume or
     * openWithOptions on the same object.
     */
    @Override
    public synchronized void configure(VideoFrame obj) {
        if (VideoFrame.isValidFrame(obj) && !isStopped()) {
            if (isRunning()) {
                return;
            }
            processFrame(obj);
        }
    }

    /**
     * Scans every codec and returns the constant "video/avc" as soon as any encoder lists it,
     * ignoring case. The break leaves only the inner loop, so the scan and its logging continue
     * through all codecs. Returns null if no encoder matches.
     */
    private String findEncoderType() {
        String supportedType = null;
        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info != null && info.isEncoder()) {
                String[] types = info.getSupportedTypes();
                if (types != null && types.length > 0) {
                    int j = 0;
                    while (true) {
                        if (j >= types.length) {
                            break;
                        }
                        Logger.logInfo("MediaCodecLiveEncoder", "getSupportedEncoder， supported mType: " + types[j]);
                        if (!"video/avc".equalsIgnoreCase(types[j])) {
                            j++;
                        } else {
                            supportedType = "video/avc";
                            break;
                        }
                    }
                }
            }
        }
        return supportedType;
    }

    /**
     * Returns 21 or 19, whichever the encoder lists first in that preference order, or -1 if it
     * lists neither, has no format list, or no codec info is found. Below API 18 it uses the first
     * encoder whose type list holds the exact, case-sensitive type string.
     */
    private int selectColorFormat(String type) {
        MediaCodecInfo info = null;
        if (Build.VERSION.SDK_INT >= 18) {
            info = this.codec.getCodecInfo();
        } else {
            if (Build.VERSION.SDK_INT < 16) {
                return -1;
            }
            for (int i = 0; i < MediaCodecList.getCodecCount() && info == null; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (codecInfo.isEncoder()) {
                    for (String t : codecInfo.getSupportedTypes()) {
                        if (t.equals(type)) {
                            info = codecInfo;
                            break;
                        }
                    }
                }
            }
        }
        if (info == null) {
            return -1;
        }
        // Constant-bitrate, variable-bitrate and constant-quality support are queried as bitrate
        // modes 2, 1 and 0. A failure here is printed and leaves the flags as they were.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                this.supportsCbr = info.getCapabilitiesForType(type).getEncoderCapabilities().isBitrateModeSupported(2);
                this.supportsVbr = info.getCapabilitiesForType(type).getEncoderCapabilities().isBitrateModeSupported(1);
                this.supportsCq = info.getCapabilitiesForType(type).getEncoderCapabilities().isBitrateModeSupported(0);
                Logger.logInfo("MediaCodecLiveEncoder", "support CBR? " + this.supportsCbr + ", support VBR? " + this.supportsVbr + ", support CQ? " + this.supportsCq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 21: YUV420 semi-planar (nv12), 19: YUV420 planar, in order of preference
        int[] supportedFormat = {21, 19};
        // The outer loop walks the preference list, so 21 wins even when the codec lists 19 before
        // it.
        int[] formats = info.getCapabilitiesForType(type).colorFormats;
        if (formats != null && formats.length > 0) {
            for (int sf : supportedFormat) {
                for (int vf : formats) {
                    if (sf == vf) {
                        return sf;
                    }
                }
            }
            return -1;
        }
        return -1;
    }
}
