/*
 * Runs the memory benchmark. It reports code 8 with a start message, then creates a
 * MemoryTestDetector wired to the same ResultListener and starts it with 0. It does not check
 * camera permission, and it never calls the FrameDispatcher, which it only stores.
 */
package com.tencent.livedevicedetector.devicedetector.task;

import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.listener.ResultListener;
import com.tencent.livedevicedetector.devicedetector.detector.FrameDispatcher;
import com.tencent.livedevicedetector.devicedetector.detector.MemoryTestDetector;

public class MemDetectTask implements DetectTask {
    private ResultListener listener;
    private MemoryTestDetector memDetector;
    private FrameDispatcher detectorManager;

    MemDetectTask(ResultListener listener, FrameDispatcher detectorManager) {
            this.listener = listener;
            this.detectorManager = detectorManager;
    }

    @Override
    public void start() {
        Logger.info("CPUDetectTask", "start MEM detect");
        listener.onResult(8, 0, "开始内存性能测试");
        //memory detector
        memDetector = new MemoryTestDetector();
        memDetector.setResultListener(listener);
        memDetector.start(0);
    }

    @Override
    public void stop() {
        Logger.info("CPUDetectTask","Stop MEM DetectTask");
        // Null if stop() runs before start().
        if (memDetector != null) {
            memDetector.stop();
        }
        Logger.info("CPUDetectTask","Stop MEM DetectTask Complete");
    }

    @Override
    public String getName() {
        return "CPUDetectTask";
    }

}
