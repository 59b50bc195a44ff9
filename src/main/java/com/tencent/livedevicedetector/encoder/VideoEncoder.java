/*
 * H.264 encoder that is configured at 25 fps with a key frame every 2 seconds and fed either from
 * pushed frames or synthetic data. The constructor finds an encoder, sizes its input as YUV420
 * (w·h·3/2), picks a color format and configures the codec, reporting to an IOpenListener. start
 * sets running and launches a VideoEncodeRunnable, which pulls frames through readInput and counts
 * output through recordFrame. stop joins the worker, releases the codec, and reports whether the
 * measured byte rate stayed under twice the configured one. setDurationSeconds must be given a
 * non-zero value before stop, because stop divides by it.
 */
package com.tencent.livedevicedetector.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.livedevicedetector.interfaces.ICollector;
import com.tencent.livedevicedetector.interfaces.IOpenListener;
import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.listener.FrameCallback;

import java.util.Arrays;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoEncoder implements ICollector, FrameCallback {
    int codecId;
    IOpenListener listener;
    private int bitRate;
    MediaCodec codec;
    int inputBufferSize;
    /**
     * The frame array copied into the codec. writeInput may replace it, under lock, to match
     * pushed frame sizes.
     */
    byte[] inputBuffer;
    private int durationSeconds;
    private Thread encodeThread;
    volatile boolean running;

    /**
     * Guards frameBuffer, pendingSize, frameReady, and the reallocation of inputBuffer between
     * writeInput and readInput.
     */
    private Object lock = new Object();
    private byte[] frameBuffer;
    private int pendingSize = 0;
    private boolean frameReady = false;
    private int counter;
    private int outputSize;
    private boolean syncInput = false;

    /**
     * Filled by chooseColorFormat on Lollipop and later; only logged.
     */
    private boolean supportsCbr = false;
    private boolean supportsVbr = false;
    private boolean supportsCq = false;
    /**
     * Updated by recordFrame on the worker and read by stop after join, which makes the updates
     * visible.
     */
    private int normalFrameCount;
    private int keyFrameCount;
    private long normalFrameBytes;
    private long keyFrameBytes;

    static long callReadInput(VideoEncoder encoder, byte[] input) {
        return encoder.readInput(input);
    }

    static void callRecordFrame(VideoEncoder encoder, int len, MediaCodec.BufferInfo info, byte[] buffer) {
        encoder.recordFrame(len, info, buffer);
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    @Override
    public void start(int mockMode) {
        startThread(mockMode);
    }

    /**
     * Every failure path calls onOpenFailed and leaves codec null, so a later start reports
     * onStartFailed instead of running.
     */
    public VideoEncoder(int codecId, IOpenListener listener, int width, int height, int bitRate) {
        this.codecId = codecId;
        this.listener = listener;
        this.bitRate = bitRate;
        if (this.listener == null) {
            throw new NullPointerException("IOpenListener Can not be null!");
        }
        String type = findAvcEncoder();
        if (TextUtils.isEmpty(type)) {
            Logger.error("HwVideoEncoder", "configure error: can not found video/avc encoder");
            this.listener.onOpenFailed(codecId, "configure error: can not found video/avc encoder");
            return;
        }
        try {
            codec = MediaCodec.createEncoderByType(type);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onOpenFailed(codecId, "无法创建编码器！(createEncoderByType)");
            codec = null;
            return;
        }
        // YUV420 holds 1.5 bytes per pixel, so 640×480 gives 460800 bytes.
        inputBufferSize = ((width * height) * 3) / 2;
        inputBuffer = new byte[inputBufferSize];
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        // 25 fps matches the fixed 40000 µs that readInput returns per frame.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        // Must follow codec creation, because on API 18 and later chooseColorFormat reads
        // codec.getCodecInfo().
        int colorFormat = chooseColorFormat(type);
        if (colorFormat < 0) {
            Logger.error("HwVideoEncoder", "Error, configure error, cannot get supported format mType");
            this.listener.onOpenFailed(codecId, "Error, configure error, cannot get supported format mType");
            codec.release();
            codec = null;
            return;
        }
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);

        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onOpenFailed(codecId, "无法配置编码器！(configure)");
            codec.release();
            codec = null;
            return;
        }
        this.listener.onOpened(codecId);
        Logger.error("HwVideoEncoder", "HwVideoEncoder OpenSuccess, codecId " + codecId);
    }

    /**
     * running is set before the thread starts, so the worker enters its loop at once and an
     * immediate stop() still joins it.
     */
    private void startThread(int mockMode) {
        if (codec != null) {
            codec.start();
            Logger.info("HwVideoEncoder", "HwVideoEncoder start, codecId " + codecId);
            running = true;
            encodeThread = new Thread(new VideoEncodeRunnable(this), "HwVideoEncoder" + codecId);
            encodeThread.start();
        } else {
            listener.onStartFailed(codecId, "编码器获取失败");
        }
    }

    /**
     * Does nothing beyond logging unless running is true.
     */
    @Override
    public void stop() {
        boolean bitrateOk = false;
        Logger.info("HwVideoEncoder", "HwVideoEncoder begin stop, codecId " + codecId + ", wait for thread stop");
        if (running) {
            running = false;
            try {
                if (encodeThread != null) {
                    encodeThread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Logger.info("HwVideoEncoder", "HwVideoEncoder begin stop, codecId " + codecId + ", thread stop finished");
            if (codec != null) {
                try {
                    codec.flush();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    codec.stop();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                try {
                    codec.release();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            Logger.info("HwVideoEncoder", "mCodecId = " + codecId + " keyCount = " + keyFrameCount);
            Logger.info("HwVideoEncoder", "mCodecId = " + codecId + " keyFrameSize = " + keyFrameBytes);
            Logger.info("HwVideoEncoder", "mCodecId = " + codecId + " normalCount = " + normalFrameCount);
            Logger.info("HwVideoEncoder", "mCodecId = " + codecId + " normalFrameSize = " + normalFrameBytes);
            Logger.info("HwVideoEncoder", "mCodecId = " + codecId + " stop finished, id " + codecId);
            // Total bytes divided by durationSeconds. For example, 200000 + 1800000 bytes over 10
            // s gives 200000 B/s; durationSeconds of 0 throws ArithmeticException.
            Logger.error("HwVideoEncoder", "mCodecId = " + codecId + " Average Bps = " + ((keyFrameBytes + normalFrameBytes) / ((long) durationSeconds)) + " Byte per second");
            Logger.error("HwVideoEncoder", "mCodecId = " + codecId + " Configure Bps = " + (this.bitRate / 8) + " Byte per second");
            // Fails when no codec was created or either frame count is zero. For example, bitRate
            // 1000000 gives 125000 B/s configured and a limit of 250000, so a measured 200000
            // passes.
            if (codec == null || keyFrameCount <= 0 || normalFrameCount <= 0) {
                listener.onStopped(codecId, false);
            } else {
                // the measured rate must stay below twice the configured rate
                if (((long) ((this.bitRate / 8) * 2)) > (keyFrameBytes + normalFrameBytes) / ((long) durationSeconds)) {
                    bitrateOk = true;
                }
                listener.onStopped(codecId, bitrateOk);
            }
            this.codec = null;
        }
    }

    /**
     * Byte 4 is read as the NAL header after a 4-byte start code, and type 5 is an H.264 IDR
     * slice. A flags value of exactly 1, the key-frame flag, also counts as key. Any other flag
     * combination, such as a codec-config buffer, counts as normal unless its NAL type is 5.
     */
    private void recordFrame(int len, MediaCodec.BufferInfo info, byte[] buffer) {
        int nalType = 0;
        if (!(buffer == null || buffer.length <= 4)) {
            nalType = buffer[4] & 31;
        }
        if (info.flags == 1 || nalType == 5) {
            keyFrameCount++;
            keyFrameBytes += (long) len;
        } else {
            normalFrameCount++;
            normalFrameBytes += (long) len;
        }
    }

    /**
     * Read by the worker on every frame. True makes readInput wait for frames pushed through
     * onVideoFrame.
     */
    public void setSyncInput(boolean sync) {
        syncInput = sync;
    }

    /**
     * In sync mode, waits in 100 ms slices for a pushed frame. It copies into the inputBuffer
     * field only when data exists and the encoder is still running, otherwise the previous frame's
     * bytes are reused. In synthetic mode, it fills the given array with the counter's low byte,
     * which wraps through 0..255.
     */
    private long readInput(byte[] input) {
        if (syncInput) {
            synchronized (lock) {
                while (!frameReady && running) {
                    try {
                        lock.wait(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (pendingSize > 0 && running) {
                    System.arraycopy(frameBuffer, 0, inputBuffer, 0, pendingSize);
                    outputSize = pendingSize;
                }
                frameReady = false;
            }
        } else {
            Arrays.fill(input, (byte) (counter & 255));
            outputSize = input.length;
            counter++;
        }
        // Fixed 40000 µs per frame, which is 1/25 s, whatever the input.
        return 40000;
    }

    @Override
    public void onAudioFrame(byte[] bs, int frameSize, long timestamp) {
    }

    @Override
    public void onVideoFrame(byte[] bytes, int flag, int quarity, int max, int min, long timestamp, boolean needFlip) {
        writeInput(bytes, bytes.length);
    }

    /**
     * When the pushed length differs from the current one, frameBuffer and inputBuffer are
     * reallocated and inputBufferSize follows the pushed size rather than width·height·3/2. There
     * is one slot, so an unread frame is overwritten.
     */
    private void writeInput(byte[] input, int size) {
        synchronized (lock) {
            if (frameBuffer == null || frameBuffer.length != input.length) {
                frameBuffer = new byte[input.length];
                inputBuffer = new byte[input.length];
                inputBufferSize = inputBuffer.length;
            }
            System.arraycopy(input, 0, frameBuffer, 0, size);
            pendingSize = size;
            frameReady = true;
            lock.notify();
        }
    }

    /**
     * Returns the AVC MIME string if any encoder lists it, compared without case, otherwise null.
     * The scan continues past a match, but the result stays set.
     */
    private String findAvcEncoder() {
        String result = null;
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo != null && codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                if (!(types == null || types.length <= 0)) {
                    for (int t = 0; t < types.length; t++) {
                        Logger.debug("HwVideoEncoder", "supported mType: " + types[t]);
                        if ("video/avc".equalsIgnoreCase(types[t])) {
                            result = "video/avc";
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * API 18 and later uses the created codec's own info. API 16–17 takes the first encoder whose
     * type equals mime exactly, with case. Older APIs return -1. Bit-rate modes 2, 1 and 0 are
     * CBR, VBR and CQ.
     */
    private int chooseColorFormat(String mime) {
        MediaCodecInfo codecInfo = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            codecInfo = codec.getCodecInfo();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int i = 0;
            while (i < MediaCodecList.getCodecCount() && codecInfo == null) {
                MediaCodecInfo ci = MediaCodecList.getCodecInfoAt(i);
                if (ci.isEncoder()) {
                    String[] types = ci.getSupportedTypes();
                    for (int j = 0; j < types.length; j++) {
                        if (types[j].equals(mime)) {
                            codecInfo = ci;
                            break;
                        }
                    }
                }
                i++;
            }
        } else {
            return -1;
        }
        int result;
        if (codecInfo != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    supportsCbr = codecInfo.getCapabilitiesForType(mime).getEncoderCapabilities().isBitrateModeSupported(2);
                    supportsVbr = codecInfo.getCapabilitiesForType(mime).getEncoderCapabilities().isBitrateModeSupported(1);
                    supportsCq = codecInfo.getCapabilitiesForType(mime).getEncoderCapabilities().isBitrateModeSupported(0);
                    Logger.info("HwVideoEncoder", "support CBR? " + supportsCbr + ", support VBR? " + supportsVbr + ", support CQ? " + supportsCq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // preferred order: YUV420 semi-planar, then YUV420 planar
            int[] preferredFormats = new int[]{21, 19};
            int[] colorFormats = codecInfo.getCapabilitiesForType(mime).colorFormats;
            if (colorFormats != null && colorFormats.length > 0) {
                // The outer loop runs over the preferred list, so 21 wins whenever both are
                // supported, whatever order the codec lists them in. Returns -1 when neither is
                // supported or the list is empty.
                for (int colorFormat : preferredFormats) {
                    for (int formatInArray : colorFormats) {
                        if (colorFormat == formatInArray) {
                            return colorFormat;
                        }
                    }
                }
                return -1;
            }
            result = -1;
        } else {
            result = -1;
        }
        return result;
    }
}
