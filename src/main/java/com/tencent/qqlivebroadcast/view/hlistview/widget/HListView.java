package com.tencent.qqlivebroadcast.view.hlistview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that lays its adapter's items out from left to right and scrolls sideways.
 */
public class HListView extends AbsHListView {

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
