/*
 * Opens the microphone while it is being constructed, as a 44100 Hz mono 16-bit PCM AudioRecord,
 * and reports the result through IOpenListener under the given codecId. Every failure path also
 * clears the microphone permission flag on DeviceDetector. start() begins recording and hands
 * reading to a RecordRunnable thread, which shares this object's fields and pushes each buffer to
 * the FrameCallback. stop() clears the volatile recording flag, waits for that thread, then stops
 * and releases the recorder and reports onStopped.
 */
package com.tencent.livedevicedetector.devicedetector.collector;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;

import com.tencent.livedevicedetector.encoder.AudioEncoder;
import com.tencent.livedevicedetector.interfaces.ICollector;
import com.tencent.livedevicedetector.interfaces.IOpenListener;
import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.listener.FrameCallback;
import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;

/**
 * 只用作设备检测Task设备检测采集音频数据
 */
public class HwAudioCollector implements ICollector {
    /**
     * Null when opening failed or after stop(); RecordRunnable reads it directly from its own
     * thread.
     */
    AudioRecord audioRecord;
    /**
     * The same size is used for the AudioRecord and for the reader thread's byte array.
     */
    int bufferSize;
    Thread recordThread;

    private boolean initialized = false;
    /**
     * Written by the reader thread and read by start() and stop() on other threads, so it must be
     * volatile for each side to see the other's writes.
     */
    volatile boolean recording = false;

    int codecId;
    IOpenListener openListener;
    FrameCallback dataListener;

    /**
     * 构造函数
     * @param listener 音频采集各种结果的回调
     */
    public HwAudioCollector(int codecId, @NonNull IOpenListener listener, @NonNull FrameCallback dataListener) {
        this.codecId = codecId;
        this.openListener = listener;
        this.dataListener = dataListener;

        // The @NonNull annotations do not enforce anything, so these checks are what reject null
        // listeners at run time.
        if (openListener == null) {
            throw new NullPointerException("IOpenListener can not be null!");
        }

        if (this.dataListener == null) {
            throw new NullPointerException("CollectorListener can not be null");
        }

        bufferSize = AudioEncoder.getMinBufferSize();
        // ERROR_BAD_VALUE means no buffer size could be computed; in that case no AudioRecord is
        // created at all.
        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
            try {
                // 初始化AudioRecord
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        44100,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize);
                // The constructor can return an object that is still not initialized, so the state
                // must be checked before the recorder is used.
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    Logger.info("HwAudioCollector", "AudioRecord open success");
                    // initialized becomes true only after onOpened returns, so calling start()
                    // from inside this callback would see false and report onStartFailed.
                    openListener.onOpened(codecId);
                    initialized = true;
                } else {
                    Logger.error("HwAudioCollector", "录音器初始化失败 STATE_UNINITIALIZED");
                    // The failed instance is released so it does not keep holding native
                    // resources.
                    audioRecord.release();
                    audioRecord = null;
                    openListener.onOpenFailed(codecId, "录音器初始化失败");
                    DeviceDetector.getInstance().setMicPermission(false);
                }
            } catch (Exception e) {
                Logger.error("HwAudioCollector", "crash 录音器初始化失败 STATE_UNINITIALIZED");
                audioRecord = null;
                openListener.onOpenFailed(codecId, "录音器初始化失败");
                DeviceDetector.getInstance().setMicPermission(false);
            }
        } else {
            Logger.error("HwAudioCollector", "录音器初始化失败");
            audioRecord = null;
            openListener.onOpenFailed(codecId, "录音器缓冲分配失败");
            DeviceDetector.getInstance().setMicPermission(false);
        }
    }

    @Override
    public void start(int streamType) {
        Logger.info("HwAudioCollector", "start, codecId: " + codecId);
        // Failures are reported through the listener rather than thrown, and no thread is created
        // in that case.
        if (!initialized || audioRecord == null) {
            openListener.onStartFailed(codecId, "录音器启动失败");
        } else {
            // 开始采集
            audioRecord.startRecording();

            // Reading runs on its own thread, and that thread sets recording to true once it runs;
            // start() returns only after it has, so a stop() right after start() still stops it.
            recordThread = new Thread(new RecordRunnable(this),
                    "HwAudioCollector" + codecId);
            recordThread.start();
            // The isAlive test ends the wait if the reader thread finishes without the flag being
            // observed.
            while (!recording && recordThread.isAlive()) {
                Thread.yield();
            }
        }
    }

    @Override
    public void stop() {
        Logger.info("HwAudioCollector", "stop, codecId: " + codecId);
        // Acts only once the read loop has set recording, which a started collector has; otherwise
        // nothing is released and onStopped is not sent.
        if (recording) {
            recording = false;

            if (recordThread != null) {
                try {
                    // Waits for the reader to leave its loop, so the recorder is released only
                    // after the last read has returned.
                    recordThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (audioRecord != null) {
                // Each call is guarded on its own, so a failing stop() still lets release() run.
                try {
                    audioRecord.stop();
                } catch (Exception e) {
                }
                try {
                    audioRecord.release();
                } catch (Exception e) {
                }

                // Clearing the field makes any later start() report onStartFailed instead of using
                // a released recorder.
                audioRecord = null;
            }
            Logger.info("HwAudioCollector", "codecId: " + codecId + " stoped");
            openListener.onStopped(codecId, true);
        }
    }
}
