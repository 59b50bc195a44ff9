/*
 * Plain mutable holder for a button's text colour states, background, and icon resource with its
 * width and height; it has no behaviour.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class ButtonStyle {
    /**
     * 文案颜色
     */
    public ColorStateList textColor;

    /**
     * 背景
     */
    public Drawable background;

    /**
     * 资源ID
     */
    public int iconResId;

    /**
     * 图标宽
     */
    public int iconWidth;

    /**
     * 图标高
     */
    public int iconHeight;
}
