/*
 * Pull-to-refresh base whose content is an AbsListView. The list sits in a FrameLayout that can
 * also hold an empty view, and this class acts as the list's scroll listener. Each onScroll
 * records the first visible position, the visible end and the total count. Each scroll state
 * change passes these to canPull, which may start a footer or header auto-load, and on idle also
 * runs showPopIfReady and moveContent. isFooterPullable and isHeaderPullable report whether the
 * list is at its end or its start, and both scroll callbacks are also forwarded to an optional
 * external listener.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.HeaderClickListener;

public abstract class
        PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase
        implements android.widget.AbsListView.OnScrollListener
{

    public PullToRefreshAdapterViewBase(Context context)
    {
        super(context);
        // Starting values until the first onScroll: firstVisibleItem is Integer.MAX_VALUE, so
        // canPull's firstVisibleItem == 0 test fails, and lastVisibleEnd and totalItemCount both
        // start at Integer.MIN_VALUE + 1. lastTriggerPosition -1 lets the first end-of-list
        // onScroll fire even at position 0.
        lastTriggerPosition = -1;
        allowLoadMore = false;
        lastVisibleEnd = 0x80000001;
        totalItemCount = 0x80000001;
        firstVisibleItem = 0x7fffffff;
        ((AbsListView)contentView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, int defStyle)
    {
        super(context, defStyle);
        lastTriggerPosition = -1;
        allowLoadMore = false;
        lastVisibleEnd = 0x80000001;
        totalItemCount = 0x80000001;
        firstVisibleItem = 0x7fffffff;
        ((AbsListView)contentView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        lastTriggerPosition = -1;
        allowLoadMore = false;
        lastVisibleEnd = 0x80000001;
        totalItemCount = 0x80000001;
        firstVisibleItem = 0x7fffffff;
        ((AbsListView)contentView).setOnScrollListener(this);
    }

    @Override
    protected void addContent(Context context, View view)
    {
        // Casts the given view to the list type T and wraps it through initContentView.
        initContentView(context, (T)view);
    }

    protected boolean canAutoLoadBottom()
    {
        return false;
    }

    protected boolean canAutoLoadTop()
    {
        return false;
    }

    public void canPull()
    {
        // The footer branch wins when both could apply, and it needs lastVisibleEnd >=
        // totalItemCount, meaning the visible range has reached the end. If refreshListener is
        // null here, nothing happens and the header branch is not tried. Each branch taps the
        // footer or header before notifying the listener.
        if(isFooterInstant() && !isFooterRefreshing() && canAutoLoadBottom() && lastVisibleEnd >= totalItemCount)
        {
            if(refreshListener != null)
            {
                Logger.logDebug("PullToRefreshBase", "checkAutoLoad1");
                onFooterTapped();
                refreshListener.onScrollEnd();
            }
        } else
        if(isHeaderInstant() && !isHeaderRefreshing() && canAutoLoadTop() && totalItemCount > 0 && firstVisibleItem == 0 && refreshListener != null)
        {
            Logger.logDebug("PullToRefreshBase", "checkAutoLoad2");
            onHeaderTapped();
            refreshListener.onScrollStart();
            return;
        }
    }

    @Override
    public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();

    protected int getExtraCount()
    {
        return getHeaderCount() + getFooterCount();
    }

    /**
     * One extra row is assumed at the list end, so getExtraCount is 1 unless a subclass overrides
     * these counts.
     */
    protected int getFooterCount()
    {
        return 1;
    }

    protected int getHeaderCount()
    {
        return 0;
    }

    protected void initContentView(Context context, T listView)
    {
        contentFrame = new FrameLayout(context);
        contentFrame.addView(listView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Orientation 17 stacks vertically, and height 0 with weight 1 fills the remaining height;
        // any other orientation does the same with width.
        if(orientation == 17)
        {
            addView(contentFrame, new LinearLayout.LayoutParams(-1, 0, 1.0F));
            return;
        } else
        {
            addView(contentFrame, new LinearLayout.LayoutParams(0, -1, 1.0F));
            return;
        }
    }

    public boolean isFirstChildOnTop()
    {
        // True only when position 0 is the first visible item and its view's top is not above the
        // list's getTop value; an empty list gives false.
        if(((AbsListView)contentView).getFirstVisiblePosition() == 0)
        {
            View view = ((AbsListView)contentView).getChildAt(0);
            if(view != null)
                return view.getTop() >= ((AbsListView)contentView).getTop();
        }
        return false;
    }

    public boolean isFooterPullable()
    {
        return isLastItemFullyVisible() || allowLoadMore;
    }

    public int isHeaderBeyondThreshold()
    {
        // Returns the stored end of the visible range, first plus visible count, as an int rather
        // than a flag.
        return lastVisibleEnd;
    }

    protected boolean isHeaderPullable()
    {
        return isFirstChildOnTop();
    }

    // True when the list holds more than the extra items and its last data item is fully on screen.
    private boolean isLastItemFullyVisible()
    {
        boolean visible = true;
        int count = ((AbsListView)contentView).getCount();
        int lastVisiblePosition = ((AbsListView)contentView).getLastVisiblePosition();
        // A list holding only the extra items returns true, so an empty data set counts as fully
        // visible.
        if(count != getExtraCount())
        {
            // With 20 items and 1 footer, the last data item is position 18, so
            // lastVisiblePosition must be 18 or more before that child's bottom is compared with
            // the list's bottom.
            if(lastVisiblePosition >= count - 1 - getFooterCount())
            {
                // Child views are indexed from the first visible position, hence the subtraction.
                int index = lastVisiblePosition - ((AbsListView)contentView).getFirstVisiblePosition();
                View view = ((AbsListView)contentView).getChildAt(index);
                if(view != null)
                    return view.getBottom() <= ((AbsListView)contentView).getBottom();
            }
            visible = false;
        }
        return visible;
    }

    protected void moveContent()
    {
    }

    public final void onScroll(AbsListView view, int first, int visibleCount, int total)
    {
        if(externalScrollListener != null)
            externalScrollListener.onScroll(view, first, visibleCount, total);
        // topChecker.onStart runs on every onScroll while the first item is visible, not only
        // once.
        if(first == 0 && topChecker != null)
            topChecker.onStart();
        // first + visibleCount == total means the visible range reaches the end, for example first 10, 5 visible, 15
        // total. lastTriggerPosition blocks repeats while first stays the same.
        if(loadMoreChecker != null && visibleCount > 0 && first + visibleCount == total && first != lastTriggerPosition)
        {
            lastTriggerPosition = first;
            loadMoreChecker.onFinish();
        }
        firstVisibleItem = first;
        lastVisibleEnd = first + visibleCount;
        totalItemCount = total;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        Logger.logDebug("PullToRefreshBase", "onScrollStateChanged0");
        // Auto-load is checked on every state change. SCROLL_STATE_IDLE is when the popup
        // and moveContent run. The external listener is called last.
        canPull();
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            showPopIfReady();
            moveContent();
        }
        if(externalScrollListener != null)
            externalScrollListener.onScrollStateChanged(view, scrollState);
    }

    public final void setEmptyView2(View view)
    {
        // The previous empty view is removed before the new one is added, so passing null just
        // clears it.
        if(emptyView != null)
            contentFrame.removeView(emptyView);
        if(view != null)
        {
            view.setClickable(true);
            ViewParent viewparent = view.getParent();
            // The view is detached from any old parent first, since a View can belong to only one
            // parent.
            if(viewparent != null && (viewparent instanceof ViewGroup))
                ((ViewGroup)viewparent).removeView(view);
            contentFrame.addView(view, -1, -1);
            // A content view that implements HeaderClickListener receives the view through
            // onItemClick instead of the list's setEmptyView.
            if(contentView instanceof HeaderClickListener)
            {
                ((HeaderClickListener)contentView).onItemClick(view);
            } else
            {
                ((AbsListView)contentView).setEmptyView(view);
            }
        }
        emptyView = view;
    }

    public final void setOnScrollListener2(android.widget.AbsListView.OnScrollListener onscrolllistener)
    {
        externalScrollListener = onscrolllistener;
    }

    protected int firstVisibleItem;
    protected int lastVisibleEnd;
    protected int totalItemCount;
    private boolean allowLoadMore;
    private FrameLayout contentFrame;
    private View emptyView;
    private AbsListView.OnScrollListener externalScrollListener;
    private FinishCallback loadMoreChecker;
    private int lastTriggerPosition;
    private StartCallback topChecker;
}
