/*
 * Makes a ListView measure itself against a very large AT_MOST height in every pass, so it reports
 * the height of all its items instead of a clipped height.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
*@desc 以AT_MOST最大高度测量、显示全部条目的ListView
**/
public class AtmostListView extends ListView {

    public AtmostListView(Context context) {
        super(context);
    }

    public AtmostListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtmostListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by two because a MeasureSpec keeps its mode in the top two bits, leaving
        // 30 bits for the size.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
