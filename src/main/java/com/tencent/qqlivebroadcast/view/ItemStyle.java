/*
 * Base set of public, mutable drawing settings for an item, defaulting to grey colours, a single
 * line and fixed sizes.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.Color;

abstract public class ItemStyle {

    public int borderColor;
    public int color;
    public int lineCount;

    public String title;

    public int textSize = 24;
    public int padding = 8;

    public int offset = 0;
    public boolean visible = false;
    public int shadowColor = Color.GRAY;
    public int lineWidth = 1;

    public ItemStyle() {
        // Both colours start grey and one line is assumed until a caller changes them.
        borderColor = color = Color.GRAY;
        lineCount = 1;
    }

}
