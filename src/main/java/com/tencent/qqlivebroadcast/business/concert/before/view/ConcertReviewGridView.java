/*
 * GridView that measures itself at the full height of all its rows, so it never needs to scroll on
 * its own.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ConcertReviewGridView extends GridView {
    
    public ConcertReviewGridView(Context context) {
        super(context);
    }

    public ConcertReviewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // let the grid take the full height of its items
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec.
        // With AT_MOST, the grid therefore reports the height of every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    
}
