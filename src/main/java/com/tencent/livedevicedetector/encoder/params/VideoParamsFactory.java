package com.tencent.livedevicedetector.encoder.params;

import android.graphics.ImageFormat;

public class VideoParamsFactory {
    /**
     * 1280x720 at 20 fps in NV21, the live encoder's default level.
     */
    public static VideoParams createDefault() {
        return new VideoParams(1280, 720, 20, ImageFormat.NV21);
    }
}
