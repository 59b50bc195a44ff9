/*
 * Holds the results of one device detection run. The codec, CPU and GPU scores are floats, the
 * memory copy and allocation scores are longs, and the per-codec breakdown is kept as a
 * MediaCodecDetectResult. The accessors only read and write these fields, and toString prints all
 * six of them on one line.
 */
package com.tencent.livedevicedetector.devicedetector;

import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.MediaCodecDetectResult;

public class DeviceDetectReportData {
    /**
     * 设备编码分数
     */
    private float mediaCodecScore;
    /**
     * CPU性能分数
     */
    private float cpuScore;
    /**
     * GPU性能分数
     */
    private float gpuScore;

    /**
     * Mem复制内存测试性能
     */
    private long memCopyScore;
    /**
     * Mem分配内存测试分析
     */
    private long memAllocScore;
    /**
     * 编码器具体测试分数
     */
    private MediaCodecDetectResult mediaCodecDetectResult;

    public float getMediaCodecScore() {
        return mediaCodecScore;
    }

    public void setMediaCodecScore(float mediaCodecScore) {
        this.mediaCodecScore = mediaCodecScore;
    }

    public void setCpuScore(float cpuScore) {
        this.cpuScore = cpuScore;
    }

    public void setGpuScore(float gpuScore) {
        this.gpuScore = gpuScore;
    }

    public float getCpuScore() {
        return cpuScore;
    }

    public float getGpuScore() {
        return gpuScore;
    }

    public void setMediaCodecDetectResult(MediaCodecDetectResult mediaCodecDetectResult) {
        this.mediaCodecDetectResult = mediaCodecDetectResult;
    }
    public long getMemCopyScore() {
        return memCopyScore;
    }

    public void setMemCopyScore(long memCopyScore) {
        this.memCopyScore = memCopyScore;
    }

    public long getMemAllocScore() {
        return memAllocScore;
    }

    /**
     * The codec breakdown is printed through its own toString, and a null result prints as the
     * text "null", so logging a half-filled report does not throw.
     */
    @Override
    public String toString() {
        return "DeviceDetectReportData{" +
                "mediaCodecScore=" + mediaCodecScore +
                ", cpuScore=" + cpuScore +
                ", gpuScore=" + gpuScore +
                ", memCopyScore=" + memCopyScore +
                ", memAllocScore=" + memAllocScore +
                ", mMediaCodecDetectResult=" + mediaCodecDetectResult +
                '}';
    }
}
