/*
 * Moves MediaCodecDetectTask's events onto this handler's Looper thread. A message with what 1
 * hands its MediaCodecDetectResult to task.handleResult. What 2 logs the remaining seconds from
 * arg1, what 3 shows msg.obj as a short toast, and what 4 shows a fixed microphone toast. Any
 * other code is ignored.
 */
package com.tencent.livedevicedetector.devicedetector.task;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.MediaCodecDetectResult;
import com.tencent.livedevicedetector.encoder.camera.ScreenUtils;

class DetectHandler extends Handler {

    final MediaCodecDetectTask task;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this must run
     * on a thread that has one.
     */
    DetectHandler(MediaCodecDetectTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The cast relies on msg.obj having been set by onTestComplete.
                MediaCodecDetectResult result = (MediaCodecDetectResult) msg.obj;
                task.handleResult(result);
                break;
            }
            case 2: {
                Logger.info("MediaCodectDetectTask", "编码器测试剩余时间 : " + msg.arg1 + " s");
                break;
            }
            case 3: {
                String message = (String) msg.obj;
                ScreenUtils.showToast(DeviceDetector.getInstance().getContext(), message, Toast.LENGTH_SHORT);
                break;
            }
            case 4: {
                ScreenUtils.showToast(DeviceDetector.getInstance().getContext(), "麦克风无法打开，将无法测试麦克风", Toast.LENGTH_SHORT);
                break;
            }
            default:
                break;
        }
    }
}
