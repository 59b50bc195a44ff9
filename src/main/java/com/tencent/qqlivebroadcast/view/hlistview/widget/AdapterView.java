package com.tencent.qqlivebroadcast.view.hlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;

/**
 * The adapter view type that the horizontal list hands to its item click listener.
 */
public abstract class AdapterView<T extends Adapter> extends android.widget.AdapterView<T> {

    public AdapterView(Context context) {
        super(context);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
