/*
 * Shows one small label (10 dip, semi-transparent white with a soft dark shadow) inside a
 * LinearLayout. The TextView is created and added the first time setText runs, through build or
 * directly, and later calls reuse it.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ads.common.patch.Hack;

public class DSPTagView extends LinearLayout {
    public DSPTagView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DSPTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DSPTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DSPTagView build(String ad) {
        this.setText(ad);
        return this;
    }

    private TextView tv;

    /**
     * Empty or null text still creates the label but keeps its earlier text, so the label can only
     * be changed to non-empty text.
     */
    public void setText(String text) {
        if (tv == null) {
            tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            tv.setTextColor(0xccffffff);
            tv.setShadowLayer(1, 1, 1, 0x66000000);
            addView(tv);
        }
        if (!TextUtils.isEmpty(text) && tv != null) {
            tv.setText(text);
        }
    }

}
