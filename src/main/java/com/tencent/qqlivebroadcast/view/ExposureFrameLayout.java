/*
 * A FrameLayout subclass that adds no behaviour of its own. Each of its three constructors passes
 * its arguments unchanged to the matching FrameLayout constructor.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExposureFrameLayout extends FrameLayout {
    public ExposureFrameLayout(Context context) {
        super(context);
    }

    public ExposureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposureFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
