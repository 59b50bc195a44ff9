package com.tencent.qqlivebroadcast.view;

import android.widget.ImageView.ScaleType;

/**
 * Per-load display settings that TXImageView and ImageLoadHandler read: scale type, placeholder
 * resource, stretching and optional crop.
 */
public final class ImageDisplayOptions {
    public ScaleType scaleType = ScaleType.CENTER_CROP;
    public int placeholderResId = 0;
    public boolean fitXY = false;
    public ScaleType placeholderScaleType = ScaleType.CENTER_CROP;
    public ImageCropParams cropParams = null;
}
