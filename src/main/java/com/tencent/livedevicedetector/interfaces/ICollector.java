/*
 * Start and stop contract for capture sources; HwAudioCollector ignores the start argument.
 */
package com.tencent.livedevicedetector.interfaces;

/**
 * 音视频采集器接口类
 */
public interface ICollector {

    void start(int streamState);

    void stop();
}
