/*
 * Clamps each quality setting into a fixed range and stores it in one DetectCapabilities instance.
 * getQuality returns that same instance, so later setter calls show through any reference already
 * handed out.
 */
package com.tencent.livedevicedetector.config;

public class QualityConfig {
    DetectCapabilities quality = new DetectCapabilities();

    /**
     * Range is 0 to 2: setSharpness(5) stores 2, and setSharpness(-1) stores 0.
     */
    public void setSharpness(int val) {
        if (val > 2) {
            val = 2;
        }
        if (val < 0) {
            val = 0;
        }
        quality.sharpness = val;
    }

    /**
     * Range is 0 to 1, as for contrast and brightness: setDenoise(3) stores 1.
     */
    public void setDenoise(int val) {
        if (val > 1) {
            val = 1;
        }
        if (val < 0) {
            val = 0;
        }
        quality.denoise = val;
    }

    public void setContrast(int val) {
        if (val > 1) {
            val = 1;
        }
        if (val < 0) {
            val = 0;
        }
        quality.contrast = val;
    }

    public void setBrightness(int val) {
        if (val > 1) {
            val = 1;
        }
        if (val < 0) {
            val = 0;
        }
        quality.brightness = val;
    }

    public DetectCapabilities getQuality() {
        return quality;
    }
}
