/*
 * MediaCodecDetectTask implements this interface to receive codec test events: eventType selects
 * the meaning, and message and result may be null.
 */
package com.tencent.livedevicedetector.interfaces;

import android.support.annotation.Nullable;

import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.MediaCodecDetectResult;

/**
 * 编码器检测事件回调
 */
public interface DetectCallback {

    void onDetectEvent(int eventType, int arg1, @Nullable String message, @Nullable MediaCodecDetectResult result);
}
