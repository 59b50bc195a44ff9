/*
 * Gives every RecyclerView item space pixels on its left and its right, and nothing above or
 * below. Neighbouring items therefore end up 2*space apart.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class HorizonSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HorizonSpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     * The item position is ignored, so the first and last items also get the outer spacing.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = 0;
        outRect.top = 0;
    }
}
