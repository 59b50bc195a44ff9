package com.tencent.livedevicedetector.config;

/**
 * Which detection tests run and how far. The caller fills the four quality fields through
 * QualityConfig: sharpness carries the codec level (0 to 2), denoise the CPU test, contrast the
 * memory test and brightness the camera/OpenGL test (0 or 1 each). A level of 0 skips the test.
 */
public class DetectCapabilities {
    int sharpness;
    int denoise;
    int contrast;
    int brightness;

    public int getCodecLevel() {
        return sharpness;
    }

    public int getCpuLevel() {
        return denoise;
    }

    public int getMemLevel() {
        return contrast;
    }

    public int getCameraLevel() {
        return brightness;
    }
}
