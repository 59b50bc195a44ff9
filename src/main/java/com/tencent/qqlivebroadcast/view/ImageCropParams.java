/*
 * Crop request read by TXImageView.cropBitmap; only MODE_CROP changes the bitmap.
 */
package com.tencent.qqlivebroadcast.view;

public final class ImageCropParams {
    public static int MODE_NORMAL = 1;
    public static int MODE_CROP = 2;

    public int mode; // 裁剪参数，见上面
    public int targetWidth;
    public int targetHeight;
}
