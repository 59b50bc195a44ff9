/*
 * Runs the CPU benchmark as one DetectTask. If camera permission is missing it reports code 10 and
 * does nothing else. Otherwise it reports code 8, adds a new CpuDetector as a video sink on the
 * shared FrameDispatcher, enables and then pauses the dispatcher, and starts the detector with
 * 100L.
 */
package com.tencent.livedevicedetector.devicedetector.task;

import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.listener.ResultListener;
import com.tencent.livedevicedetector.devicedetector.detector.CpuDetector;
import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;
import com.tencent.livedevicedetector.devicedetector.detector.FrameDispatcher;

public class CpuDetectTask implements DetectTask {
    private ResultListener listener;
    private CpuDetector cpuDetector;
    private FrameDispatcher detectorManager;

    /**
     * Package-private, so instances come from DetectTaskFactory.
     */
    CpuDetectTask(ResultListener listener, FrameDispatcher detectorManager) {
        this.listener = listener;
        this.detectorManager = detectorManager;
    }

    @Override
    public void start() {
        if(!DeviceDetector.getInstance().isCamGranted()){
            listener.onResult(10, 0, "CPUDetectTask : Camera Permission Failed");
        } else {
            Logger.info("CPUDetectTask", "start CPU detect");
            listener.onResult(8, 0, "开始CPU性能测试");
            cpuDetector = new CpuDetector();
            cpuDetector.setResultListener(listener);
            // The sink is added before the dispatcher is enabled.
            detectorManager.addVideoSink(cpuDetector);
            detectorManager.enable();
            detectorManager.pause();
            cpuDetector.start(100L);
        }
    }

    @Override
    public void stop() {
        Logger.info("CPUDetectTask", "Stop CPU DetectTask");
        // Null when stop() runs without a started detector, for example after the permission
        // failure.
        if (cpuDetector != null) {
            cpuDetector.stop();
        }
        if (detectorManager != null) {
            detectorManager.disable();
        }
        Logger.info("CPUDetectTask", "Stop CPU DetectTask Complete");
    }

    @Override
    public String getName() {
        return "CPUDetectTask";
    }

}
