/*
 * Draws a filled bar under the selected tab of a TabLayout and slides it between tabs as a
 * ViewPager scrolls. setTabLayout registers this view as the tab-selected listener, copies the
 * layout's elevation and clears every tab's background. setViewPager registers for page changes.
 * Each onPageScrolled rebuilds the shared indicatorPath by interpolating between the current and
 * next tab bounds, then invalidates; onDraw paints that path. A tab click moves the pager, whose
 * scroll events then update the bar. Without a pager, the click updates the path directly.
 * setTabLayout must come before any page event, because onPageSelected and updateIndicatorPath use
 * tabLayout directly.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 水平方向滑动页面指示标记，选中标记为一段短线
 */
public class HorizonIndicatorView extends View implements TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener {
    private static String TAG = "HorizonIndicatorView";
    private Paint paint;
    /**
     * Pixels added to each side of the tab bounds, so the bar is wider than the tab by twice this
     * value.
     */
    private int indicatorPadding = 20;
    /**
     * Reused across updates. It stays null until the first successful updateIndicatorPath, and
     * onDraw skips drawing while it is null.
     */
    private Path indicatorPath;
    TabLayout tabLayout;
    private ViewPager viewPager;

    public HorizonIndicatorView(Context context) {
        this(context, null);
    }

    public HorizonIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs, defStyleAttr, 0);
    }

    private void initPaint(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.HorizonIndicatorView,
                defStyleRes, 0);
        array.recycle();

        // The fill colour always comes from the R.color.actor_orange resource.
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.actor_orange));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }


    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.tabLayout.setOnTabSelectedListener(this);
        tabLayout.getViewTreeObserver().addOnScrollChangedListener(new ScrollSyncListener(this));
        // sync elevation with tab layout
        ViewCompat.setElevation(this, ViewCompat.getElevation(this.tabLayout));
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = getTabView(i);
            if (view != null) {
                // clear the background of the tab view
                view.setBackgroundResource(0);
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    private void drawIndicator(Canvas canvas) {
        // Nothing is drawn before any tab position has produced a path.
        if (indicatorPath == null || indicatorPath.isEmpty()) {
            return;
        }
        // Restoring to the saved count leaves the canvas state as the caller passed it.
        int count = canvas.save();
        canvas.drawPath(indicatorPath, paint);
        canvas.restoreToCount(count);
    }

    /**
     * 计算滑动的时候动画有划过效果
     *
     * @param position       position， 0到tab的个数,一直变化
     * @param positionOffset positionOffset, 0到1之间变化
     * @return 决定绘制矩形的path
     */
    private Path updateIndicatorPath(int position, float positionOffset) {
        Logger.logInfo(TAG, "IAM scroll" + position + "  " + positionOffset);
        RectF rectF = new RectF();
        View currentView = getTabView(position);
        if (currentView == null) {
            return null;
        }
        // Mid-swipe, each edge is a weighted blend of the two tabs. Example: current tab 0..100,
        // next tab 100..220, offset 0.25. Then left = 100*0.25 + 0*0.75 = 25 and right = 220*0.25
        // + 100*0.75 = 130, giving 5..150 with padding 20. The last tab never blends because it
        // has no next tab.
        if (positionOffset > 0.0f && position < tabLayout.getTabCount() - 1) {
            // get next view which to be switched
            View nextView = getTabView(position + 1);
            if (nextView != null) {
                int left = 0;
                int right = 0;
                // 过渡状态，决定矩形的左右边界
                left += (int) (nextView.getLeft() * positionOffset
                        + currentView.getLeft() * (1.0f - positionOffset));
                right += (int) (nextView.getRight() * positionOffset
                        + currentView.getRight() * (1.0f - positionOffset));

                left = left - indicatorPadding;
                right = right + indicatorPadding;
                // Top and bottom follow the current tab, inset by this view's own vertical
                // padding.
                int top = currentView.getTop() + getPaddingTop();
                int bottom = currentView.getBottom() - getPaddingBottom();
                rectF.set(left, top, right, bottom);
            }
        } else {
            // 滑动停止
            // in the other state, the current tab is selected
            int left = currentView.getLeft() - indicatorPadding;
            int right = currentView.getRight() + indicatorPadding;
            int top = currentView.getTop() + getPaddingTop();
            int bottom = currentView.getBottom() - getPaddingBottom();

            rectF.set(left, top, right, bottom);
            // If the settled rectangle is empty, for example before layout, the previous path is
            // kept.
            if (rectF.isEmpty()) {
                return indicatorPath;
            }
        }

        // refresh path
        if (indicatorPath == null) {
            indicatorPath = new Path();
        }
        // The path outlines a rectangle from rectF.top down to 2px below rectF.bottom. The
        // repeated lineTo calls to the same point add nothing to the filled shape.
        float radius = 2f;
        float startY = rectF.bottom + radius;
        indicatorPath.reset();
        indicatorPath.moveTo(rectF.left, rectF.bottom);
        indicatorPath.lineTo(rectF.left, rectF.bottom);
        indicatorPath.lineTo(rectF.left, rectF.top);
        indicatorPath.lineTo(rectF.right, rectF.top);
        indicatorPath.lineTo(rectF.right, rectF.bottom);
        indicatorPath.lineTo(rectF.right, rectF.bottom);
        indicatorPath.lineTo(rectF.right, startY);
        indicatorPath.lineTo(rectF.left, startY);
        indicatorPath.close();

        return indicatorPath;
    }

    /**
     * Relies on the TabLayout's first child being the strip that holds one view per tab. It
     * returns null when there is no layout, no tabs, or an index outside the strip.
     */
    private View getTabView(int index) {
        View tabView = null;
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
            if (slidingTabStrip != null) {
                tabView = slidingTabStrip.getChildAt(index);
            }
        }
        return tabView;
    }

    /**
     * implement ViewPager.OnPageChangeListener
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The returned path is ignored; the result lives in indicatorPath, which invalidate causes
        // onDraw to paint.
        updateIndicatorPath(position, positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab selection in step with the pager. The resulting onTabSelected sees a
        // matching position and does not set the pager again.
        tabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
    }

    /**
     * implement TabLayout.OnTabSelectedListener
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (viewPager != null) {
            // Setting the pager only on a mismatch avoids a loop with onPageSelected.
            if (tab.getPosition() != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        } else {
            // if no viewPager, when click a tab, update indicator's position manually
            int position = tab.getPosition();
            // An offset of 0 takes the settled branch, so the bar jumps straight to the clicked
            // tab.
            updateIndicatorPath(position, 0.0f);
            invalidate();
        }
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
