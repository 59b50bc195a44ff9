/*
 * One item of the circular action menu: a frame inflated from a layout that holds an icon loaded
 * by id and a title. The constructor does all setup at once: it loads the icon, adds press
 * feedback when the item is enabled, sizes the title from the menu's itemMargin, measures itself,
 * and sets its tag. Because of this, the menu's itemMargin and menuItems must be ready before any
 * item is created. Clicks are forwarded to the menu's clickListener, and the start and end points
 * are stored for the menu to read back.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class SubMenuItemView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private boolean clickable;
    private int itemSize;
    LinearLayout menuItemLayout;
    private Point startPoint;
    private Point endPoint;
    private LiveTXImageView iconView;
    private TextView titleView;
    /**
     * Natural size from the unconstrained measure in initView, available before the item is
     * attached.
     */
    public int measuredWidth;
    public int measuredHeight;

    final QQLiveCircularActionMenu menu;

    protected int getItemSize() {
        return itemSize;
    }

    protected void setStartPoint(Point point) {
        startPoint = point;
    }

    protected void setEndPoint(Point point) {
        endPoint = point;
    }

    protected Point getStartPoint() {
        return startPoint;
    }

    protected Point getEndPoint() {
        return endPoint;
    }

    /**
     * clickable is stored before initView because initView reads it to decide on press feedback.
     */
    public SubMenuItemView(QQLiveCircularActionMenu innerMenu, Context context,
                           String position, String type, String id, CharSequence charSequence, int size, boolean enable) {
        super(context);

        menu = innerMenu;

        this.context = context;
        this.clickable = enable;
        initView(position, type, id, charSequence, size);
    }

    private void initView(String position, String type, String id, CharSequence charSequence, int size) {
        itemSize = size;


        LayoutInflater.from(context).inflate(R.layout.view_submenu, this);
        menuItemLayout = findViewById(R.id.ll_start_menu_item);
        iconView = findViewById(R.id.iv_start_menu_icon);
        iconView.loadImageWithScales(id, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.transparent, ScalingUtils.ScaleType.CENTER_CROP);
        if (clickable) {
            setOnTouchListener(new PressStateTouchListener(this));
        }

        titleView = findViewById(R.id.tv_menu_title);
        titleView.setText(charSequence);
        // itemMargin is in pixels, and dividing by the pixel size of 1 sp gives sp for
        // setTextSize; for example, 36 px at a scale of 3 gives 12 sp.
        titleView.setTextSize(menu.itemMargin / TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics()));

        // UNSPECIFIED specs let the item report its natural size even without a parent.
        this.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measuredWidth = this.getMeasuredWidth();
        measuredHeight = this.getMeasuredHeight();

        // The tag is the menu's item count plus one at construction time, for example 1 when
        // menuItems is empty.
        this.setTag(menu.menuItems.size() + 1);
        this.setOnClickListener(this);
        // A disabled item neither clicks nor shows a pressed state, since the touch listener was
        // attached only when it is enabled.
        this.setEnabled(clickable);
        this.setClickable(clickable);
   }

    public void hideTitle() {
        titleView.setVisibility(INVISIBLE);
    }

    public void showTitle() {
        titleView.setVisibility(VISIBLE);
    }

    /**
     * Forwards the click with this view, whose tag holds its position number; nothing happens if
     * the menu has no clickListener.
     */
    @Override
    public void onClick(View view) {
        if (menu.clickListener != null) {
            menu.clickListener.onClick(view);
        }
    }
}
