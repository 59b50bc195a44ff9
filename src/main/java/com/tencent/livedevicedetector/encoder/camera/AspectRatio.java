/*
 * Stores a width and height and reduces them by their greatest common divisor to a whole-number
 * ratio. Sizes can then be compared exactly, or by approximate shape against a float ratio.
 */
package com.tencent.livedevicedetector.encoder.camera;

class AspectRatio {

    final CameraHelper encoder;

    int width;

    int height;

    int ratioWidth;

    int ratioHeight;

    public AspectRatio(CameraHelper encoder, int width, int height) {
        this.encoder = encoder;

        this.width = width;
        this.height = height;

        // Example: 1920x1080 gives a gcd of 120, so ratioWidth is 16 and ratioHeight is 9.
        final int gcd = gcd(this.width, this.height);
        ratioWidth = this.width / gcd;
        ratioHeight = this.height / gcd;
    }

    public boolean isSameSize(AspectRatio sizeRatio) {
        return sizeRatio != null && this.width == sizeRatio.width && this.height == sizeRatio.height;
    }

    public boolean matchesRatio(float ratio) {
        final float thisRatio = (float) this.width / (float) this.height;
        // The tolerance is 0.08. For 1920x1080 (about 1.778), 16/9 matches but 4/3 (about 1.333)
        // does not.
        return (Math.abs(ratio - thisRatio) < 0.08f);
    }

    /**
     * Euclid's algorithm. It first swaps so x holds the smaller value, then replaces the pair with
     * remainders until y divides evenly by x.
     */
    private int gcd(int x, int y) {
        int temp;
        if (x >= y) {
            temp = x;
            x = y;
            y = temp;
        }

        while (y % x != 0) {
            temp = y % x;
            y = x;
            x = temp;
        }

        return x;
    }

}
