/*
 * Lays adapter items out left to right from two numbers, mFirstPosition and mFirstLeft, and
 * rebuilds the children from them in layoutChildren after every measure, drag step, selection or
 * data change. Each layout parks the current children by adapter position, and fillFrom takes back
 * those still in sight and asks the adapter for the rest. Leftover views, or all of them after a
 * data change, go to a scrap pool per view type that obtainView hands to getView as convert views.
 * A sideways drag becomes trackMotionScroll calls and a fast release a fling, while a tap becomes
 * an item click.
 */
package com.tencent.qqlivebroadcast.view.hlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.tencent.qqlivebroadcast.view.hlistview.helper.HListGestureHelper;

import java.util.ArrayList;

/**
 * A horizontal adapter view: the items stand side by side, only those in sight are views, and
 * the views that leave sight are handed back to the adapter as convert views. A drag moves the
 * items, a fling keeps them moving, a tap on an item reports it.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

    /** Item layout params; viewType is the adapter's view type the view was made for. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        int viewType;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    private ListAdapter mAdapter;
    private final HListDataObserver mDataObserver = new HListDataObserver(this);
    private HListScrollListener mScrollListener;
    private HListItemClickListener mItemClickListener;
    private final HListFlingRunnable mFlingRunnable;
    private VelocityTracker mVelocityTracker;

    /** Adapter position of the first child, and that child's left edge relative to the padding. */
    int mFirstPosition;
    int mFirstLeft;
    /** Adapter position of the first child as the children were last laid out. */
    private int mFirstPositionOfChildren;
    /**
     * True until the first layout and after each data change; it makes the next layout discard the
     * parked children instead of reusing them, since their positions may now hold other data.
     */
    private boolean mDataChanged = true;
    /**
     * The last height spec from onMeasure, kept so that items measured during layout or scrolling
     * follow the same height rules; before any measure it is unspecified.
     */
    private int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    private int mScrollState = HListScrollListener.SCROLL_STATE_IDLE;
    private final SparseArray<ArrayList<View>> mScrapViews = new SparseArray<ArrayList<View>>();
    private final SparseArray<View> mActiveViews = new SparseArray<View>();

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public AbsHListView(Context context) {
        this(context, null);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = config.getScaledMaximumFlingVelocity();
        mFlingRunnable = new HListFlingRunnable(this);
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes no longer lay this list out again;
        // changes in the new one are reported through mDataObserver.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mFlingRunnable.stop();
        mFirstPosition = 0;
        mFirstLeft = 0;
        // Invalidated, so scrap built for the old adapter's view types is never handed to the new
        // one.
        onDataChanged(true);
    }

    public void setOnScrollListener(HListScrollListener listener) {
        mScrollListener = listener;
        reportScroll();
    }

    public void setOnItemClickListener(HListItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getFirstVisiblePosition() {
        return mFirstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        return mFirstPosition + getChildCount() - 1;
    }

    @Override
    public View getSelectedView() {
        // The list keeps no selection.
        return null;
    }

    /** Scrolls so that the item at position stands first. */
    @Override
    public void setSelection(int position) {
        mFlingRunnable.stop();
        // Negative positions become 0, and a position past the end is pulled back to the last item
        // by layoutChildren.
        mFirstPosition = Math.max(0, position);
        mFirstLeft = 0;
        requestLayout();
    }

    /** Called by the adapter observer; an invalidated adapter drops every recycled view. */
    void onDataChanged(boolean invalidated) {
        mDataChanged = true;
        if (invalidated) {
            mScrapViews.clear();
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mHeightMeasureSpec = heightMeasureSpec;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // The first item is built only when it decides a size, that is when the height is not
        // exact or the width is unspecified.
        if (count > 0 && (heightMode != MeasureSpec.EXACTLY || widthMode == MeasureSpec.UNSPECIFIED)) {
            // Without a given height the list is as high as its first item.
            View first = obtainView(0);
            measureItem(first);
            if (heightMode != MeasureSpec.EXACTLY) {
                int wanted = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                // Example: a first item 80 px high with 10 px padding top and bottom wants 100;
                // AT_MOST 90 gives min(100, 90) = 90, and UNSPECIFIED gives 100.
                height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
            }
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                width = first.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            }
            // The measured view goes to scrap, so the first layout reuses it instead of building
            // it again.
            addScrap(first);
        } else if (count == 0 && heightMode != MeasureSpec.EXACTLY) {
            // An empty list with a flexible height is only as high as its padding.
            height = getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Moves the items by deltaX pixels (positive moves them right, towards the start) and
     * answers whether the list stopped at one of its ends.
     */
    boolean trackMotionScroll(int deltaX) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count == 0 || getChildCount() == 0) {
            return true;
        }
        int oldFirst = mFirstPosition;
        int oldLeft = mFirstLeft;
        mFirstLeft += deltaX;
        layoutChildren();
        // True only when a non-zero move left both numbers as they were, that is when
        // layoutChildren clamped the move at an end. At position 0 with left 0, a +20 move is
        // reset to left 0 and returns true.
        return deltaX != 0 && oldFirst == mFirstPosition && oldLeft == mFirstLeft;
    }

    /** Puts the views of the items in sight in place, reusing the current ones where it can. */
    void layoutChildren() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Must run before mFirstPosition is clamped or shifted, because the children are parked
        // under the positions they were laid out at (mFirstPositionOfChildren), not the new ones.
        moveChildrenAside();
        if (count == 0) {
            mFirstPosition = 0;
            mFirstLeft = 0;
            dropActiveViews();
            mDataChanged = false;
            invalidate();
            reportScroll();
            return;
        }
        // After the data shrank, say first position 8 with only 5 items, the list restarts at item
        // 4 with no offset.
        if (mFirstPosition >= count) {
            mFirstPosition = count - 1;
            mFirstLeft = 0;
        }
        // Items scrolled off on the left move the first position on; space opened on the left
        // brings earlier items in.
        while (mFirstLeft > 0 && mFirstPosition > 0) {
            // Example with 100 px items: position 2 at left 30 becomes position 1 at left -70.
            mFirstPosition--;
            mFirstLeft -= itemWidth(mFirstPosition);
        }
        // At item 0 the list cannot move further right, so a positive left is clamped to the
        // start.
        if (mFirstPosition == 0 && mFirstLeft > 0) {
            mFirstLeft = 0;
        }
        int w;
        // Skips whole items that lie left of the edge but never the last one. With 100 px items
        // and enough of them, position 0 at -250 ends at position 2 with left -50, since 100 > 50.
        while (mFirstLeft < 0 && mFirstPosition < count - 1 && (w = itemWidth(mFirstPosition)) <= -mFirstLeft) {
            mFirstLeft += w;
            mFirstPosition++;
        }
        int right = fillFrom(mFirstPosition, mFirstLeft, count);
        int end = getWidth() - getPaddingRight();
        int lastPosition = mFirstPosition + getChildCount() - 1;
        // Applies only when the last item is in place, leaves a gap, and the list is scrolled away
        // from its start; a list at item 0 with left 0 keeps any gap.
        if (lastPosition == count - 1 && right < end && (mFirstPosition > 0 || mFirstLeft < 0)) {
            // Past the end: the last item is pulled back to the right edge, or the first one to
            // the left edge when all items fit.
            int shift = end - right;
            // Example: width 300 with five 100 px items, where position 3 at -50 fills to 150. The
            // shift of 150 makes left 100, the loop turns that into position 2 at 0, and the
            // refill ends exactly at 300.
            mFirstLeft += shift;
            while (mFirstLeft > 0 && mFirstPosition > 0) {
                mFirstPosition--;
                mFirstLeft -= itemWidth(mFirstPosition);
            }
            if (mFirstPosition == 0 && mFirstLeft > 0) {
                mFirstLeft = 0;
            }
            moveChildrenAside();
            fillFrom(mFirstPosition, mFirstLeft, count);
        }
        dropActiveViews();
        mDataChanged = false;
        invalidate();
        reportScroll();
    }

    /** Lays items out from position at left until the right edge; returns the last right edge. */
    private int fillFrom(int position, int left, int count) {
        int x = getPaddingLeft() + left;
        int end = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int pos = position;
        // Recorded so that the next moveChildrenAside parks these children under their adapter
        // positions.
        mFirstPositionOfChildren = position;
        // At least the first item is always laid out, even when it starts at or past the right
        // edge.
        while (pos < count && (x < end || pos == position)) {
            View child = mActiveViews.get(pos);
            if (child != null) {
                mActiveViews.remove(pos);
                // A parked view is reattached as it is, keeping its measure, instead of going
                // through the adapter again.
                attachViewToParent(child, -1, child.getLayoutParams());
            } else {
                child = obtainView(pos);
                measureItem(child);
                addViewInLayout(child, -1, child.getLayoutParams(), true);
            }
            // A reused child that has asked for layout since it was last measured, for example
            // after its content changed, is measured again.
            if (child.isLayoutRequested()) {
                measureItem(child);
            }
            int cw = child.getMeasuredWidth();
            child.layout(x, top, x + cw, top + child.getMeasuredHeight());
            x += cw;
            pos++;
            // Before the list has a width, only the first item is laid out.
            if (getWidth() == 0) {
                break;
            }
        }
        return x;
    }

    /** Detaches the children; unless the data changed, they wait for reuse at their positions. */
    private void moveChildrenAside() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Child index i maps to adapter position mFirstPositionOfChildren + i, because
            // fillFrom adds the children in order.
            mActiveViews.put(mFirstPositionOfChildren + i, getChildAt(i));
        }
        detachAllViewsFromParent();
        // After a data change the positions may hold other items, so every child is recycled and
        // rebound through getView.
        if (mDataChanged) {
            dropActiveViews();
        }
    }

    /** Views that were not reused go back to the adapter as convert views. */
    private void dropActiveViews() {
        for (int i = 0; i < mActiveViews.size(); i++) {
            View child = mActiveViews.valueAt(i);
            removeDetachedView(child, false);
            addScrap(child);
        }
        mActiveViews.clear();
    }

    private int itemWidth(int position) {
        // A parked child already knows its width. Otherwise the item is built and measured, and
        // its view goes to scrap, so the next obtainView for that type gets it back.
        View child = mActiveViews.get(position);
        if (child != null) {
            return child.getMeasuredWidth();
        }
        child = obtainView(position);
        measureItem(child);
        int width = child.getMeasuredWidth();
        addScrap(child);
        return width;
    }

    private View obtainView(int position) {
        int type = mAdapter.getItemViewType(position);
        View convertView = null;
        // Negative view types are never pooled, so such items always get null as their convert
        // view.
        if (type >= 0) {
            ArrayList<View> scrap = mScrapViews.get(type);
            if (scrap != null && !scrap.isEmpty()) {
                convertView = scrap.remove(scrap.size() - 1);
            }
        }
        View child = mAdapter.getView(position, convertView, this);
        ViewGroup.LayoutParams p = child.getLayoutParams();
        LayoutParams lp;
        // Items get a wrap-content width and full height unless they bring their own params.
        // Foreign params keep their width and height but are wrapped, so that the view type can be
        // stored.
        if (p == null) {
            lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (p instanceof LayoutParams) {
            lp = (LayoutParams) p;
        } else {
            lp = new LayoutParams(p.width, p.height);
        }
        lp.viewType = type;
        child.setLayoutParams(lp);
        return child;
    }

    private void addScrap(View child) {
        // A view that still has a parent is in use, so it stays out of the pool.
        if (child.getParent() != null) {
            return;
        }
        ViewGroup.LayoutParams p = child.getLayoutParams();
        int type = p instanceof LayoutParams ? ((LayoutParams) p).viewType : -1;
        if (type < 0) {
            return;
        }
        ArrayList<View> scrap = mScrapViews.get(type);
        if (scrap == null) {
            scrap = new ArrayList<View>();
            mScrapViews.put(type, scrap);
        }
        scrap.add(child);
    }

    private void measureItem(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // Height follows the list's height spec minus vertical padding and the item's own height
        // param. Width is exact only for a positive fixed width; otherwise it is unspecified, so
        // the item takes its natural width, and this includes match-parent.
        int heightSpec = getChildMeasureSpec(mHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), p.height);
        int widthSpec = p.width > 0 ? MeasureSpec.makeMeasureSpec(p.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    void reportScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    private void reportScroll() {
        if (mScrollListener != null) {
            mScrollListener.onScroll(this, mFirstPosition, getChildCount(),
                    mAdapter == null ? 0 : mAdapter.getCount());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // A touch on a flinging list stops it and belongs to the list.
                if (mScrollState == HListScrollListener.SCROLL_STATE_FLING) {
                    mFlingRunnable.stop();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                // The list takes a child's touch only once the sideways movement passes the touch
                // slop and is larger than the vertical movement, so vertical gestures stay with
                // the children or parents.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop
                        && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    mLastX = ev.getX();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                // Here the slop alone decides; unlike onInterceptTouchEvent, the vertical distance
                // is not compared.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mLastX = ev.getX();
                    startDrag();
                }
                if (mDragging) {
                    // The list moves in whole pixels, and mLastX advances by the applied delta
                    // rather than to the finger, so the fractions add up. From 10.0, a move to
                    // 12.7 scrolls 2 and leaves 12.0, and a move to 13.4 then scrolls 1.
                    int delta = (int) (ev.getX() - mLastX);
                    if (delta != 0) {
                        mLastX += delta;
                        trackMotionScroll(delta);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev);
                if (mDragging) {
                    // Velocity is in pixels per second, capped at the maximum fling velocity; the
                    // list flings only above the minimum and otherwise goes idle.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        mFlingRunnable.start(velocity);
                    } else {
                        reportScrollState(HListScrollListener.SCROLL_STATE_IDLE);
                    }
                } else {
                    // A release without a drag counts as a tap on the item under the finger.
                    performItemTap((int) ev.getX(), (int) ev.getY());
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    reportScrollState(HListScrollListener.SCROLL_STATE_IDLE);
                }
                endTouch();
                return true;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastX = mDownX;
        mDragging = false;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
        }
    }

    private void startDrag() {
        mDragging = true;
        // The sideways drag is this list's; parents and vertical pulls leave the touch alone.
        HListGestureHelper.enable();
        // Stops parents such as a vertical list or a pager from taking over the rest of this
        // gesture.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        reportScrollState(HListScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    private void endTouch() {
        // The shared flag is cleared only by a list that set it by dragging, so a tap here does
        // not release a touch that another scroller holds.
        if (mDragging) {
            HListGestureHelper.disable();
        }
        mDragging = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void performItemTap(int x, int y) {
        // Child i holds adapter position mFirstPosition + i. The first child whose bounds contain
        // the point is reported, and with no listener there is no click sound.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                int position = mFirstPosition + i;
                if (mItemClickListener != null) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    mItemClickListener.onItemClick(this, child, position, mAdapter.getItemId(position));
                }
                return;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mFlingRunnable.stop();
        super.onDetachedFromWindow();
    }
}
