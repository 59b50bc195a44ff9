package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.tencent.ads.utility.Utils;

/**
 * The count-down's seconds in a fixed number of zero-padded digits, each drawn in its own cell of
 * BITMAT_DIGIT_HEIGHT px, white on the count-down's dark background.
 */
class LCDDigits extends View {

    /** Height of one digit in px (16 dp). */
    static final float BITMAT_DIGIT_HEIGHT = 16 * Utils.sDensity;

    private final int mDigitCount;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mValue;

    LCDDigits(Context context, int digitCount) {
        super(context);
        mDigitCount = digitCount;
        mPaint.setColor(Color.WHITE);
        mPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        mPaint.setTextSize(BITMAT_DIGIT_HEIGHT);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows value in the digits; a negative one shows 0, a longer one its last digits. */
    void setDigitValue(int value) {
        int max = (int) Math.pow(10, mDigitCount);
        mValue = Math.max(0, value) % max;
        invalidate();
    }

    private float getDigitWidth() {
        return BITMAT_DIGIT_HEIGHT * 0.65f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(Math.round(mDigitCount * getDigitWidth()) + getPaddingLeft() + getPaddingRight(),
                Math.round(BITMAT_DIGIT_HEIGHT) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = String.valueOf(mValue);
        while (text.length() < mDigitCount) {
            text = "0" + text;
        }
        float digitWidth = getDigitWidth();
        // The text baseline that centers a digit in the cell.
        float baseline = getPaddingTop() + (BITMAT_DIGIT_HEIGHT - mPaint.ascent() - mPaint.descent()) / 2;
        for (int i = 0; i < mDigitCount; i++) {
            canvas.drawText(text.substring(i, i + 1), getPaddingLeft() + digitWidth * (i + 0.5f), baseline, mPaint);
        }
    }
}
