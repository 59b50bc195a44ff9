/*
 * Decides frame by frame whether to keep or drop, so that the kept rate approaches stdFps. It
 * measures the rate of kept frames with an FpsCalculator and drops every Nth input frame. N comes
 * from how far that measured rate exceeds the target.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

import com.tencent.qqlivebroadcast.log.Logger;

/**
 *   帧减少器
 */
public class FpsReducer {
    private long dropInterval = Long.MAX_VALUE; // 每隔多少帧丢弃一帧
    private long totalFrames = 0;     // 统计总输入帧数
    private long droppedFrames = 0;   // 统计实际丢帧数
    private int stdFps;
    private FpsCalculator fpsCalculator;

    public FpsReducer(int fps) {
        Logger.logInfo("FpsReducer", "Constructor, fps=" + fps);
        stdFps = fps;
        fpsCalculator = new FpsCalculator();
        totalFrames = 0;
        droppedFrames = 0;
    }
    
    public int getStdFps(){
        return stdFps;
    }

    public String getReport(){
        String report = String.format("[FpsReducer Report]StdFps=%d, Total Frame=%d, Abandoned=%d",
                stdFps,totalFrames,droppedFrames);
        Logger.logWarn("FpsReducer", report);
        return report;
    }
    
    public boolean shouldKeepFrame(long timestamp){
        totalFrames++;
        // Timestamps up to 5000 only feed the calculator, so a rate exists before any dropping
        // starts.
        if (timestamp <= 5 * 1000) { // 时间戳较小时只记录，不丢帧
            fpsCalculator.addTimestamp(timestamp);
        } else {
            float fps = fpsCalculator.getFps();
            float diff = fps - stdFps + 3;
            float percent = diff / fps;
            // This works out to N = (int)(fps / (fps - stdFps + 3)). For example, 30 vs 15 gives
            // 30 / 18, truncated to 1 and clamped to 2; 20 vs 20 gives 6. A non-positive N
            // disables dropping.
            dropInterval = (int) (100 / (percent * 100));
            if (dropInterval <= 0) {
                dropInterval = Long.MAX_VALUE;
            } else if (dropInterval < 2) {
                dropInterval = 2;
            }
            if (totalFrames % dropInterval == 0) {
                droppedFrames++;
                return false;
            } else {
                // Only kept frames feed the calculator, so it measures the output rate and the
                // drop interval tracks it.
                fpsCalculator.addTimestamp(timestamp);
                return true;
            }
        }
        return true;
    }
}
