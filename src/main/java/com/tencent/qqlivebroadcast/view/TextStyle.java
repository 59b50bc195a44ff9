/*
 * Base text style holder whose public fields start at size 24, padding 8, gray colors, one-pixel
 * border and one line.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.Color;

public abstract class TextStyle {
    public int textSize = 24;
    public int padding = 8;
    public int textColor = Color.GRAY;
    public int alignment = 0;
    public int backgroundColor = Color.GRAY;
    public int lineCount = 1;
    public boolean bold = false;
    public int borderColor = Color.GRAY;
    public int borderWidth = 1;
    public String text;
}
