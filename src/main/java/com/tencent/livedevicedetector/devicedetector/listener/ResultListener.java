/*
 * The single callback that all detection results pass through; what score and extra hold depends
 * on testCode.
 */
package com.tencent.livedevicedetector.devicedetector.listener;

public interface ResultListener {
    /**
     * 结果回调
     */
    void onResult(int testCode, float score, Object extra);
}
