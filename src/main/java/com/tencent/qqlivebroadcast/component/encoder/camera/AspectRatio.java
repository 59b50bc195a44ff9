package com.tencent.qqlivebroadcast.component.encoder.camera;

/**
 * 采集图像的比例。<br>
 * 用于帮助确定摄像头采集图像分辨率。<br>
 *
 */
class AspectRatio {
    final CameraHelper encoder;
    
    /** Aspect ratio. */
    int ratioWidth, ratioHeight;
    int width;
    int height;

    /**
     * Aspect ratios.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    public AspectRatio(CameraHelper encoder,int width, int height) {
        this.encoder = encoder;
        this.width = width;
        this.height = height;
        // Reduced by the gcd: 1920x1080 gives a ratio of 16:9, while width and height keep the raw
        // size.
        final int gcd = gcd(width, height);
        ratioWidth = this.width / gcd;
        ratioHeight = this.height / gcd;
    }

    /**
     * Test aspect ratio for equality exactly.
     *
     * @param other Other aspect ratio for testing
     * @return {@code true} if they are equals
     */
    public boolean sameSizeAs(AspectRatio other) {
        // Compares raw sizes, not ratios, so 1280x720 and 1920x1080 differ.
        return other != null && width == other.width && height == other.height;
    }

    /**
     * 测试宽高比与给定比例的差是否在0.08以内。<br>
     */
    public boolean matchesRatio(float testRatio) {
        // 1280/720 ≈ 1.778 matches 1.75, since the difference is 0.028.
        return Math.abs(testRatio - (float) (width) / height) < 0.08f;
    }

    /**
     * Compute gcd.
     *
     * @param a Left operator
     * @param b Right operator
     * @return GCD result
     */
    private int gcd(int a, int b) {
        // Both arguments must be positive, because a zero makes b % a divide by zero.
        int sw;
        if (a >= b) {
            sw = b;
            b = a;
            a = sw;
        }
        while (b % a != 0) {
            sw = b % a;
            b = a;
            a = sw;
        }
        return a;
    }
}
