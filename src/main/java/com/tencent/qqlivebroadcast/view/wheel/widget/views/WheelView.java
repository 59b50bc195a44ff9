/*
 * Keeps the adapter's rows in a private vertical LinearLayout that is measured and laid out by
 * hand, never added as a child, and drawn shifted so the current item is centered. Drags feed
 * doScroll through the gesture detector, and flings feed it frame by frame through flingRunnable.
 * justify snaps the leftover offset when either ends. doScroll turns accumulated pixels into
 * whole-item steps, changing currentItem, rebuilding rows and telling changing listeners, while
 * scrollingOffset keeps the remainder. Adapter changes rebuild the rows through dataObserver.
 */
package com.tencent.qqlivebroadcast.view.wheel.widget.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.tencent.qqlivebroadcast.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker: shows visibleItems items of its adapter around the current one, which sits in
 * the middle over the center drawable. Dragging and flinging move the items; on release the wheel
 * settles on the nearest item. Changing, scrolling and clicking listeners are told as it goes.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Cached height of one row, 0 until a row has been measured; measureItems resets it so it is
     * read afresh.
     */
    private int itemHeight = 0;
    private Drawable centerDrawable;

    private LinearLayout itemsLayout;
    /**
     * Adapter index of the layout's first child, which may be negative near the start.
     */
    private int firstItem;

    /**
     * Pixel shift of the rows from rest, positive when moved down toward earlier items. doScroll
     * keeps it within one item height either way.
     */
    private int scrollingOffset;
    /**
     * True from the first drag or fling step until justify, so start and end listeners are told
     * once per gesture.
     */
    private boolean isScrollingPerformed;
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    /**
     * Any adapter change rebuilds all rows, which is how restyling done in the adapter reaches the
     * screen.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a new touch takes over.
                if (isScrollingPerformed) {
                    scroller.forceFinished(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the finger's upward travel, so it is negated. Dragging down gives a
                // positive delta and moves toward earlier items.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Bounds the fling to the whole list's height either way, at least 1 pixel; 10
                // items of 40 pixels give ±400.
                int range = Math.max(getItemsCount(), 1) * Math.max(getItemHeight(), 1);
                // The velocity is negated like the drag distance, so a downward fling also scrolls
                // toward earlier items.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -range, range);
                startScrolling();
                post(flingRunnable);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!isScrollingPerformed && getItemHeight() > 0) {
                    int distance = (int) e.getY() - getHeight() / 2;
                    // Rounds the tap's offset from center to the nearest row. With row height 40
                    // and view height 200, y 170 gives (70 + 20) / 40 = 2 rows below, and y 110
                    // gives 30 / 40 = 0, the current item.
                    int items = (distance > 0 ? distance + getItemHeight() / 2 : distance - getItemHeight() / 2) / getItemHeight();
                    int item = currentItem + items;
                    if (isValidItemIndex(item)) {
                        notifyClickListenersAboutClick(item);
                    }
                }
                return false;
            }
        });
    }

    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Previous minus current y, matching the drag sign: a falling y moves the rows down.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                post(this);
            } else {
                // Once the scroller has finished, the leftover offset is snapped to the nearest
                // row and end listeners are told.
                justify();
            }
        }
    };

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCenterDrawable(Drawable drawable) {
        centerDrawable = drawable;
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Moves the observer from the old adapter to the new one, so the old one no longer
        // rebuilds this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects the item at once; an index outside the adapter is ignored. */
    public void setCurrentItem(int index) {
        // Also returns when the index equals the current one, so listeners hear only real changes.
        if (!isValidItemIndex(index) || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Drops any partial drag so the new item is drawn exactly centered.
        scrollingOffset = 0;
        rebuildItems();
        notifyChangingListeners(old, currentItem);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private boolean isValidItemIndex(int index) {
        return index >= 0 && index < getItemsCount();
    }

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        // Reads the first row's measured height when there is one. Until then this stays 0, and
        // scrolling, tapping and drawing do nothing.
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        return itemHeight;
    }

    private void startScrolling() {
        // Guard so start listeners are told once, not on every onScroll event.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    private void doScroll(int delta) {
        int height = getItemHeight();
        if (height <= 0) {
            return;
        }
        scrollingOffset += delta;
        // Counts whole rows passed; division truncates toward zero, so the offset's sign gives the
        // direction. With height 40, currentItem 5, offset 0 and delta 90: count 2, pos 3.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = getItemsCount();
        // Clamps at index 0 and keeps at most one row of overscroll. With currentItem 1, height 40
        // and offset 90, count becomes 1 and the offset becomes min(50, 40) + 40 = 80, leaving 40
        // after the subtraction below.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
            scrollingOffset = Math.min(scrollingOffset - count * height, height) + count * height;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
            scrollingOffset = Math.max(scrollingOffset - count * height, -height) + count * height;
        }
        // Saved before rebuilding and notifying, so a listener that calls setCurrentItem, which
        // zeroes scrollingOffset, does not change the remainder below.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            rebuildItems();
            notifyChangingListeners(old, currentItem);
        }
        // Keeps only the part under one row; in the first example, 90 - 2 × 40 = 10.
        scrollingOffset = offset - count * height;
        invalidate();
    }

    /** Settles on the nearest item after a drag or fling. */
    private void justify() {
        int height = getItemHeight();
        // Beyond half a row the wheel steps to the neighbor. With height 40 and offset 25,
        // doScroll(15) makes the offset 40 and moves one item earlier; an offset of -25 moves one
        // item later. Otherwise it falls back to the current item.
        if (height > 0 && Math.abs(scrollingOffset) > height / 2) {
            doScroll(scrollingOffset > 0 ? height - scrollingOffset : -height - scrollingOffset);
        }
        scrollingOffset = 0;
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
    }

    private void rebuildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        itemsLayout.removeAllViews();
        // Adds one extra row above and below the visible ones so partly scrolled rows are filled.
        // Five visible items give half 3 and 7 rows, from currentItem - 3 to currentItem + 3.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view;
            // Indexes outside the adapter get its empty row, or a plain View without an adapter,
            // so the current item stays child number half.
            if (isValidItemIndex(i)) {
                view = viewAdapter.getItem(i, null, itemsLayout);
            } else {
                view = viewAdapter == null ? null : viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (view == null) {
                view = new View(getContext());
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        measureItems(getWidth());
        invalidate();
    }

    private void measureItems(int width) {
        if (itemsLayout == null) {
            return;
        }
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The height is unbounded, so the layout is as tall as all its rows. layout is called by
        // hand because nothing lays this detached view out.
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        // Row sizes may have changed, so the cached height is dropped and read again from the
        // first row.
        itemHeight = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemsLayout == null) {
            rebuildItems();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width lets the rows take their natural width, which becomes the wheel's
        // width unless the width is exact.
        measureItems(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : width);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = itemsLayout.getMeasuredWidth();
        }
        // Without an exact height, the wheel is visibleItems rows tall, for example 5 × 40 = 200.
        int height = getItemHeight() * visibleItems;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureItems(w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getItemHeight();
        if (centerDrawable != null && height > 0) {
            int top = (getHeight() - height) / 2;
            centerDrawable.setBounds(0, top, getWidth(), top + height);
            centerDrawable.draw(canvas);
        }
        if (itemsLayout != null && height > 0) {
            canvas.save();
            // The current item is the (currentItem - firstItem)th child; it is drawn in the middle.
            int top = (getHeight() - height) / 2 - (currentItem - firstItem) * height + scrollingOffset;
            // With view height 200, row height 40, currentItem 5 and firstItem 2, top is 80 - 3 ×
            // 40 = -40 plus scrollingOffset, so child 3 starts at y 80.
            canvas.translate(0, top);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Keeps a scrolling parent from taking over the drag once the finger moves.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // The detector runs first, so a fling on this release has already started the scroller.
        // Only a release without a fling is settled here; a fling settles in flingRunnable.
        if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }
}
