/*
 * Runs a timed test of hardware encoders and an audio collector. startTest builds each device the
 * config enables, gives it this controller as listener and a single-bit id (1 back video, 2 live
 * video, 4 back audio, 8 live audio, 16 collector), starts them and schedules a DetectTask on a
 * new Handler. The devices report back through the IOpenListener callbacks, which update the
 * opened mask and the per-device counters. When the countdown ends, stopTest shuts everything down
 * and reportStatistics turns the counters into a result mask. setConfig must come before
 * startTest, because startTest reads the config at once.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.tencent.livedevicedetector.encoder.AudioEncoder;
import com.tencent.livedevicedetector.encoder.VideoEncoder;
import com.tencent.livedevicedetector.interfaces.DetectCallback;
import com.tencent.livedevicedetector.interfaces.ICollector;
import com.tencent.livedevicedetector.interfaces.IOpenListener;
import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.collector.HwAudioCollector;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.CodecDetectConfig;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.DetectReporter;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.MediaCodecDetectResult;
import com.tencent.livedevicedetector.encoder.base.EncoderState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiCodecController extends EncoderState implements IOpenListener {
    /**
     * Set from the config duration in startTest and decremented by DetectTask after each tick.
     * Video encoders are also given this value as their duration.
     */
    int remainingSeconds;//检测剩余时长
    /**
     * Created on the thread that calls startTest, so that thread needs a Looper. DetectTask
     * reposts itself here every second.
     */
    Handler handler;
    private HwAudioCollector audioCollector;
    private CodecDetectConfig config;//检测配置

    /**
     * 当前已启动的编码器掩码
     */
    private int openedCodecMask = 0;
    /**
     * onStopped adds bits here and resetCounters clears them.
     */
    private int encodeStopMask = 0;//已停止的编码器掩码

    /**
     * 检测结果分析
     */
    private int[] successCounts = new int[5];
    /**
     * Per-device statistics, indexed by the base-2 log of the codec id: slot 0 back video, 1 live
     * video, 2 back audio, 3 live audio, 4 collector. Sizes are summed in bytes.
     */
    private int[] sizeSums = new int[5];
    private int[] failCounts = new int[5];

    /**
     * Package-visible so that DetectTask can report the remaining time through it.
     */
    DetectReporter reporter = new DetectReporter();//检测过程通知

    private List<ICollector> encoders = new ArrayList<>();//编码器
    private List<String> pendingLogs = new ArrayList<>();
    /**
     * Holds the data-valid flag each device passes to onStopped. A slot whose flag is not true
     * cannot pass in reportStatistics.
     */
    private boolean[] validFlags = new boolean[5];
    //测试过程标志
    volatile boolean running = false;
    /**
     * onOpenFailed clears this, and DetectTask then ends the run on its next tick. It is set true
     * when the controller is built.
     */
    volatile boolean openOk = true;

    /**
     * May be null. When it is present, encoders register on it as video or audio sinks, and
     * stopTest pauses it.
     */
    private FrameDispatcher detectCallback;

    public MultiCodecController(@Nullable FrameDispatcher detectCallback) {
        this.detectCallback = detectCallback;
        openOk = true;
    }

    public void setConfig(CodecDetectConfig config) {
        this.config = config;
    }

    public void setListener(DetectCallback callback) {
        reporter.setListener(callback);
    }

    /**
     * Clears every counter, flag and mask so that statistics from an earlier run do not carry
     * over.
     */
    private void resetCounters() {
        Arrays.fill(successCounts, 0);
        Arrays.fill(sizeSums, 0);
        Arrays.fill(failCounts, 0);
        Arrays.fill(validFlags, false);
        pendingLogs.clear();
        openedCodecMask = 0;
        encodeStopMask = 0;
    }

    /**
     * 开始检测
     *
     * @return 是否成功启动检测
     */
    public synchronized boolean startTest() {
        // Returns true only when at least one device was configured and at least one encoder bit
        // is set in the opened mask. A call made while a run is active is rejected with an error
        // report.
        boolean ret = false;
        Logger.warn("MultiCodecController", "runTest");
        if (!running) {
            running = true;
            // Must be set before configureEncoders, which passes this value to the video encoders
            // as their duration.
            remainingSeconds = config.duration();
            resetCounters();
            openedCodecMask = 0;
            encoders.clear();
            // openedCodecMask is checked right after this call, so only onOpened callbacks made
            // while the encoders are being built count toward starting.
            int encoderCount = configureEncoders(config);
            Logger.info("MultiCodecController", "runTest: openSucessCodecMask = " + openedCodecMask);

            if (encoderCount == 0) {
                reporter.reportError("未配置启动任任何编码器");
            } else if ((openedCodecMask & 0xFF) == 0) {
                Logger.error("MultiCodecController", "runTest: 硬件初始化创建均失败");
            } else {
                ret = true;
            }
            // Sent whether or not the run starts, so the listener sees which devices opened.
            reporter.reportCodecMask(openedCodecMask);
            if (ret) {
                startEncoders();
                // The first tick runs with no delay, so the full remaining time is reported at
                // once.
                handler = new Handler();
                handler.postDelayed(new DetectTask(this), 0);
            } else {
                // Clearing running lets a later startTest try again. The collector built above is
                // stopped and dropped.
                running = false;
                if (audioCollector != null) {
                    audioCollector.stop();
                    audioCollector = null;
                }
            }
        } else {
            Logger.info("MultiCodecController", "当前正在测试，请稍后进行");
            reporter.reportError("当前正在测试，请稍后进行");
        }
        return ret;
    }

    /**
     * 配置启动编码器
     *
     * @param config 详细配置
     * @return 已配置的编码器个数
     */
    private int configureEncoders(CodecDetectConfig config) {
        // The count includes the collector and counts every enabled device, whether or not it
        // opened. The collector is kept in its own field, not in the encoders list.
        int count = 0;
        if (config.audioCollectorEnabled()) {//配置AudioCollector
            // Built first because the video encoder setup below checks whether a collector exists.
            audioCollector = new HwAudioCollector(16, this, detectCallback);
            count++;
        }
        if (config.backVideoEnabled()) {
            count++;
            VideoEncoder backVideoEncoder = new VideoEncoder(1, this,
                    config.backVideoWidth(), config.backVideoHeight(), config.backVideoBitrate());
            backVideoEncoder.setDurationSeconds(remainingSeconds);
            encoders.add(backVideoEncoder);
            // A video encoder gets synchronised input and joins the dispatcher as a video sink
            // only when both a collector and a dispatcher exist.
            if (audioCollector != null && detectCallback != null) {
                backVideoEncoder.setSyncInput(true);
                detectCallback.addVideoSink(backVideoEncoder);
            }
        }
        if (config.liveVideoEnabled()) {//配置直播
            count++;
            VideoEncoder liveVideoEncoder = new VideoEncoder(2, this,
                    config.liveVideoWidth(), config.liveVideoHeight(), config.liveVideoBitrate());
            liveVideoEncoder.setDurationSeconds(remainingSeconds);
            encoders.add(liveVideoEncoder);
            if (audioCollector != null && detectCallback != null) {
                liveVideoEncoder.setSyncInput(true);
                detectCallback.addVideoSink(liveVideoEncoder);
            }
        }
        if (config.backAudioEnabled()) {
            count++;
            AudioEncoder backAudioEncoder = new AudioEncoder(4,
                    config.backAudioBitrate(), this);
            backAudioEncoder.initPacketSizes(config.duration());
            encoders.add(backAudioEncoder);
            // Audio encoders join the dispatcher as audio sinks whenever a dispatcher exists, with
            // or without a collector.
            if (detectCallback != null) {
                detectCallback.addAudioSink(backAudioEncoder);
            }
        }
        if (config.liveAudioEnabled()) {
            count++;
            AudioEncoder liveAudioEncoder = new AudioEncoder(8, config.liveAudioBitrate(), this);
            liveAudioEncoder.initPacketSizes(config.duration());
            encoders.add(liveAudioEncoder);
            if (detectCallback != null) {
                detectCallback.addAudioSink(liveAudioEncoder);
            }
        }
        return count;
    }

    /**
     * 开始
     */
    private void startEncoders() {
        Logger.warn("MultiCodecController", "realRunTest");
        // The collector starts first. Each device receives the opened mask as it stands at this
        // point.
        if (audioCollector != null) {
            Logger.info("MultiCodecController", "reallRunTest begin: start  hwAudioCollector");
            audioCollector.start(openedCodecMask);
        }
        try {
            // Pauses 100 ms between starting the collector and starting the encoders. An interrupt
            // is only printed, and startup carries on.
            Thread.sleep(100, 0);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        Logger.info("MultiCodecController", "start all encoder");
        for (ICollector encoder : encoders) {
            if (encoder != null) {
                encoder.start(openedCodecMask);
            }
        }
        Logger.warn("MultiCodecController", "realRunTest finished");
    }

    /**
     * 停止
     */
    public synchronized void stopTest() {
        // Does nothing unless a run is active. Otherwise it stops the encoders, pauses the
        // dispatcher, stops and drops the collector, and empties the encoder list, in that order.
        if (running) {
            running = false;
            Logger.warn("MultiCodecController", "stopRunTest");
            int mask = 1;
            for (ICollector encoder : encoders) {
                encoder.stop();
                mask <<= 1;
            }
            Logger.warn("MultiCodecController", "stopRunTest: stop Encoder complete");
            if (detectCallback != null) {
                detectCallback.pause();
            }
            Logger.info("MultiCodecController", "stopRunTest: disable videoDataDispatcher");
            if (audioCollector != null) {
                audioCollector.stop();
                audioCollector = null;
            }
            encoders.clear();
            Logger.warn("MultiCodecController", "stopRunTest: stop all complete");
        }
    }

    @Override
    public void onOpened(int codecId) {
        // Ids are single bits, so OR-ing them adds up the devices: id 1 then id 4 gives 5.
        openedCodecMask = openedCodecMask | codecId;
        Logger.info("MultiCodecController", "codeId: " + codecId + " onOpenSucess");
    }

    @Override
    public void onDataRead(int codecId, int dataSize) {
        // The slot is the base-2 log of the id: id 8 gives slot 3, live audio.
        successCounts[(int) (Math.log(codecId) / Math.log(2.0))]++;
        sizeSums[(int) (Math.log(codecId) / Math.log(2.0))] += dataSize;
    }

    @Override
    public void onReadError(int codecId) {
        failCounts[(int) (Math.log(codecId) / Math.log(2.0))]++;
    }

    @Override
    public void onOpenFailed(final int codecId, String reason) {
        // Clears the device's bit. A collector failure (id 16) also sends a stopped event to the
        // listener.
        openedCodecMask = openedCodecMask & ~codecId;
        if (16 == codecId) {
            reporter.reportStopped();
        }
        // Any open failure ends the run at the next DetectTask tick.
        openOk = false;
        Logger.error("MultiCodecController", "onOpenFailed codecId: " + codecId + " reason: " + reason);
    }

    @Override
    public void onStartFailed(final int codecId, String reason) {
        // Unlike onOpenFailed, this leaves openOk set, so the run goes on until the countdown
        // ends.
        openedCodecMask = openedCodecMask & ~codecId;
        if (16 == codecId) {
            reporter.reportStopped();
        }
        Logger.error("MultiCodecController", "onOpenFailed codecId: " + codecId + " reason: " + reason);
    }

    @Override
    public void onStopped(int codecId, boolean isDataValid) {
        Logger.info("MultiCodecController", "onEncodeStoped codecId: " + codecId + " isDateValid: " + isDataValid);
        // Records that the device stopped and stores its data-valid flag in its slot.
        encodeStopMask = encodeStopMask | codecId;
        validFlags[(int) (Math.log(codecId) / Math.log(2.0))] = isDataValid;
    }

    final void reportStatistics() {
        // Built fresh from the counters, apart from openedCodecMask.
        int _openedCodecMask = 0;
        Logger.info("MultiCodecController", "Video codec back Run Success info: " + successCounts[0] + " frames");
        Logger.info("MultiCodecController", "Video codec back Run Failed info: " + failCounts[0] + " frames");
        Logger.info("MultiCodecController", "Video codec live Run Success info: " + successCounts[1] + " frames");
        Logger.info("MultiCodecController", "Video codec live Run Failed info: " + failCounts[1] + " frames");
        Logger.error("MultiCodecController", "Video codec live Run info: width = " + config.liveVideoWidth() + " height = "
                + config.liveVideoHeight() + " bps = " + config.liveVideoBitrate());
        // Integer division: 95 frames over 10 seconds logs 9.
        Logger.error("MultiCodecController", "Video codec live Run Average: " + (successCounts[1] / config.duration()) + " frame/second");
        Logger.info("MultiCodecController", "Video codec back encode size info: " + sizeSums[0] + " bytes");
        Logger.info("MultiCodecController", "Video codec live encode size info: " + sizeSums[1] + " bytes");

        Logger.info("MultiCodecController", "Audio codec back Run Success info: " + successCounts[2] + " frames");
        Logger.info("MultiCodecController", "Audio codec back Run Failed info: " + failCounts[2] + " frames");
        Logger.info("MultiCodecController", "Audio codec live Run Success info: " + successCounts[3] + " frames");
        Logger.info("MultiCodecController", "Audio codec live Run Failed info: " + failCounts[3] + " frames");
        Logger.error("MultiCodecController", "Audio codec live Run Average: "
                + (successCounts[3] / config.duration()) + " frame/second");
        Logger.error("MultiCodecController", "Audio codec live Run size: " + sizeSums[3]);

        Logger.info("MultiCodecController", "Audio Collector Run Sucess info: " + successCounts[4] + " frames");
        Logger.info("MultiCodecController", "Audio Collector Run Failed info: " + failCounts[4] + " frames");
        for (int i = 0; i < 5; i++) {
            // 判断成功条件：读取次数大于0，设备持续时间内读取失败次数为0，读取的数据量小于等于设定的3倍
            if (successCounts[i] > 0 && failCounts[i] == 0 && validFlags[i]) {
                // Slots 0 to 3 convert bytes to bits and compare them with three times bitrate
                // times duration. For example, live audio at 64000 over 10 s allows 1,920,000
                // bits, which is 240,000 bytes. The collector, slot 4, has no size limit.
                boolean isSuccess = true;
                if (i == 0) {
                    isSuccess = sizeSums[i] * 8 <= config.backVideoBitrate() * 3 * config.duration();
                } else if (i == 1) {
                    isSuccess = sizeSums[i] * 8 <= config.liveVideoBitrate() * 3 * config.duration();
                } else if (i == 2) {
                    isSuccess = sizeSums[i] * 8 <= config.backAudioBitrate() * 3 * config.duration();
                } else if (i == 3) {
                    isSuccess = sizeSums[i] * 8 <= config.liveAudioBitrate() * 3 * config.duration();
                }
                // Slot i maps back to bit 1 << i, which is that device's codec id.
                _openedCodecMask = isSuccess ? (_openedCodecMask | (1 << i)) : _openedCodecMask;
            }
        }

        // reportResult hands this object to the listener as event 102.
        MediaCodecDetectResult result = new MediaCodecDetectResult(config, _openedCodecMask);
        reporter.reportResult(result);
    }

}
