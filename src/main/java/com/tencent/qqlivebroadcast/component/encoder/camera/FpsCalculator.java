/*
 * Estimates frame rate from a short list of recent timestamps, treated as milliseconds. It takes
 * the average gap between the oldest and newest entries and converts it to frames per second. Both
 * methods synchronize on the instance, so one thread may add while another reads.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

import java.util.LinkedList;
import java.util.List;

/**
 * 固定窗口长度的fps计算类
 */
public class FpsCalculator {
    private List<Long> timestamps = new LinkedList<Long>(); // 时间窗口
    private int windowSize = 10; // 时间窗口大小(帧数)

    public FpsCalculator(int windowSize) { // 在构造函数里设置时间窗口大小
        if (windowSize < 2) {   // 2帧以上才能算一个fps，否则抛出异常
            throw new RuntimeException("FpsHelper, length is less than 2");
        }
        this.windowSize = windowSize;
    }
    /**
     * 默认时间窗口大小为10
     */
    public FpsCalculator(){
        this(10);
    }

    /**
     * 添加时间戳
     * 
     * @param timestamp
     */
    public synchronized void addTimestamp(long timestamp) {
        // Trimming happens only once the list already exceeds windowSize, so it holds up to
        // windowSize + 1 timestamps.
        if (timestamps.size() > windowSize) {
            timestamps.remove(0);
        }
        timestamps.add(timestamp);
    }

    /**
     * 获取当前的Fps
     * 
     * @return 当前的Fps
     */
    public synchronized float getFps() {
        float fps = 0;

        if (timestamps.size() < 2) { // timestamps至少保存两个Frame的时间戳以上才有fps
            return fps;
        }

        long time0 = timestamps.get(0);
        long time1 = timestamps.get(timestamps.size() - 1);
        if (time1 > time0) {
            // Example: eleven stamps from 0 to 330 ms give (330 - 0) / 10 = 33 by long division,
            // so 1000 / 33 ≈ 30.3 fps.
            fps = 1000.0f / ((time1 - time0) / (timestamps.size() - 1));
        }
        return fps;
    }
}
