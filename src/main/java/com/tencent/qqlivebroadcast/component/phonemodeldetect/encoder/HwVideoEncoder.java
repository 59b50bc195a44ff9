/*
 * Drives an Android hardware H.264 (video/avc) encoder through a timed run and judges the result.
 * The constructor picks the encoder type and a color format, then configures the codec, reporting
 * the outcome to the listener. start launches an EncoderThread that feeds frames, either filled
 * with a counter value or copied from feedInput. stop joins that thread, releases the codec and
 * judges the run by its frame counts and average output rate. setSeconds must be given the run
 * length before stop.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.codec.CodecEventListener;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.codec.Encoder;

import java.util.Arrays;

public final class HwVideoEncoder implements Encoder {
    MediaCodec mCodec;
    /**
     * Bytes queued per input frame. It is set to width*height*3/2 for YUV 4:2:0, so 1280x720 gives
     * 1382400. It is replaced by the fed array length when feedInput sees a new size.
     */
    int mFrameSize;
    byte[] mFrameBytes;
    /**
     * Guards mInputData, mInputLength and mDataReady, which are shared between feedInput callers
     * and the encoder thread in nextPts.
     */
    private Object mLock = new Object();
    private int mFrameIndex;
    private int mCopiedLength;
    private byte[] mInputData;
    private int mInputLength = 0;
    private boolean mDataReady = false;
    /**
     * Cleared by stop to end the EncoderThread loop and any wait inside nextPts.
     */
    boolean mRunning;
    private Thread mThread;
    private boolean mLive = false;
    int mCodecId;
    CodecEventListener mListener;
    private int mSeconds;
    private int mBitrate;
    /**
     * Byte and frame counts are written by EncoderThread and read by stop only after the thread is
     * joined.
     */
    long mKeyFrameSize;
    long mNormalFrameSize;
    int mKeyCount;
    int mNormalCount;
    /**
     * Run length in seconds, used as the divisor for the average rate in stop. It must be nonzero
     * by then, or that division throws.
     */
    public void setSeconds(int seconds) {
        mSeconds = seconds;
    }

    /**
     * The listener is required and checked first. Every failure after that reports onOpenFailed
     * and returns with mCodec null, which start and stop then treat as not opened.
     */
    public HwVideoEncoder(int codecId, CodecEventListener listener, int width, int height, int bitrate) {
        mCodecId = codecId;
        mListener = listener;
        mBitrate = bitrate;
        if (mListener == null) {
            throw new NullPointerException("IOpenListener Can not be null!");
        }

        String mime = findAvcEncoder();
        if (TextUtils.isEmpty(mime)) {
            Logger.log("HwVideoEncoder", "configure error: can not found video/avc encoder", 4);
            mListener.onOpenFailed(mCodecId, "configure error: can not found video/avc encoder");
            return;
        }
        try {
            mCodec = MediaCodec.createEncoderByType(mime);
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onOpenFailed(mCodecId, "无法创建编码器！(createEncoderByType)");
            mCodec = null;
            return;
        }

        mFrameSize = width * height * 3 / 2;
        mFrameBytes = new byte[mFrameSize];
        MediaFormat mediaformat = MediaFormat.createVideoFormat(
                "video/avc", width, height);
        mediaformat.setInteger("bitrate", mBitrate);
        // A frame rate of 25 matches the fixed 40000 µs step that nextPts returns.
        mediaformat.setInteger("frame-rate", 25);
        int format = selectColorFormat(mime);
        if (format < 0) {
            Logger.log("HwVideoEncoder", "Error, configure error, cannot get supported format type", 4);
            mListener.onOpenFailed(mCodecId, "Error, configure error, cannot get supported format type");
            mCodec.release();
            mCodec = null;
            return;
        }
        mediaformat.setInteger("color-format", format);
        mediaformat.setInteger("i-frame-interval", 2);
        try {
            // Flag 1 configures the codec as an encoder; the i-frame interval above asks for a key
            // frame every 2 seconds.
            mCodec.configure(mediaformat, null, null, 1);
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onOpenFailed(mCodecId, "无法配置编码器！(configure)");
            mCodec.release();
            mCodec = null;
            return;
        }
        mListener.onOpenSuccess(mCodecId);
        Logger.log("HwVideoEncoder", "HwVideoEncoder OpenSuccess, codecId " + mCodecId, 4);
    }

    /**
     * The codec is started before the thread so the first dequeue calls find it running. With no
     * codec, start only reports onEncoderFailed.
     */
    @Override
    public void start(int fps) {
        if (mCodec != null) {
            mCodec.start();
            Logger.log("HwVideoEncoder", "HwVideoEncoder start, codecId " + mCodecId, 2);
            mRunning = true;
            mThread = new Thread(new EncoderThread(this));
            mThread.start();
        } else {
            mListener.onEncoderFailed(mCodecId, "编码器获取失败");
        }
    }

    /**
     * The thread is stopped and joined before the codec is stopped and released, so the loop never
     * touches a released codec. Stop and release errors are swallowed so the verdict is still
     * reported.
     */
    @Override
    public void stop() {
        Logger.log("HwVideoEncoder", "HwVideoEncoder begin stop, codecId " + mCodecId
                + ", wait for thread stop", 2);
        mRunning = false;
        try {
            if (null != mThread) {
                mThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.log("HwVideoEncoder", "HwVideoEncoder begin stop, codecId " + mCodecId
                + ", thread exit finished", 2);

        try {
            if (null != mCodec) {
                mCodec.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("HwVideoEncoder", "HwVideoEncoder begin stop, codecId " + mCodecId
                + ", encoder stop finished", 2);

        try {
            if (null != mCodec) {
                mCodec.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("HwVideoEncoder", "HwVideoEncoder begin stop, codecId " + mCodecId
                + ", encoder release finished", 2);
        Logger.log("HwVideoEncoder", "mCodecId = " + mCodecId + " keyCount = " + mKeyCount, 2);
        Logger.log("HwVideoEncoder", "mCodecId = " + mCodecId + " keyFrameSize = " + mKeyFrameSize, 2);
        Logger.log("HwVideoEncoder", "mCodecId = " + mCodecId + " normalCount = " + mNormalCount, 2);
        Logger.log("HwVideoEncoder", "mCodecId = " + mCodecId + " normalFrameSize = " + mNormalFrameSize, 2);
        Logger.log("HwVideoEncoder", "mCodecId = " + mCodecId + " stop finished, id " + mCodecId, 2);
        Logger.log("HwVideoEncoder", "mCodecId = " + mCodecId + " Average Bps = " + (mKeyFrameSize+mNormalFrameSize)/mSeconds + " Byte per second", 4);
        Logger.log("HwVideoEncoder", "mCodecId = " + mCodecId + " Configure Bps = " + mBitrate/8 + " Byte per second", 4);
        // The run fails if the codec never opened or lacked either key or other frames. Otherwise
        // it passes when the average output is under twice the configured bytes per second. For
        // example, a bitrate of 1000000 gives 125000 B/s and a limit of 250000; 2000000 bytes over
        // 10 s averages 200000, so the run passes.
        boolean okflag = false;
        if (mCodec == null || mKeyCount <= 0 || mNormalCount <= 0) {
            mListener.onEncodeStopped(mCodecId, false);
        } else {
            if (mBitrate/8*2 > (mKeyFrameSize+mNormalFrameSize)/mSeconds) {
                okflag = true;
            }
            mListener.onEncodeStopped(mCodecId, okflag);
        }
        // Clearing mCodec makes a second call to stop report false.
        mCodec = null;
    }
    /**
     * Switches nextPts from generated frames to the data passed to feedInput.
     */
    public void useLiveInput() {
        mLive = true;
    }

    /**
     * Fills input with the next frame and returns a fixed 40000 µs duration (1000000 / 25). In
     * live mode it waits in 100 ms slices until feedInput marks data ready or stop clears
     * mRunning. It then copies the fed bytes, unless stopping, and clears the ready flag so each
     * fed frame is taken once. Otherwise every byte is the low 8 bits of a counter, so frame 300
     * is filled with 44.
     */
    long nextPts(byte[] input) {
        if (mLive) {
            synchronized (mLock) {
                while (!mDataReady && mRunning) {
                    try {
                        mLock.wait(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (mInputLength > 0 && mRunning) {
                    System.arraycopy(mInputData, 0, input, 0, mInputLength);
                    mCopiedLength = mInputLength;
                }
                mDataReady = false;
            }
        } else {
            Arrays.fill(input, (byte) (mFrameIndex & 0xFF));
            mCopiedLength = input.length;
            mFrameIndex++;
        }
        return 1000000 / 25;
    }
    /**
     * Only the latest frame is kept: a second call before the encoder thread reads replaces the
     * earlier data. A new array length reallocates both buffers and resizes the frame, and notify
     * wakes nextPts if it is waiting.
     */
    public void feedInput(byte[] data, int length) {
        synchronized (mLock) {
            if (mInputData == null || mInputData.length != data.length) {
                mInputData = new byte[data.length];
                mFrameBytes = new byte[data.length];
                mFrameSize = mFrameBytes.length;
            }
            System.arraycopy(data, 0, mInputData, 0, length);
            mInputLength = length;
            mDataReady = true;
            mLock.notify();
        }
    }

    /**
     * Returns "video/avc" if any encoder lists that type, ignoring case, or null if none does. The
     * break leaves only the inner loop, so every codec's types are still logged.
     */
    private static String findAvcEncoder() {
        String result = null;
        for (int i = 0, count = MediaCodecList.getCodecCount(); i < count; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info != null && info.isEncoder()) {
                String[] types = info.getSupportedTypes();
                if (types != null && types.length > 0) {
                    for (int k = 0; k < types.length; k++) {
                        Logger.log("HwVideoEncoder", "supported type: " + types[k], 1);
                        if ("video/avc".equalsIgnoreCase(types[k])) {
                            result = "video/avc";
                            break;
                        }
                    }

                }
            }
        }

        return result;
    }

    // picks the first supported color format, preferring YUV420 semi-planar over planar
    private int selectColorFormat(String mimeType) {
        int result = -1;
        MediaCodecInfo codecInfo = null;
        // From API 18 the created codec reports its own info. On 16 and 17 the first encoder
        // listing the exact type is used. Below 16 no format is found.
        if (Build.VERSION.SDK_INT >= 18) {
            codecInfo = mCodec.getCodecInfo();
        } else if (Build.VERSION.SDK_INT >= 16) {
            for (int i = 0; i < MediaCodecList.getCodecCount() && codecInfo == null; i++) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                if (!info.isEncoder()) {
                    continue;
                }

                String[] types = info.getSupportedTypes();
                boolean found = false;
                for (int j = 0; j < types.length; j++) {
                    if (types[j].equals(mimeType)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    continue;
                }

                codecInfo = info;
            }
        } else {
            return result;
        }

        if (codecInfo == null) {
            return result;
        }
        // Bitrate-mode support is only queried and logged on API 21 and up; any error there is
        // ignored.
        if (Build.VERSION.SDK_INT >= 21) {
        	try {
        		supportsCbr = codecInfo.getCapabilitiesForType(mimeType).getEncoderCapabilities().isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        		supportsVbr = codecInfo.getCapabilitiesForType(mimeType).getEncoderCapabilities().isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        		supportsCq = codecInfo.getCapabilitiesForType(mimeType).getEncoderCapabilities().isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
        		Logger.log("HwVideoEncoder", "support CBR? " + supportsCbr + ", support VBR? " + supportsVbr + ", support CQ? " + supportsCq, 2);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }

        int[] colorFormats = new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,};

        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        if (capabilities.colorFormats == null || capabilities.colorFormats.length <= 0) {
            return result;
        }

        for (int color : colorFormats) {
            for (int format : capabilities.colorFormats) {
                if (color == format) {
                    result = color;
                    break;
                }
            }

            // Testing for a value above 0 works because both color constants are positive, so -1
            // still means none was found.
            if (result > 0) {
                break;
            }
        }

        return result;
    }

    /**
     * Filled by selectColorFormat on API 21 and up and otherwise left false.
     */
    private boolean supportsCbr = false;
    private boolean supportsVbr = false;
    private boolean supportsCq = false;    
}
