/*
 * Wraps an Android MediaCodec H.264 encoder that takes raw frames one call at a time and hands
 * encoded output to the status listener. open checks the codec name and listeners, clones the
 * config, swaps dimensions for 90 and 270 degree rotation, sizes the work buffers, picks an
 * encoder and a color format, and configures the codec. start starts the codec. Each
 * configure(frame) call runs encodeFrame, which feeds the frame, blocks for output, keeps the
 * first start-code buffer as SPS/PPS, joins all drained output, and puts SPS/PPS in front of key
 * frames. stop flushes, stops and releases the codec and clears the SPS/PPS and frame buffer.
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
import com.tencent.qqlivebroadcast.log.Logger;

import java.nio.ByteBuffer;

@TargetApi(16)
public class MediaCodecVideoEncoder
        extends VideoEncoder
{
    private MediaCodec codec;
    private NativeEncoder nativeEncoder;
    /**
     * Timestamp of the first frame in the session; -1 means none has been seen yet, and later
     * frame timestamps are made relative to it.
     */
    private long basePts = -1;
    /**
     * SPS/PPS bytes from the codec's first start-code output; null until captured, and cleared by
     * stop.
     */
    private byte[] codecConfig = null;
    /**
     * Buffer that joins all output buffers drained for one input frame; it grows as needed.
     */
    private byte[] frameBuffer = null;

    public MediaCodecVideoEncoder(NativeEncoder encoder)
    {
        nativeEncoder = encoder;
    }

    @Override
    public synchronized boolean openWithOptions(String codecName, VideoConfig2 config, boolean haveBFrame)
    {
        // Does no codec work and reports success.
        return true;
    }

    /**
     * Returns true only after the codec is created and configured. The codec is not started here;
     * start() does that.
     */
    @Override
    public boolean open(String codecName, VideoConfig2 config)
    {
        boolean success = false;
        if (config == null)
        {
            Logger.logError("MediaCodecRecdEncoder", "MediaCodecRecdEncoder configure, config is null!");
        } else
        {
            Logger.logInfo("MediaCodecRecdEncoder", "configure MediaCodec encoder,resolution: " + config.getWidth() + "x" + config.getHeight() + ", fps: " + config.getFrameRate() + ", bps: " + config.getBitrate() + ", rotate: " + config.getRotate() + ", format " + config.getPixelFormat());

            // The checks run in order: empty name, a name other than video/avc (case ignored),
            // then the status listener and the data listener, which both must be set before open.
            // The first failure logs and leaves success false.
            if (TextUtils.isEmpty(codecName))
            {
                Logger.logError("MediaCodecRecdEncoder", "videoCodecType is null or empty");
            } else if (!"video/avc".equalsIgnoreCase(codecName))
            {
                Logger.logError("MediaCodecRecdEncoder", "MediaCodecRecdEncoder cannot support codec mType: " + codecName);
            } else if (statusListener == null)
            {
                Logger.logError("MediaCodecRecdEncoder", "MediaCodecRecdEncoder, hasn't set output listener yet");
            } else if (dataListener == null)
            {
                Logger.logError("MediaCodecRecdEncoder", "MediaCodecRecdEncoder, hasn't set exception listener yet");
            } else
            {
                try
                {
                    // All later size and rotation changes go to this.config, the clone.
                    this.config = ((VideoConfig2)config.clone());
                }
                catch (CloneNotSupportedException e)
                {
                    Logger.logError("MediaCodecRecdEncoder", "MediaCodecRecdEncoder, VideoCodec clone exception");
                    return false;
                }
                // For a sideways rotation the stored width and height are exchanged, e.g. 1280x720
                // at 90 degrees configures the codec as 720x1280.
                if ((getRotate2() == 90) || (getRotate2() == 270))
                {
                    int w = getWidth2();
                    int h = getHeight2();
                    this.config.setWidth(h);
                    this.config.setHeight(w);
                }
                // Resetting here makes the first frame after each open the zero point for
                // timestamps.
                this.basePts = -1;

                // Sized at width*height*3/2, one YUV 4:2:0 frame, e.g. 720x1280 gives 1382400
                // bytes; encodeFrame drops input larger than this.
                this.extraData = new byte[getWidth2() * getHeight2() * 3 >> 1];
                // Starts at width*height bytes, e.g. 921600 for 720x1280, and grows in encodeFrame
                // when the output is larger.
                this.frameBuffer = new byte[getWidth2() * getHeight2()];

                // Returns only the type string video/avc when any encoder supports it, not a
                // specific codec's name, so createEncoderByType below lets the platform choose the
                // encoder.
                String codecType = findAvcEncoderName();
                if (TextUtils.isEmpty(codecType))
                {
                    Logger.logError("MediaCodecRecdEncoder", "configure error: can not found video/avc encoder");
                } else
                {
                    try
                    {
                        this.codec = MediaCodec.createEncoderByType(codecType);
                    }
                    catch (Exception e)
                    {
                        Logger.logError("MediaCodecRecdEncoder", "Exception, configure error: can not create encoder by mType " + codecType);
                        // Creation is tried a second time after an Exception; an Error is not
                        // retried.
                        try
                        {
                            this.codec = MediaCodec.createEncoderByType(codecType);
                        }
                        catch (Exception e2)
                        {
                            Logger.logError("MediaCodecRecdEncoder", "Exception, configure error again for mType " + codecType);
                            Logger.logError("MediaCodecRecdEncoder", e2);
                            return false;
                        }
                    }
                    catch (Error e)
                    {
                        Logger.logError("MediaCodecRecdEncoder", "Error, configure error: can not create encoder by mType " + codecType);
                        Logger.logError("MediaCodecRecdEncoder", e);
                        return false;
                    }
                    MediaFormat format = MediaFormat.createVideoFormat("video/avc", getWidth2(), getHeight2());

                    int bps = getBps3();
                    int fps = getFps2();
                    Logger.logInfo("MediaCodecRecdEncoder", "bps is " + bps + ", fps " + fps);
                    // MediaFormat keys for bitrate and frame rate, both taken from the cloned
                    // config.
                    format.setInteger("bitrate", bps);
                    format.setInteger("frame-rate", fps);

                    // Needs the created codec, because on API 18 and above the supported formats
                    // are read from this.codec's own info.
                    int colorFormat = findSupportedColorFormat(codecType);
                    Logger.logInfo("MediaCodecRecdEncoder", "getSupportedFormat for " + codecType + ", got " + colorFormat);
                    if (colorFormat < 0)
                    {
                        Logger.logError("MediaCodecRecdEncoder", "Error, configure error, cannot get supported format mType");
                        setPixelFormat2(-1);
                        this.codec.release();
                        this.codec = null;
                    } else
                    {
                        // Only 21 and 19 are accepted, and the stored pixel format becomes 4 or 3
                        // to match; any other value releases the codec and fails open.
                        if (colorFormat == 21)
                        {
                            setPixelFormat2(4);
                        } else if (colorFormat == 19)
                        {
                            setPixelFormat2(3);
                        } else
                        {
                            setPixelFormat2(-1);
                            Logger.logError("MediaCodecRecdEncoder", "Error, configure error, format is not nv12 or yuv420p");
                            this.codec.release();
                            this.codec = null;
                            return false;
                        }
                        format.setInteger("color-format", colorFormat);

                        // The i-frame-interval key is in seconds, so the codec is asked for a key
                        // frame every second.
                        format.setInteger("i-frame-interval", 1);
                        try
                        {
                            // Flag 1 is MediaCodec's encode flag; there is no output surface or
                            // crypto.
                            this.codec.configure(format, null, null, 1);
                            success = true;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            Logger.logError("MediaCodecRecdEncoder", "Exception occured in configure, " + e.toString());
                            this.codec.release();
                            this.codec = null;
                            return false;
                        }
                        Logger.logInfo("MediaCodecRecdEncoder", "configure finished");
                    }
                }
            }
        }
        return success;
    }

    @Override
    public synchronized void start()
    {
        Logger.logInfo("MediaCodecRecdEncoder", "start");
        super.start();
        // codec stays null when open failed, so start then only updates the base state.
        if (this.codec != null)
        {
            this.codec.start();
        }
    }

    @Override
    public synchronized void pause()
    {
        Logger.logInfo("MediaCodecRecdEncoder", "pause");
        super.pause();
    }

    @Override
    public synchronized void resume()
    {
        Logger.logInfo("MediaCodecRecdEncoder", "resume");
        super.resume();
    }

    @Override
    public synchronized void stop()
    {
        Logger.logInfo("MediaCodecRecdEncoder", "stop");
        super.stop();
        // flush and stop run first; release and nulling run in finally so the codec is released
        // even if flush or stop throws, and the outer catch keeps that throw from leaving stop.
        try
        {
            if (this.codec != null)
            {
                try
                {
                    this.codec.flush();
                    this.codec.stop();
                }
                finally
                {
                    this.codec.release();
                    this.codec = null;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Clearing codecConfig makes the next session capture SPS/PPS again from its first
        // start-code output.
        this.codecConfig = null;
        this.frameBuffer = null;
        Logger.logInfo("MediaCodecRecdEncoder", "stop finished");
    }

    /**
     * Runs one frame through the codec and returns only after at least one output result (data,
     * format change or buffer change) has been handled. Output data is sent to the status listener
     * as one joined buffer per call.
     */
    private void encodeFrame(VideoFrame input)
    {
        if (!VideoFrame.isValidFrame(input)) {
            return;
        }
        // Integer division rounds the timestamp down to a multiple of 1000 after dividing by 10,
        // e.g. 1234567 becomes 123 then 123000; basePts is subtracted next, so the first frame
        // gets 0.
        long pts = input.timestamp / 10000L * 1000L;
        if (this.basePts < 0L) {
            this.basePts = pts;
        }
        pts -= this.basePts;
        // The check uses the array length while the copy uses dataSize, so the copy below never
        // writes past extraData.
        if (input.data.length > this.extraData.length)
        {
            Logger.logError("MediaCodecRecdEncoder", "frameFromNative, object size is too large, is " + input.data.length + ", abandon it!!!");
            return;
        }
        System.arraycopy(input.data, 0, this.extraData, 0, input.dataSize);
        try
        {
            ByteBuffer[] inputBuffers = this.codec.getInputBuffers();
            ByteBuffer[] outputBuffers = this.codec.getOutputBuffers();

            // A timeout of -1 waits with no limit for a free input buffer.
            int inputBufferIndex = this.codec.dequeueInputBuffer(-1L);
            if (inputBufferIndex >= 0)
            {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(this.extraData);
                this.codec.queueInputBuffer(inputBufferIndex, 0, input.dataSize, pts, 0);
            }
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // A timeout of -1 blocks until the codec reports something. -2 is
            // INFO_OUTPUT_FORMAT_CHANGED, which sends the new format to the status listener.
            int outputBufferIndex = this.codec.dequeueOutputBuffer(bufferInfo, -1L);
            if (outputBufferIndex == -2) {
                Logger.logWarn("MediaCodecRecdEncoder", "output format changed");
                if (this.statusListener != null) {
                    this.statusListener.onVideoFormat(this.codec.getOutputFormat());
                }
            } else if (outputBufferIndex == -3)
            {
                // -3 is INFO_OUTPUT_BUFFERS_CHANGED; the buffers array fetched above is not
                // reloaded here.
                Logger.logWarn("MediaCodecRecdEncoder", "Output buffers changed during encode!");
            } else if (outputBufferIndex != -1)
            {
                // Any other non-negative index starts a drain loop that collects every output
                // buffer available now into frameBuffer, remembering whether any was a key frame
                // and its presentation time.
                boolean hasKeyFrame = false;
                long keyPts = 0L;
                int pos = 0;
                while (outputBufferIndex >= 0)
                {
                    ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                    // Copies exactly bufferInfo.size bytes from the codec buffer into a new array.
                    byte[] outData = new byte[bufferInfo.size];
                    outputBuffer.get(outData);
                    // Until SPS/PPS is captured, output is only checked for a leading 00 00 00 01
                    // and is not added to the frame; after capture, every buffer is appended.
                    if (this.codecConfig == null)
                    {
                        // the first output starting with a 00 00 00 01 start code carries SPS/PPS
                        if (ByteBuffer.wrap(outData).getInt() == 1)
                        {
                            Logger.logWarn("MediaCodecRecdEncoder", "this is codec config, has got sps and pps info, size " + outData.length + ", flags " + bufferInfo.flags);
                            this.codecConfig = new byte[outData.length];
                            System.arraycopy(outData, 0, this.codecConfig, 0, outData.length);
                            ByteBuffer sps = ByteBuffer.wrap(this.codecConfig);
                            if ((this.statusListener != null) && (sps != null)) {
                                this.statusListener.onVideoData(sps, bufferInfo, input.rotation);
                            }
                        }
                    }
                    else
                    {
                        // Grows to the needed size plus 200 spare bytes, e.g. pos 900000 with
                        // 30000 new bytes needs 930000 and gets 930200, keeping the bytes already
                        // collected.
                        if (this.frameBuffer.length < pos + outData.length) {
                            byte[] grown = new byte[pos + outData.length + 200];
                            System.arraycopy(this.frameBuffer, 0, grown, 0, pos);
                            this.frameBuffer = grown;
                        }
                        System.arraycopy(outData, 0, this.frameBuffer, pos, outData.length);
                        pos += outData.length;
                        // NAL unit type 5 is an IDR slice
                        int type = this.frameBuffer[4] & 0x1F;
                        // Flag 1 is MediaCodec's key-frame flag; either it or an IDR NAL type
                        // marks the joined frame as key and keeps that buffer's presentation time.
                        if ((bufferInfo.flags == 1) || (type == 5))
                        {
                            keyPts = bufferInfo.presentationTimeUs;
                            hasKeyFrame = true;
                        }
                    }
                    this.codec.releaseOutputBuffer(outputBufferIndex, false);
                    // Later drains use a zero timeout, so the loop stops as soon as the codec has
                    // no more ready output.
                    outputBufferIndex = this.codec.dequeueOutputBuffer(bufferInfo, 0L);
                }
                // A presentation time more than 10 seconds (10,000,000 us) ahead of this frame's
                // pts is replaced by the pts.
                if (bufferInfo.presentationTimeUs > pts + 10000000L)
                {
                    Logger.logWarn("MediaCodecRecdEncoder", "Adjust Pts, presentationTimeUs=" + bufferInfo.presentationTimeUs + ", pts=" + pts);
                    bufferInfo.presentationTimeUs = pts;
                }
                int type = this.frameBuffer[4] & 0x1F;
                byte[] enc;
                // A non-key frame is sent as the joined bytes only, with size set to pos.
                if ((bufferInfo.flags != 1) && (type != 5) && (!hasKeyFrame))
                {
                    enc = new byte[pos];
                    System.arraycopy(this.frameBuffer, 0, enc, 0, pos);
                    bufferInfo.size = pos;
                } else
                {
                    // key frames are prefixed with the stored SPS/PPS
                    Logger.logWarn("MediaCodecRecdEncoder", "key frame, flag " + bufferInfo.flags + ", isKeyFrame " + hasKeyFrame + ", pos " + pos);
                    // The key frame is sent as SPS/PPS followed by the frame, e.g. 30 config bytes
                    // plus 5000 frame bytes gives a 5030-byte buffer with flags forced to 1.
                    enc = new byte[this.codecConfig.length + pos];
                    System.arraycopy(this.codecConfig, 0, enc, 0, this.codecConfig.length);
                    System.arraycopy(this.frameBuffer, 0, enc, this.codecConfig.length, pos);
                    bufferInfo.size = (this.codecConfig.length + pos);
                    bufferInfo.flags = 1;
                    // When a key buffer was seen in the drain loop its own presentation time
                    // replaces the last drained buffer's time.
                    if (hasKeyFrame) {
                        bufferInfo.presentationTimeUs = keyPts;
                    }
                }
                ByteBuffer frameBuffer = ByteBuffer.wrap(enc);
                if (this.statusListener != null) {
                    this.statusListener.onVideoData(frameBuffer, bufferInfo, input.rotation);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        System.currentTimeMillis();
    }

    @Override
    public synchronized void configure(VideoFrame frame)
    {
        if (!VideoFrame.isValidFrame(frame)) {
            return;
        }
        // Frames are ignored in the stopped and running states.
        if ((isStopped()) || (isRunning())) {
            return;
        }
        encodeFrame(frame);
    }

    private String findAvcEncoderName()
    {
        // Returns null when no encoder lists video/avc; the outer loop goes through every codec
        // even after a match.
        String result = null;
        int codecNum = MediaCodecList.getCodecCount();
        for (int i = 0; i < codecNum; i++)
        {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if ((codecInfo != null) && (codecInfo.isEncoder()))
            {
                String[] types = codecInfo.getSupportedTypes();
                if ((types == null) || (types.length <= 0)) {
                    continue;
                }
                for (int k = 0; k < types.length; k++)
                {
                    Logger.logInfo("MediaCodecRecdEncoder", "getSupportedEncoder, supported mType: " + types[k]);
                    if ("video/avc".equalsIgnoreCase(types[k]))
                    {
                        result = "video/avc";
                        break;
                    }
                }
            }
        }
        return result;
    }

    private int findSupportedColorFormat(String encodType)
    {
        int formatResult = -1;
        MediaCodecInfo selectedCodecInfo = null;
        // On API 18 and above the created codec reports its own info; on 16 and 17 the first
        // encoder listing the exact type (case-sensitive) is used; below 16 the result is -1.
        if (Build.VERSION.SDK_INT >= 18)
        {
            selectedCodecInfo = this.codec.getCodecInfo();
        }
        else
        {
            if (Build.VERSION.SDK_INT < 16) {
                return formatResult;
            }
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; (i < numCodecs) && (selectedCodecInfo == null); i++)
            {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (codecInfo.isEncoder())
                {
                    String[] types = codecInfo.getSupportedTypes();
                    for (int j = 0; j < types.length; j++) {
                        if (types[j].equals(encodType)) {
                            selectedCodecInfo = codecInfo;
                            break;
                        }
                    }
                }
            }
        }
        if (selectedCodecInfo != null)
        {
            // 21 = NV12 (semi-planar), 19 = YUV420 planar
            int[] preferredFormat = { 21, 19 };
            MediaCodecInfo.CodecCapabilities capabilities = selectedCodecInfo.getCapabilitiesForType(encodType);
            int[] capabileFormat = capabilities.colorFormats;
            if ((capabileFormat != null) && (capabileFormat.length > 0))
            {
                for (int item : preferredFormat) {
                    for (int ca : capabileFormat) {
                        if (item == ca)
                        {
                            return item;
                        }
                    }
                }
                // -1 when neither preferred format is supported, the same as when no codec info or
                // no format list is found.
                return -1;
            }
        }
        return formatResult;
    }
}
