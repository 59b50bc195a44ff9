/*
 * Pads every item by the same number of pixels on all four sides, so two neighbouring items end up
 * twice that far apart: 8 px for a spacing of 4.
 */
package com.tencent.chickendinnerdanmaku.animator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	
    private int spacing;

    public SpaceItemDecoration(int px) {
        this.spacing = px;
    }

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		outRect.left = spacing;
		outRect.right = spacing;
		outRect.bottom = spacing;
		outRect.top = spacing;
	}
	
}
