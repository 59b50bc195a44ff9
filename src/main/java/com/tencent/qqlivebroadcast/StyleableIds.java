package com.tencent.qqlivebroadcast;

/**
 * Attribute arrays of the image views, as read by TXImageView; indices follow the
 * declare-styleable of the same name.
 */
public final class StyleableIds {
    public static final int[] groupMAttrs = R.styleable.TXImageView;
}
