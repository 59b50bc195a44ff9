package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with only the two-argument constructor, so it can be inflated from XML but
 * cannot be built from a Context alone.
 */
public class VerticalCommentView extends RelativeLayout {
    public VerticalCommentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
