/*
 * A GridView whose height comes from a row count, not from measuring its children. The height is
 * topHeight times rowCount plus twice the vertical spacing, and it is cached until
 * resetMeasuredHeight clears it. The width is always the screen width. Every constructor reads
 * topHeight, the poster margin and the side margin from theme attributes, with fallbacks. The
 * seven-argument constructor then applies the spacing, stretch mode, column settings and padding
 * passed to it. The attribute-set constructor fixes 2px spacing and four columns. After a first
 * measure, changing rowCount, topHeight or the spacing has no effect on height until
 * resetMeasuredHeight is called.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;

public class FilterGridView extends GridView {

    public int horizontalSpacing;
    public int verticalSpacing;
    public int stretchMode;
    public int columnWidth;
    public int numColumns;
    /**
     * Mirrors the last value given to setVerticalSpacing so that onMeasure can add it into the
     * computed height.
     */
    private int cachedVerticalSpacing = 0;
    private int topHeight;
    private int posterMargin;
    private int sideMargin;
    private Context context;
    private int defaultColumns = 4;
    private int rowCount;

    /**
     * -1 means "not yet computed"; any other value is reused by every later onMeasure.
     */
    private int cachedMeasuredHeight = -1;
    public FilterGridView(Context context) {
        super(context);
        this.context = context;
        topHeight = DisplayUtils.getAttrDimension(new int[]{R.attr.live_filter_top_height}, 110);
        posterMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.fg_videoposter_margin}, 20);
        sideMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.fg_exListView_margin_right}, 20);
    }
    public FilterGridView(Context context, int horizontalSpacing,
                          int verticalSpacing, int stretchMode, int columnWidth, int numColumns, int rowCount) {
        super(context);
        topHeight = DisplayUtils.getAttrDimension(new int[]{R.attr.live_filter_top_height}, 110);
        posterMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.fg_videoposter_margin}, 20);
        sideMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.fg_exListView_margin_right}, 20);
        this.context = context;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.stretchMode = stretchMode;
        this.columnWidth = columnWidth;
        this.numColumns = numColumns;
        this.rowCount = rowCount;
        setSelector(R.drawable.translucent_background);

        this.setHorizontalSpacing(horizontalSpacing);
        this.setVerticalSpacing(verticalSpacing);
        this.setStretchMode(stretchMode);
        this.setColumnWidth(columnWidth);
        this.setNumColumns(numColumns);

        // Left and right padding use the side margin, top and bottom use the poster margin, so the
        // grid content is inset from both.
        this.setPadding(sideMargin, posterMargin, sideMargin, posterMargin);
    }

    public FilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        topHeight = DisplayUtils.getAttrDimension(new int[]{R.attr.live_filter_top_height}, 110);
        posterMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.fg_videoposter_margin}, 20);
        sideMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.fg_exListView_margin_right}, 20);
        this.setHorizontalSpacing(2); // 设置横线之间间距
        this.setVerticalSpacing(2); // 设置竖线之间间距
        this.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);// 列的宽度进行拉伸

        this.setNumColumns(defaultColumns);// 设置显示的列数
        // Leftover pixels when the width left after side margins and five 2px gaps is split into
        // four columns. Example: screen 1080, sideMargin 20 gives 1080 - 40 - 10 = 1030, and 1030
        // % 4 = 2.
        int remained = (DisplayUtils.getScreenWidth(this.context) - sideMargin * 2 - (defaultColumns + 1) * 2) % defaultColumns;
        // A non-zero leftover gives a 3px left padding instead of 2px, so the 1030 example above
        // gets 3.
        this.setPadding(remained % defaultColumns == 0 ? 2 : 3, 2, 2, 2);
    }

    public FilterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        topHeight = DisplayUtils.getAttrDimension(new int[]{R.attr.live_filter_top_height}, 110);
        posterMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.fg_videoposter_margin}, 20);
        sideMargin = DisplayUtils.getAttrDimension(new int[]{R.attr.fg_exListView_margin_right}, 20);
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public void setVerticalSpacing(int verticalSpacing) {
        this.cachedVerticalSpacing = verticalSpacing;
        super.setVerticalSpacing(verticalSpacing);
    }

    public void setTopHeight(int topHeight) {
        // A negative value is ignored and the previous topHeight is kept.
        this.topHeight = topHeight < 0 ? this.topHeight : topHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Computed only once. Example: topHeight 110, rowCount 2, spacing 2 gives 110*2 + 2*2 =
        // 224. A rowCount of 0 gives height 0 whatever the other values are.
        if (cachedMeasuredHeight == -1)
            cachedMeasuredHeight = rowCount == 0 ? 0 : topHeight * rowCount + cachedVerticalSpacing * 2;
        // resolveSize fits the cached height to the parent's height spec, for example capping it
        // under AT_MOST. The width ignores widthMeasureSpec.
        setMeasuredDimension(DisplayUtils.getScreenWidth(context), resolveSize(cachedMeasuredHeight, heightMeasureSpec));
    }

    public void resetMeasuredHeight() {
        cachedMeasuredHeight = -1;
    }
}
