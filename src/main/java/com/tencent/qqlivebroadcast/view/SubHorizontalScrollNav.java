/*
 * Shows a row of TabHost tabs inside a horizontally scrolling channel list, with a right arrow
 * image laid over the right edge and a sliding indicator under the tabs. initViews builds the view
 * tree and registers this view as the list's scroll listener, so every list scroll re-runs
 * onTabSelected for the current tab. setTabHost must be called before setChannels or any tab
 * callback, since tabHost is used without a null check. While a page swipe is in progress,
 * updateIndicatorPosition sets scrolling, which holds back scheduleScrollTo until the offset
 * returns to zero.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ChannelListItem;

import java.util.ArrayList;

public class SubHorizontalScrollNav extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener, ScrollListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int tabIndicatorLayout = R.layout.ona_recommend_sub_tab_indicator;
    private TabHost tabHost;
    private int indicatorDrawable = 0;
    private final int scrollBarDrawable = R.drawable.channel_scroll_bar_selected;
    private int tabLayoutRes = 0;
    /**
     * -1 means no size was set; tab titles then keep the layout's own text size.
     */
    private int tabTextSize = -1;
    /**
     * Space reserved at the right edge; zero or less hides the arrow and removes the right margin.
     */
    private int rightLinePosition;
    private int indicatorMargin;
    /**
     * True while updateIndicatorPosition sees a non-zero page offset.
     */
    private boolean scrolling;

    private RelativeLayout contentLayout;
    private View channelBarLayout;

    CustomHorizontalScrollView channelList;
    ImageView rightArrow;
    private MyTabWidget tabWidget;
    /**
     * A single runnable is reused, so each setOffset overwrites the tab index of any post still
     * pending.
     */
    private final ScrollRunnable scrollRunnable = new ScrollRunnable(this);
    /**
     * The global layout listener is registered on attach only when this flag is set, and
     * layoutListenerAdded keeps it from being added twice.
     */
    private boolean layoutListenerWanted;
    private boolean layoutListenerAdded;

    public void setContentGravity(int gravity){
        contentLayout.setGravity(gravity);
    }

    public void applyContentGravity(int gravity){
        setContentGravity(gravity);
    }

    public SubHorizontalScrollNav(Context context) {
        super(context, null);
        initViews(context, null);
    }

    public SubHorizontalScrollNav(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // contentLayout is added first so the arrow added at the end of this method is drawn on
        // top of it.
        contentLayout = new RelativeLayout(context, attrs);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(contentLayout, lp);

        View v = LayoutInflater.from(context).inflate(R.layout.widget_horizontal_scroll_nav_for_week, contentLayout);

        this.tabWidget = (MyTabWidget) v.findViewById(android.R.id.tabs);
        this.tabWidget.setIndicatorVisible(true);
        this.channelList = v.findViewById(R.id.channel_list);
        this.indicatorMargin = DisplayUtils.dpToPx(context, 5);
        this.channelBarLayout = v.findViewById(R.id.channel_bar_layout);

        this.channelList.setScrollListener(this);

        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT;
        rightArrow = new ImageView(context, attrs);
        rightArrow.setBackgroundDrawable(null);
        rightArrow.setContentDescription(null);
        rightArrow.setImageResource(R.drawable.nav_rightarrow);
        this.addView(rightArrow, lp);

        this.tabLayoutRes = this.tabIndicatorLayout;
        this.indicatorDrawable = this.scrollBarDrawable;
    }

    public void setRightLinePosition2(int pos) {
        Log.i("SubHorizontalScrollNav", String.format("setRightLinePosition(pos=%d) oldPos=%d", new Object[]{Integer.valueOf(pos), Integer.valueOf(this.rightLinePosition)}));
        this.rightLinePosition = pos;
        // A positive value does not make the arrow visible again here.
        if (pos <= 0) {
            this.rightArrow.setVisibility(View.GONE);
        }
    }

    public void setTabHost(TabHost tabHost) {
        // A null host is ignored and the previous host is kept.
        if(tabHost != null) {
            this.tabHost = tabHost;
        }
    }

    public void setTabTextSize(int textSize) {
        if(textSize > 0) {
            this.tabTextSize = textSize;
        }
    }

    public void setChannels(ArrayList<ChannelListItem> channels) {
        // The listener is removed and the current tab reset to 0 before clearing, so rebuilding
        // the tabs does not fire tab-change callbacks.
        this.tabHost.setOnTabChangedListener((TabHost.OnTabChangeListener)null);
        this.tabHost.setCurrentTab(0);
        this.tabHost.clearAllTabs();
        Context appContext = BroadcastApplication.getAppContext();
        LayoutInflater inflater = LayoutInflater.from(appContext);
        int count = channels.size();
        // With a single channel there is nothing to slide between, so the indicator is hidden.
        if(count == 1) {
            this.tabWidget.setIndicatorVisible(false);
        } else {
            this.tabWidget.setIndicatorVisible(true);
        }

        for(int index = 0; index < count; ++index) {
            ChannelListItem item = channels.get(index);
            TabHost.TabSpec spec = this.tabHost.newTabSpec(item.id);
            View indicatorView = inflater.inflate(this.tabLayoutRes, this.tabHost.getTabWidget(), false);
            TextView titleView = indicatorView.findViewById(R.id.title);
            titleView.setText(item.title);
            if(this.tabTextSize != -1) {
                titleView.setTextSize((float)this.tabTextSize);
            }

            // A single tab using the default indicator layout gets a fixed title color.
            if(count == 1 && this.tabLayoutRes == this.tabIndicatorLayout) {
                ((TextView)indicatorView.findViewById(R.id.title)).setTextColor(-16777216);
            }

            spec.setIndicator(indicatorView);
            // Each channel tab gets its own content factory built on the application context.
            spec.setContent(new TabContentFactory(appContext));
            this.tabHost.addTab(spec);
        }

    }

    public void onTabSelected(int tabId) {
        TabWidget widget = this.tabHost.getTabWidget();
        View currTab = widget.getChildTabViewAt(tabId);
        int[] loc = new int[2];
        currTab.getLocationOnScreen(loc);
        // The arrow update runs before the scroll is scheduled for the same tab index.
        this.scrollToSelectedTab();
        this.scheduleScrollTo(tabId);
    }

    public void scrollToSelectedTab() {
        if (rightLinePosition > 0) {
            View childView = channelList.getChildAt(0);
            if (childView != null) {
                // Posting to the list's first child defers the arrow update until that child has
                // been laid out.
                childView.post(new NavArrowUpdater(this, childView));
            }
        } else {
            rightArrow.setVisibility(View.GONE);
        }
    }

    private void scheduleScrollTo(int tabIndex) {
        // Skipped during a page swipe so the list does not jump while the indicator is moving.
        if (!scrolling) {
            scrollRunnable.setOffset(tabIndex);
            handler.post(scrollRunnable);
        }
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup.MarginLayoutParams clp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        // The margin is applied only when the list is too wide to leave twice rightLinePosition
        // free; e.g. width 1080, list 1000, rightLinePosition 60 gives 1080-1000-120 = -40, so the
        // margin becomes 60.
        int rightMargin = (rightLinePosition > 0 && getWidth() - channelList.getWidth() - rightLinePosition * 2 <= 0) ? rightLinePosition : 0;

        // Setting layout params triggers another layout pass; comparing first stops that pass from
        // updating them again in a loop.
        if (rightMargin != clp.rightMargin) {
            clp.rightMargin = rightMargin;
            contentLayout.setLayoutParams(clp);
            ViewGroup.MarginLayoutParams ilp = (ViewGroup.MarginLayoutParams) rightArrow.getLayoutParams();
            ilp.rightMargin = rightMargin;
            rightArrow.setLayoutParams(ilp);
        }
    }

    final void updateIndicatorPosition(int pos, float offset) {
        if (pos < 0)
            return;
        TabWidget tabWidget = this.tabHost.getTabWidget();
        View tab1 = tabWidget.getChildTabViewAt(pos);
        if (tab1 == null)
            return;
        int width1 = tab1.getWidth();
        if (width1 == 0) {
            return;
        }
        final int left1 = tab1.getLeft();
        int width2 = 0;
        int dg = 0;
        // For the last tab there is no next tab, so width2 and the gap dg stay 0.
        if (pos + 1 < tabWidget.getTabCount()) {
            View tab2 = tabWidget.getChildTabViewAt(pos + 1);
            width2 = tab2.getWidth();
            dg = tab2.getLeft() - tab1.getRight();
        }
        final int kImgW = width1 - DisplayUtils.dpToPxFromApp(6.0f);  //适当修改图片宽度
        final int gap1 = (width1 - kImgW) / 2;
        final int gap2 = (width1 + width2) / 2;
        final int dis = dg + gap2;
        final int maxW = dg + gap1;
        int w;
        int left = left1 + gap1;
        int offX = left + dis + kImgW;
        // The indicator stretches during the first third, moves during the middle third and shrinks during the last third
        if (offset >= (1 - 0.33333334f)) {
            final float ratio = 1 - offset;
            w = (int) (maxW * (ratio * 3)) + kImgW;
            left = offX - w;
        } else if (offset <= 0.33333334f) {
            w = (int) (maxW * (3 * offset)) + kImgW;
        } else {
            w = maxW + kImgW;
            left += (int)((dis + kImgW - w) * (offset - 0.33333334f) / (1.0f - 0.33333334f * 2));
        }
        this.tabWidget.setIndicatorPosition(left, w);
        // Only an offset of exactly 0 clears scrolling, so scheduleScrollTo stays blocked until
        // the swipe settles.
        scrolling = offset != 0;
    }

    public void scrollCurrentTabIntoView() {
        View currentTabView = this.tabHost.getCurrentTabView();
        if(currentTabView != null) {
            // The rectangle extends 10dp left and 15dp right of the tab, so the tab is brought
            // into view with some room on each side.
            Rect rect = new Rect(-DisplayUtils.dpToPxFromApp(10.0F), 0, currentTabView.getWidth() + DisplayUtils.dpToPxFromApp(15.0F), currentTabView.getHeight());
            this.channelList.requestChildRectangleOnScreen(currentTabView, rect, false);
        }
    }

    public void onTabScrolled(int position, float positionOffset) {
        View currentTabView = this.tabHost.getCurrentTabView();
        // No current tab view means no tabs have been added yet, so there is nothing to position
        // the indicator against.
        if(currentTabView != null) {
            this.updateIndicatorPosition(position, positionOffset);
        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Without tabs, onTabSelected would get no tab view to measure, so the callback is
        // skipped.
        if(this.tabHost.getTabWidget().getTabCount() > 0) {
            this.onTabSelected(this.tabHost.getCurrentTab());
        }
    }

    public void setChannelEnabled(boolean enabled) {
        this.channelList.setEnabled(enabled);
    }

    @Override
    protected void onAttachedToWindow() {
        if(this.layoutListenerWanted && !this.layoutListenerAdded) {
            Log.i("SubHorizontalScrollNav", "onAttachedToWindow() addOnGlobalLayoutListener");
            // removeOnGlobalLayoutListener exists from API 16, so the listener is only added where
            // it can later be removed.
            if (ConfigUtil.isAtLeastApi16()) {
                this.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
            // The flag is set even when the API check skips registration, so detach does not try
            // to remove it.
            this.layoutListenerAdded = true;
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(this.layoutListenerAdded) {
            Log.i("SubHorizontalScrollNav", "onDetachedFromWindow() removeOnGlobalLayoutListener");
            if (ConfigUtil.isAtLeastApi16()) {
                this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            this.layoutListenerAdded = false;
        }

    }
}
