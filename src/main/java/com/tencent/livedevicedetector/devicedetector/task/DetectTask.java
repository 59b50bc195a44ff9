/*
 * Contract every detection step follows: start, stop and a name.
 */
package com.tencent.livedevicedetector.devicedetector.task;

/**
 * 设备性能检测Task接口
 */

public interface DetectTask {
    void start();
    void stop();
    String getName();
}
