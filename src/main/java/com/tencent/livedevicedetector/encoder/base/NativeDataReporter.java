package com.tencent.livedevicedetector.encoder.base;

import com.tencent.livedevicedetector.log.Logger;

/**
 * Hands the camera's final preview settings to the host through the detector's logger.
 */
public class NativeDataReporter {
    public static void reportCameraParams(int width, int height, int fps, int format) {
        Logger.info("NativeDataReporter", String.format("Camera final dimension %dx%d, fps %d, pixFmt %d",
                width, height, fps, format));
    }
}
