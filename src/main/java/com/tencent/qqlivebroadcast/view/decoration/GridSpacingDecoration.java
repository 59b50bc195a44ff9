/*
 * Gives items of one adapter section in a GridLayoutManager a right and bottom gap, omitting the
 * right gap in the last column and the bottom gap in the last row; other items and other layout
 * managers get no offsets set here.
 */
package com.tencent.qqlivebroadcast.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.qqlivebroadcast.main.adapter.NetworkRedsAdapter;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing, horizontalSpacing;
    private NetworkRedsAdapter adapter;

    public GridSpacingDecoration(NetworkRedsAdapter adapter, int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int dataPosition = adapter.toDataIndex(itemPosition);
            int leftIndex = adapter.findFirstSectionIndex();
            int rightIndex = adapter.findLastSectionIndex();
            if (dataPosition < leftIndex || dataPosition > rightIndex) {
                return;
            }
            // Positions become relative to the section start. Example: spanCount 3, section 2..8
            // (7 items): data 7 becomes 5, column 2, so no right gap; data 8 becomes 6, row 2
            // equals (8 - 2) / 3 = 2, so no bottom gap.
            dataPosition = dataPosition - leftIndex;
            int column = dataPosition % spanCount;
            boolean lastColumn = column + 1 == spanCount;
            // True for any item in the same row as rightIndex.
            boolean lastRow = dataPosition / spanCount == (rightIndex - leftIndex) / spanCount;
            outRect.set(0, 0, horizontalSpacing, verticalSpacing);
            if (lastColumn) {
                outRect.right = 0;
            }
            if (lastRow) {
                outRect.bottom = 0;
            }
        }
    }
}
