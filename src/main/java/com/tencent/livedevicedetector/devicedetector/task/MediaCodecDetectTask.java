/*
 * Runs the encoder test. start() sends two progress messages with code 8, enables and resumes the
 * shared FrameDispatcher, and starts a MultiCodecController built on that dispatcher. The
 * controller reports back through onDetectEvent using numeric event types. These become Messages
 * on a DetectHandler, so results, remaining time and toasts are handled on the handler's thread.
 * handleResult counts five run results and reports pass or fail with ResultListener code 3.
 */
package com.tencent.livedevicedetector.devicedetector.task;

import android.os.Message;
import android.support.annotation.Nullable;

import com.tencent.livedevicedetector.interfaces.DetectCallback;
import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.listener.ResultListener;
import com.tencent.livedevicedetector.devicedetector.detector.FrameDispatcher;
import com.tencent.livedevicedetector.devicedetector.detector.MultiCodecController;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.CodecDetectConfig;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.MediaCodecDetectResult;

public class MediaCodecDetectTask implements DetectCallback, DetectTask {
    private ResultListener listener;
    private FrameDispatcher detectorManager;
    private MultiCodecController codecTester;

    /**
     * The three counters are reset at the start of each handleResult call, so they reflect only
     * the latest result.
     */
    private int supportCodecNumber = 0;
    private int configureNumber = 0;
    private int doNotConfigureCount = 0;

    private DetectHandler handler;

    MediaCodecDetectTask(ResultListener listener, FrameDispatcher detectorManager, CodecDetectConfig codecDetectConfig) {
        this.listener = listener;
        this.detectorManager = detectorManager;
        // The controller is built once per task, with its config and listener set here; start()
        // only triggers the test.
        this.codecTester = new MultiCodecController(this.detectorManager);
        this.codecTester.setConfig(codecDetectConfig);
        this.codecTester.setListener(this);
        // The handler is created on the thread that builds this task, so createCodecTask must be
        // called on a thread with a Looper.
        handler = new DetectHandler(this);
    }

    @Override
    public void start() {
        Logger.warn("MediaCodectDetectTask", "start medieacode detect");
        listener.onResult(8,     0,"开始检测,大约需要20秒，请不要退出程序");
        listener.onResult(8,     0,"开始编码器测试");
        // The dispatcher is enabled and then resumed here, whereas the CPU task pauses it.
        detectorManager.enable();
        detectorManager.resume();

        codecTester.startTest();
        Logger.warn("MediaCodectDetectTask", "start medieacode detect finished");
    }

    @Override
    public void stop() {
        Logger.info("MediaCodectDetectTask","Stop MedieaCodec DetectTask");
        if (codecTester != null) {
            codecTester.stopTest();
        }
        if (detectorManager != null) {
            detectorManager.disable();
        }
        Logger.info("MediaCodectDetectTask","Stop MedieaCodec DetectTask Complete");
    }

    @Override
    public String getName() {
        return "MediaCodectDetectTask";
    }

    @Override
    public void onDetectEvent(int eventType, int arg1, @Nullable String message, @Nullable MediaCodecDetectResult result) {
        // Code 100 carries the remaining seconds, 101 an open error, 102 the final result and 103
        // a message to show. Any other code is ignored.
        switch (eventType) {
            case 100:
                onRemainSecond(arg1);
                break;
            case 101:
                onOpenMediaCodecComplete(arg1);
                break;
            case 102:
                onTestComplete(result);
                break;
            case 103:
                onSubmitMessage(message);
                break;
            default:
                break;
        }
    }

    /**
     * 每一秒的回调函数
     */
    public void onRemainSecond(int secondRemain) {
        Logger.info("MediaCodectDetectTask", "onUpdateRemaindSecond : " + secondRemain);
        Message message = handler.obtainMessage();
        message.what = 2;
        message.arg1 = secondRemain;
        handler.sendMessage(message);
    }

    /**
     * The error value is only logged; nothing acts on it.
     */
    public void onOpenMediaCodecComplete(int error) {
        Logger.info("MediaCodectDetectTask", "onOpenMediaCodecComplete : " + error);
    }

    public void onTestComplete(MediaCodecDetectResult result) {
        Logger.info("MediaCodectDetectTask", "onTestComplete");
        // handleResult runs later on the handler's thread, not on the thread that delivered the
        // event.
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = result;
        handler.sendMessage(message);
    }

    public void onSubmitMessage(String message) {
        Logger.info("MediaCodectDetectTask", "onSubmitMessage : " + message);
        Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * 统计测试结果并通知监听者
     */
    void handleResult(MediaCodecDetectResult result) {
        supportCodecNumber = 0;
        configureNumber = 0;
        doNotConfigureCount = 0;
        countRunResult(result.audioCollectorResult());
        countRunResult(result.backAudioResult());
        countRunResult(result.liveAudioResult());
        countRunResult(result.backVideoResult());
        countRunResult(result.liveVideoResult());

        // The test passes when no configured path failed, and paths that were not configured count
        // on neither side. For example, 3 successes and 2 unconfigured give 3 == 3 and report 101,
        // while 2 successes and 1 failure give 3 != 2 and report -202. If every path is
        // unconfigured, 0 == 0 and the test passes.
        boolean isSuccess = (configureNumber == supportCodecNumber);
        // This text is only logged; the listener receives the numeric code and the full result
        // object.
        String TestResult = "编码器测试: " + (isSuccess ? "通过" : "失败");

        Logger.info("MediaCodectDetectTask","configureNumber = " + configureNumber + ", supportCodecNumber = " + supportCodecNumber + ", TestResult = " + TestResult);
        listener.onResult(3, isSuccess ? 101 : -202, result);
    }

    /**
     * 用于统计多个编码器启动的成功或者失败数量
     *
     * @param result 单个编码器启动的结果
     */
    private void countRunResult(MediaCodecDetectResult.DeviceRunResult result) {
        // A null run result makes this enum switch throw NullPointerException.
        switch (result) {
            case RUN_SUCCESS:
                supportCodecNumber++;
                configureNumber++;
                break;
            case RUN_FAILED:
                configureNumber++;
                break;
            case DO_NOT_CONFIGURE:
                doNotConfigureCount++;
                break;
        }
    }
}
