/*
 * AAC encoder at 44.1 kHz mono that can be fed from pushed PCM frames or from synthetic data. The
 * constructor finds and configures a MediaCodec and reports success or failure to an
 * IOpenListener. start launches an AudioEncodeRunnable thread that pulls input through readInput,
 * and stop joins it and releases the codec. pcmBuffer, pcmLength and dataReady form a one-slot
 * hand-off between onAudioFrame's caller and the worker, guarded by lock. initPacketSizes must be
 * called before start, because the worker records every output packet size into packetSizes.
 */
package com.tencent.livedevicedetector.encoder;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.livedevicedetector.interfaces.ICollector;
import com.tencent.livedevicedetector.interfaces.IOpenListener;
import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.listener.FrameCallback;

import java.io.IOException;
import java.util.Arrays;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AudioEncoder implements ICollector, FrameCallback {

    private static final String AUDIO_MIME_TYPE = "audio/mp4a-latm"; // 音频编解码器类型字符串
    private static final int CHANNEL_COUNT = 1;
    private static final int SAMPLE_RATE = 44100; // 采样率

    /**
     * Passed back in every listener callback and used in the thread name.
     */
    int codecId;
    private int bitRate;
    IOpenListener listener;
    MediaCodec codec;
    /**
     * Written by readInput on the worker and used as the queued byte count.
     */
    int inputSize;
    private byte[] pcmBuffer;
    private int pcmLength;
    private Thread encodeThread;
    int bufferSize;
    /**
     * Output packet sizes in arrival order. packetCount marks how many are filled.
     */
    private int[] packetSizes;
    private int packetCount;

    /**
     * Guards pcmBuffer, pcmLength and dataReady between writeInput and readInput.
     */
    private Object lock = new Object();
    private int counter = 0;
    volatile boolean running = false;
    boolean realAudio = false;
    private boolean dataReady = false;

    /**
     * Package-level bridges that let AudioEncodeRunnable reach these private methods.
     */
    static long callReadInput(AudioEncoder encoder, byte[] buffer) {
        return encoder.readInput(buffer);
    }

    static void callRecordPacketSize(AudioEncoder encoder, MediaCodec.BufferInfo info) {
        encoder.recordPacketSize(info);
    }

    /**
     * Fields are assigned before validation. A bit rate of zero is rejected as well as negatives.
     */
    public AudioEncoder(int id, int aBitRate, @NonNull IOpenListener listener) {
        bitRate = aBitRate;
        codecId = id;
        this.listener = listener;
        if (bitRate <= 0) {
            throw new IllegalArgumentException("mAudioEncoderBitRate Can not be little than 0!");
        } else if (listener == null) {
            throw new NullPointerException("IOpenListener Can not be null!");
        }
        // When no AAC encoder exists, codec stays null without an onOpenFailed call; start later
        // reports onStartFailed.
        String type = findAacEncoder();
        if (TextUtils.isEmpty(type)) {
            Logger.error("HwAudioEncoder", "configure error: can not found audio/mp4a-latm encoder");
            this.codec = null;
            return;
        }
        try {
            codec = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();

            this.listener.onOpenFailed(id, "创建音频编码器失败");
            codec = null;
            Logger.info("HwAudioEncoder", "codecId: " + codecId + " 创建音频编码器失败");
            return;
        }
        MediaFormat format = MediaFormat.createAudioFormat(AUDIO_MIME_TYPE, SAMPLE_RATE, CHANNEL_COUNT);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // The codec is configured here but only started in startThread.
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        this.listener.onOpened(id);
        // Pushed frames are copied whole into this buffer, so onAudioFrame arrays must not exceed
        // getMinBufferSize() bytes.
        pcmBuffer = new byte[getMinBufferSize()];
    }

    /**
     * Allocates 100 slots per second, so seconds = 5 gives 500 entries. Packets beyond that are
     * dropped by recordPacketSize.
     */
    public void initPacketSizes(int seconds) {
        packetSizes = new int[seconds * 100];
        packetCount = 0;
    }

    @Override
    public void start(int mockMode) {
        startThread(mockMode);
    }

    /**
     * running is set true by the worker thread itself; this returns only after it has, so a stop()
     * right after start() still stops the worker and releases the codec.
     */
    private void startThread(int mockMode) {
        if (codec != null) {
            codec.start();
            Logger.info("HwAudioEncoder", "start, codecId: " + codecId);
            encodeThread = new Thread(new AudioEncodeRunnable(this, mockMode), "HwAudioEncoder" + codecId);
            encodeThread.start();
            // The isAlive check ends the spin if the worker dies before setting running, for
            // example when the buffer allocation fails.
            while (!running && encodeThread.isAlive()) {
                Thread.yield();
            }
        } else {
            listener.onStartFailed(codecId, "音频编码器获取失败");
        }
    }

    /**
     * flush, stop and release each sit in their own try so one failure does not skip the rest.
     * onStopped reports true whenever a codec had been created. An encoder that was never started
     * but has a codec is only released, with no callback.
     */
    @Override
    public void stop() {
        Logger.info("HwAudioEncoder", "thread codecId: " + codecId + " begin stop");
        if (running) {
            running = false;
            try {
                if (encodeThread != null) {
                    encodeThread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Logger.info("HwAudioEncoder", "thread codecId: " + codecId + " begin stop mediacodec");
            encodeThread = null;
            if (codec != null) {
                try {
                    codec.flush();
                } catch (Exception e) {
                }
                try {
                    codec.stop();
                } catch (Exception e) {
                }
                try {
                    codec.release();
                } catch (Exception e) {
                }
            }
            // codec is still non-null here even after release, so this tests whether a codec
            // existed.
            if (codec != null) {
                listener.onStopped(codecId, true);
            } else {
                listener.onStopped(codecId, false);
            }
            codec = null;

            Logger.info("HwAudioEncoder", "thread codecId: " + codecId + " stoped");
        } else if (encodeThread == null && codec != null) {
            try {
                codec.release();
            } catch (Exception e) {
            }
            codec = null;
        }
    }

    /**
     * frameSize and timestamp are ignored, and the whole array is copied.
     */
    @Override
    public void onAudioFrame(byte[] bs, int frameSize, long timestamp) {
        writeInput(bs, bs.length);
    }

    @Override
    public void onVideoFrame(byte[] bytes, int flag, int quarity, int max, int min, long timestamp, boolean needFlip) {

    }

    /**
     * One slot only: a frame pushed before the worker reads the previous one overwrites it. notify
     * wakes a reader waiting in readInput.
     */
    private void writeInput(byte[] bs, int len) {
        synchronized (lock) {
            System.arraycopy(bs, 0, pcmBuffer, 0, len);
            this.pcmLength = len;
            dataReady = true;
            lock.notify();
        }
    }

    /**
     * In real mode, waits in 100 ms slices until a frame arrives or stop clears running. If
     * stopped without new data, it copies the previous contents and pcmLength. In synthetic mode,
     * it fills the whole buffer with the counter's low byte, which wraps through 0..255.
     */
    private long readInput(byte[] buffer) {
        if (realAudio) {
            synchronized (lock) {
                while (!dataReady && running) {
                    try {
                        lock.wait(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                System.arraycopy(pcmBuffer, 0, buffer, 0, pcmLength);
                inputSize = pcmLength;
                dataReady = false;
            }
        } else {
            Arrays.fill(buffer, (byte) (counter & 0xff));
            inputSize = buffer.length;
            counter++;
        }
        // Duration is based on the full buffer length, not pcmLength.
        return frameDurationUs(buffer.length, SAMPLE_RATE, 16, CHANNEL_COUNT);
    }

    /**
     * Bytes × 8 / channels / bits gives samples, and × 1e6 / rate gives microseconds. For example,
     * 3584 bytes gives 1792 samples, or 40634 µs at 44100. Zero or negative sizes give 0, and the
     * float result is truncated by the cast.
     */
    private long frameDurationUs(int frameBytes, int bps, int bitsPerSample, int channels) {
        if (frameBytes <= 0) {
            return 0;
        }
        return (long) (((float) frameBytes) * 8.0f / channels / bitsPerSample * 1000000.0f / bps);
    }

    /**
     * packetSizes must already be allocated by initPacketSizes.
     */
    private void recordPacketSize(MediaCodec.BufferInfo info) {
        if (packetCount < packetSizes.length) {
            packetSizes[packetCount] = info.size;
            packetCount++;
        }
    }

    /**
     * Scans every codec and returns the AAC MIME string if any encoder lists it, compared without
     * case, otherwise null. The break leaves only the inner loop, so later codecs are still
     * scanned but cannot clear the result.
     */
    private String findAacEncoder() {
        String result = null;
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo == null || !codecInfo.isEncoder()) {
                continue;
            }
            String[] types = codecInfo.getSupportedTypes();
            if (types == null || types.length <= 0) {
                continue;
            }
            for (int t = 0; t < types.length; t++) {
                Logger.debug("HwAudioEncoder", "supported mType: " + types[t]);
                if (AUDIO_MIME_TYPE.equalsIgnoreCase(types[t])) {
                    result = AUDIO_MIME_TYPE;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * AudioRecord's minimum buffer for 44.1 kHz mono 16-bit. A negative error value would make the
     * array allocations using it throw.
     */
    public static int getMinBufferSize() {
        return AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }
}
