/*
 * Alignment choices for AlignTextView; they apply only to the last line of each paragraph, which
 * is not stretched.
 */
package com.tencent.qqlivebroadcast.view;

/**
 *
 * 用于控制AlignTextView文本对齐方式
 */
public enum TextAlign {
    ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
}
