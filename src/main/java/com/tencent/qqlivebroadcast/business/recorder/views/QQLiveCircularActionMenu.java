/*
 * Lays out a circular pop-up menu: a main ImageView pinned to the bottom center of this
 * FrameLayout, with sub-items that fan out on an arc above it. initAttributes reads sizes, radii,
 * start angle and icon from XML, and adds the main button with a pre-draw hook. measureMainButton
 * records the button's place; once the button has a real position, it marks the layout ready and
 * calls show. show and hide animate each item between a point on the inner radius and a point on
 * the outer radius. Both are guarded by the shown, animating and layoutReady flags.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class QQLiveCircularActionMenu extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "QQLiveCircularActionMenu";
    /**
     * Milliseconds for the expand animation and for the main button's rotations; hide runs the
     * items at half this, so 500 gives 250.
     */
    private int animDuration = 500;
    private float buttonSize;
    /**
     * This 10 is raw pixels, while the attribute fallback in initAttributes is 10dp converted to
     * pixels, so the two differ on dense screens.
     */
    private int buttonPadding = 10;
    float itemMargin;
    /**
     * Distance in pixels from the main button's center to where each item ends; innerRadius is
     * where it starts, so items move outward on show and inward on hide.
     */
    private float menuRadius;
    private float innerRadius;
    private Point mainButtonPosition;
    /**
     * Center of the main button in this layout's coordinates, set by measureMainButton; it is the
     * origin of every item's arc.
     */
    private Point mainButtonAnchor;
    private ImageView mainButton;
    private int mainIconRes;
    private QQLiveCircularActionMenu self;
    /**
     * Degrees left empty at each end of the half circle; the items share the 180 - 2 * startAngle
     * degrees between them.
     */
    private int startAngle;
    List<SubMenuItemView> menuItems;
    MenuStateListener listener;
    /**
     * show and hide only read these two flags, and this class assigns neither after its
     * initializers. animating is volatile, so a write from another thread is seen by the next
     * read.
     */
    boolean shown = false;
    volatile boolean animating = false;
    private Context context;
    /**
     * Starts as this menu itself, which onClick treats as "no outside listener" so that it never
     * calls back into itself in a loop.
     */
    OnClickListener clickListener = this;
    public QQLiveCircularActionMenu(Context context) {
        super(context);
        this.context = context;
    }

    public QQLiveCircularActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        this.context = context;
    }

    public QQLiveCircularActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        this.context = context;
    }

    public void setListener( MenuStateListener listener){
        this.listener = listener;
    }

    /**
     * Stores the listener instead of passing it to View, so it is not attached to this layout;
     * onClick forwards main-button clicks to it.
     */
    @Override
    public void setOnClickListener ( OnClickListener listener){
        this.clickListener = listener;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        Logger.logInfo(TAG, "init");
        TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, StyleableAttrs.QQLiveCircularActionMenu);

        // Every attribute is read, so one that the XML doesn't set takes the default passed below.
        for (int attr = 0; attr < attributes.length(); attr++) {
            // The loop index is compared with the R.styleable index constants, so each case fires
            // at the position of its attribute in the declared set.
            switch (attr) {
                case R.styleable.QQLiveCircularActionMenu_menuButtonSize:
                    this.buttonSize = attributes.getDimensionPixelSize(attr, 120);

                    break;

                case R.styleable.QQLiveCircularActionMenu_menuRadius:
                    this.menuRadius = attributes.getDimensionPixelSize(attr, 250);

                    break;

                case R.styleable.QQLiveCircularActionMenu_menuInnerRadius:
                    this.innerRadius = attributes.getDimensionPixelSize(attr, 50);

                    break;

                case R.styleable.QQLiveCircularActionMenu_menuMainIcon:
                    this.mainIconRes = attributes.getResourceId(attr, R.drawable.icon_arrow);

                    break;

                case R.styleable.QQLiveCircularActionMenu_menuButtonPadding:
                    this.buttonPadding = attributes.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics()));

                    break;
                case R.styleable.QQLiveCircularActionMenu_menuStartAngle:
                    this.startAngle = attributes.getInt(attr, 30);
                    break;
                case R.styleable.QQLiveCircularActionMenu_menuItemMargin:
                    this.itemMargin = attributes.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics()));
                    break;
                default:
                    break;
            }
        }

        attributes.recycle();
        this.self = this;
        this.menuItems = new ArrayList<>();
        this.menuItems.clear();
        this.mainButton = new ImageView(context);
        this.mainButton.setImageResource(this.mainIconRes);

        LayoutParams lp = new LayoutParams((int) this.buttonSize, (int) this.buttonSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.mainButton.setTag(0);
        this.mainButton.setOnClickListener(this);
        // Registers a pre-draw callback on the button, so that work can run after the button has
        // been laid out and before it is drawn.
        this.mainButton.getViewTreeObserver().addOnPreDrawListener(new MenuPreDrawListener(this));
        this.mainButton.setPadding(this.buttonPadding, this.buttonPadding, this.buttonPadding, this.buttonPadding);
        this.addView(this.mainButton, lp);
    }

    final void measureMainButton() {
        this.mainButtonPosition = new Point(this.mainButton.getLeft(), this.mainButton.getTop());
        this.mainButtonAnchor = new Point(this.mainButton.getLeft() + this.mainButton.getMeasuredWidth() / 2, this.mainButton.getTop() + this.mainButton.getMeasuredHeight() / 2);
        // An anchor x of 0, as before the first layout pass when left and measured width are both
        // 0, counts as not yet placed; layoutReady and the first show then wait for a later call.
        if (mainButtonAnchor.x != 0) {
            Logger.logInfo(TAG, "mMainButtonPosition = " + mainButtonPosition);
            Logger.logInfo(TAG, "mMainButtonAnchor = " + mainButtonAnchor);
            layoutReady = true;
            // Auto-expands the menu as soon as the button position is known.
            show();
        }
    }

    // Spreads the items evenly over an arc above the main button's center.
    private void updateItemPositions() {


        // One dp in pixels, subtracted from each item's end x as a small shift to the left.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.getResources().getDisplayMetrics());

        int count = this.menuItems.size();
        float orig = startAngle;
        // With startAngle 30 and 3 items, delta is (180 - 60) / 3 = 40, so the items sit at 50, 90
        // and 130 degrees. With no items the loop never runs, so the infinite float from dividing
        // by zero is never used.
        float delta = (180.0f - orig * 2) / count;
        for (int i = 0; i < this.menuItems.size(); i++) {

            SubMenuItemView subMenuItem = this.menuItems.get(i);
            // The + 0.5 centers each item inside its slice rather than on the slice edge.
            float angle = (float) (orig + delta * (i + 0.5));

            // Angles run from the left: x subtracts r * cos, so 50 degrees lands left of the
            // anchor, 90 straight above it and 130 to its right. y subtracts r * sin, so every
            // item sits above the anchor, shifted up by half its height plus getItemSize().
            int endY = (int) (mainButtonAnchor.y - menuRadius * Math.sin(angle / 180 * Math.PI) - subMenuItem.measuredHeight / 2 - subMenuItem.getItemSize());
            int endX = (int) (mainButtonAnchor.x - menuRadius * Math.cos(angle / 180 * Math.PI) - subMenuItem.measuredWidth / 2 - margin);
            subMenuItem.setEndPoint(new Point(endX, endY));

            int startY = (int) (mainButtonAnchor.y - innerRadius * Math.sin(angle / 180 * Math.PI) - subMenuItem.measuredHeight / 2);
            int startX = (int) (mainButtonAnchor.x - innerRadius * Math.cos(angle / 180 * Math.PI) - subMenuItem.measuredWidth / 2);
            subMenuItem.setStartPoint(new Point(startX, startY));
        }


    }

    /**
     * Adds the item to menuItems, which drives positions and animations, and also as an invisible
     * wrap-content child. With no gravity set, FrameLayout places it at the top-left, so the
     * translation values set by show act as coordinates in this layout.
     */
    public SubMenuItemView addItem(String key, String name, String arrow, CharSequence text, int resId, boolean hideLine) {
        SubMenuItemView subMenuItem = new SubMenuItemView(this, this.context, key, name, arrow, text, resId, hideLine);
        this.menuItems.add(subMenuItem);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subMenuItem.setVisibility(View.INVISIBLE);
        this.addView(subMenuItem, lp);
        return subMenuItem;
    }


    /**
     * Empties only the list; the item views stay attached as children and keep whatever visibility
     * and translation they last had.
     */
    public void clearItems() {
        this.menuItems.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    boolean layoutReady = false;

    public void show() {
        // Positions are recomputed on every call, even when the guard below skips the animation;
        // they read mainButtonAnchor, so measureMainButton must have run first.
        updateItemPositions();
        if (!shown && layoutReady && !animating) {
            int count = this.menuItems.size();

            Logger.logInfo(TAG, "begin show Menu");
            for (int i = 0; i < count; i++) {
                final SubMenuItemView subMenuItem = this.menuItems.get(i);

                // Each item moves from its start point to its end point while fading in; all three
                // animations run in one AnimatorSet with an overshoot, and MenuExpandListener
                // receives that set's events.
                ObjectAnimator translationHorizontal = ObjectAnimator.ofFloat(subMenuItem, "translationX", subMenuItem.getStartPoint().x, subMenuItem.getEndPoint().x);
                ObjectAnimator translationVertical = ObjectAnimator.ofFloat(subMenuItem, "translationY", subMenuItem.getStartPoint().y, subMenuItem.getEndPoint().y);
                ObjectAnimator scaleIn = ObjectAnimator.ofFloat(subMenuItem, "alpha", 0.0F, 1.0F);
                AnimatorSet set = new AnimatorSet();
                set.play(translationVertical).with(translationHorizontal).with(scaleIn);
                set.setDuration(this.animDuration);
                subMenuItem.setVisibility(View.VISIBLE);
                set.addListener(new MenuExpandListener(this, subMenuItem));
                set.setInterpolator(new OvershootInterpolator());
                set.start();

            }


            // Keyframes 0, 30, 0: the main button swings 30 degrees and comes back.
            ObjectAnimator scaleOutButton = ObjectAnimator.ofFloat(this.mainButton, "rotation", 0.f, 30, 0);
            scaleOutButton.setDuration(this.animDuration);
            scaleOutButton.setInterpolator(new OvershootInterpolator());
            scaleOutButton.start();
        }
    }

    public void hide() {
        // Collapses only when the menu is shown and idle; the items replay the show path in
        // reverse at half duration, using the default interpolator instead of the overshoot.
        if (!animating && shown) {
            int count = this.menuItems.size();

            for (int i = 0; i < count; ++i) {
                SubMenuItemView subMenuItem = this.menuItems.get(i);

                ObjectAnimator translationHorizontal = ObjectAnimator.ofFloat(subMenuItem, "translationX", subMenuItem.getEndPoint().x, subMenuItem.getStartPoint().x);
                ObjectAnimator translationVertical = ObjectAnimator.ofFloat(subMenuItem, "translationY", subMenuItem.getEndPoint().y, subMenuItem.getStartPoint().y);
                ObjectAnimator scaleIn = ObjectAnimator.ofFloat(subMenuItem, "alpha", 1.0F, 0.0F);
                AnimatorSet set = new AnimatorSet();
                set.play(translationVertical).with(translationHorizontal).with(scaleIn);
                set.setDuration(this.animDuration / 2);
                // Visibility is forced on so that the fade-out is seen; MenuCollapseListener
                // receives the set's events.
                subMenuItem.setVisibility(View.VISIBLE);
                set.addListener(new MenuCollapseListener(this, subMenuItem));
                set.start();
            }

            // The button jumps to 45 degrees and settles back to 0, unlike the 0-30-0 swing on
            // show.
            ObjectAnimator scaleOutButton = ObjectAnimator.ofFloat(this.mainButton, "rotation", 45F, 0);
            scaleOutButton.setDuration(this.animDuration);
            scaleOutButton.setInterpolator(new OvershootInterpolator());
            scaleOutButton.start();
        }
    }

    public boolean isAnimating() {
        return this.animating;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while animating, and the != this test keeps the default self-listener
        // from calling onClick again endlessly.
        if (!animating&& this.clickListener != null && this.clickListener != this)
            this.clickListener.onClick(v);

    }


}
