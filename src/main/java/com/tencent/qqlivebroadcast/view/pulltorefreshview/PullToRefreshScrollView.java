/*
 * ScrollView whose single child is a vertical LinearLayout, with a PullRefreshHeader as its first
 * row. Pull-down-to-refresh works by scrolling that inner layout, not the ScrollView. onTouchEvent
 * starts a drag only while isAtTop holds. handleMove moves the content by half the finger distance
 * and switches the header to its release state once the pull passes the header height. Releasing
 * calls resetState and then the PullEventListener. While a load runs, every touch is consumed
 * until resetAll clears the load states. All animated moves go through ScrollViewSmoothRunnable
 * posted on one Handler.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.PullRefreshHeader;

public class PullToRefreshScrollView extends ScrollView {
    protected Context context;
    protected PullRefreshHeader headerView;
    protected PullRefreshHeader footerView;
    protected PullEventListener listener;
    private LinearLayout contentLayout;
    /**
     * Measured height of the header. It is the hidden amount at rest and the pull distance beyond
     * which releasing starts a load.
     */
    private int headerHeight;
    /**
     * 17 means pulling the header down, and 33 means pulling the footer. handleMove treats any
     * value other than 33, including the initial 0, as a downward pull.
     */
    private int pullDirection;
    private int touchSlop;
    /**
     * downY is the y of the last down event. handleMove measures the pull from that point to
     * lastY, so the pull is the total distance, not an increment.
     */
    private float downY;
    private float downX;
    private float lastY;
    private ScrollViewSmoothRunnable scrollRunnable;
    /**
     * Set to 1 by init. While it is 1, any drag that starts makes pullDirection 17.
     */
    private int headerState = 17;
    /**
     * 17 keeps the header hidden behind a negative top padding, and it is also the value
     * resetState and the release path use for the loading offset.
     */
    private int pullMode = 17;
    protected int mode = 35;
    /**
     * Footer progress: 0 idle, 1 pulled past the header height and ready to release, 2 loading.
     * isFooterLoading also counts 3 as loading.
     */
    private int footerState = 0;
    /**
     * Header progress, with the same values as footerState: handleMove sets 1, resetState moves 1
     * to 2, and resetAll returns it to 0.
     */
    private int headerLoadState = 0;
    private boolean isDragging = false;
    /**
     * Created with the view, so posted scroll steps run on the thread that built it.
     */
    private final Handler handler = new Handler();
    /**
     * Time in milliseconds at which the header last entered its loading state.
     */
    private long lastRefreshTime = 0;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the inner layout and puts the header in it. The header is measured once, before any
     * layout pass, so its height is known at once; later size changes of the header are not picked
     * up. The header is then hidden through padding.
     */
    private void init(Context context) {
        this.context = context;
        this.contentLayout = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL, so the header sits above whatever follows it.
        this.contentLayout.setOrientation(1);
        this.contentLayout.setVerticalScrollBarEnabled(true);
        addView(this.contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.headerView = new PullRefreshHeader(context, 17);
        this.headerView.setId(R.id.header_view);
        this.contentLayout.addView(this.headerView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        measureView(this.headerView);
        this.headerHeight = headerView.getMeasuredHeight();

        updatePadding();
        this.headerState = 1;
    }

    /**
     * Example: with headerHeight 120 and pullMode 17, the top padding is -120. The header is drawn
     * above the visible area, and scrolling the inner layout to negative y reveals it.
     */
    private void updatePadding() {
        int top = pullMode == 17 ? -this.headerHeight : 0;
        int bottom = 0;
        this.contentLayout.setPadding(0, top, 0, bottom);
    }

    public final boolean isHeaderLoading() {
        return (this.headerLoadState == 2) || (this.headerLoadState == 3);
    }

    public final boolean isFooterLoading() {
        return (this.footerState == 2) || (this.footerState == 3);
    }

    /**
     * Checks that this ScrollView is scrolled to the top and that contentLayout's own scroll
     * offset, which pulling moves, is not above its resting position.
     */
    protected boolean isAtTop() {
        return getScrollY() == 0 && contentLayout.getScrollY() <= 0;
    }

    /**
     * Called on release once a side is in state 1. It can animate the content to the loading
     * offset, then promotes the released side from 1 to 2 and shows its loading UI. Example: for a
     * header pull with headerHeight 120, the content scrolls to -120, so the header stays in view
     * during the load.
     */
    protected void resetState(boolean smoothScroll) {
        if (smoothScroll) {
            int topOffset = pullMode == 17 ? -headerHeight : 0;
            // Non-zero only when mode is 33. With the default mode of 35, a footer load scrolls
            // back to 0.
            int bottomOffset = (mode == 33) ? headerHeight : 0;
            smoothScrollTo(pullDirection == 17 ? topOffset : bottomOffset);
        }
        if (this.footerState == 1) {
            this.footerState = 2;
            if (this.footerView != null) {
                this.footerView.showLoading();
            }
        }
        if (this.headerLoadState == 1) {
            this.headerLoadState = 2;
            if (this.headerView != null) {
                this.lastRefreshTime = System.currentTimeMillis();
                this.headerView.showLoading();
            }
        }
    }

    /**
     * Ends a load: both sides return to normal, the content scrolls back and touches reach the
     * content again.
     */
    public final void resetAll() {
        this.headerLoadState = 0;
        this.footerState = 0;
        if (this.headerView != null) {
            this.headerView.showRefreshing();
        }
        if (this.footerView != null) {
            this.footerView.showRefreshing();
        }
        // Goes to 0, not to the loading offset. With pullMode 17 the padding hides the header
        // again.
        smoothScrollTo(0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a load every event is taken from the children, so onTouchEvent can swallow it.
        if (isHeaderLoading() || isFooterLoading()) {
            return true;
        }
        int action = ev.getAction();
        // The gesture has ended, so the drag flag is cleared.
        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            this.isDragging = false;
            return false;
        }
        // After a drag has begun, the rest of the gesture is kept away from the children.
        if ((action != MotionEvent.ACTION_DOWN) && (this.isDragging)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (isHeaderLoading() || isFooterLoading()) {
            return true;
        }
        // A down event that touches a screen edge, meaning its edge flags are non-zero, is
        // refused, so that gesture is never tracked.
        if ((ev.getAction() == MotionEvent.ACTION_DOWN) && (ev.getEdgeFlags() != 0)) {
            return false;
        }
        switch (ev.getAction()) {
            // The cases are ACTION_DOWN (0), ACTION_MOVE (2), ACTION_UP (1) and ACTION_CANCEL (3).
            // Returning true on a down at the top keeps the following moves coming here.
            case 0:
                if (isAtTop()) {
                    this.downX = ev.getX();
                    this.downY = (this.lastY = ev.getY());
                    this.isDragging = false;
                    return true;
                }
                break;
            case 2:
                if (isAtTop()) {
                    float currentY = ev.getY();
                    float deltaY = currentY - this.lastY;
                    float absDiff = Math.abs(deltaY);
                    float offsetX = Math.abs(ev.getX() - this.downX);

                    // A drag starts when the vertical move exceeds both the touch slop and the
                    // sideways drift, points downward, and the view is still at the top. lastY
                    // still equals downY at this point, so the move is counted from the down
                    // point. Example: slop 16, y from 300 to 320, x drift 5 → dragging.
                    if ((absDiff > this.touchSlop) && (absDiff > offsetX) && (((this.pullDirection == 17) || (this.headerState == 1)) && (deltaY >= 0.0001F) && (isAtTop()))) {
                        this.lastY = currentY;
                        this.isDragging = true;
                        if (this.headerState == 1) {
                            this.pullDirection = 17;
                        }
                    }
                    // Once dragging, moves in either direction are consumed and follow the finger.
                    if (this.isDragging) {
                        this.lastY = ev.getY();
                        handleMove();
                        return true;
                    }
                }
                break;
            case 1:
            case 3:
                if (this.isDragging) {
                    this.isDragging = false;
                    // Releasing with a side in state 1 and a listener present starts the load,
                    // then notifies the listener that matches the pull direction.
                    if (((this.footerState == 1) || (this.headerLoadState == 1)) && (this.listener != null)) {
                        resetState(true);
                        if (this.listener != null) {
                            if (pullDirection == 33) {
                                this.listener.onLoadMore();
                            } else if (pullDirection == 17) {
                                this.listener.onRefresh();
                            }
                        }
                    } else {
                        if ((2 == this.headerLoadState) && (((this.pullDirection == 17) || (this.headerState == 1)))
                                && (this.headerHeight > 0) && (-this.contentLayout.getScrollY() >= this.headerHeight)) {
                            int scrollTo = this.pullMode == 17 ? -this.headerHeight : 0;

                            scrollContentTo(scrollTo);
                        } else {
                            // Otherwise the content animates back to 0.
                            smoothScrollTo(0);
                        }
                    }
                    return true;
                }
                break;
        }

        // Events that are not part of a pull fall through to normal ScrollView scrolling.
        return super.onTouchEvent(ev);
    }

    /**
     * Example: with headerHeight 120, downY 300 and lastY 500, the offset is min(-200, 0) / 2 =
     * -100. That reveals 100 px and shows the pull state. At lastY 560 the offset is -130, which
     * is more than 120, so headerLoadState becomes 1 and the release UI appears.
     */
    private boolean handleMove() {
        int oldScrollValue = this.contentLayout.getScrollY();
        int newScrollValue = 0;
        // The content follows the finger at half of the pulled distance.
        switch (this.pullDirection) {
            case 33:
                // The footer offset is positive only when the finger has moved up from the down
                // point. Otherwise it is 0.
                newScrollValue = Math.round(Math.max(this.downY - this.lastY, 0.0F) / 2.0F);
                break;
            default:
                newScrollValue = Math.round(Math.min(this.downY - this.lastY, 0.0F) / 2.0F);
        }
        scrollContentTo(newScrollValue);
        if (newScrollValue != 0) {
            // While the header is loading, the offset follows the finger but neither state
            // changes.
            if ((17 == this.pullDirection) && (2 == this.headerLoadState)) {
                return true;
            }

            if (this.headerHeight < Math.abs(newScrollValue)) {
                switch (this.pullDirection) {
                    case 33:
                        if ((this.footerState == 0) && (this.footerView != null)) {
                            this.footerState = 1;
                            this.footerView.showReleaseState();
                        }
                        break;
                    case 17:
                        if ((this.headerLoadState == 0) && (this.headerView != null)) {
                            this.headerLoadState = 1;
                            this.headerView.showReleaseState();
                        }
                }
            } else if (this.headerHeight >= Math.abs(newScrollValue)) {
                switch (this.pullDirection) {
                    case 33:
                        if ((this.footerState == 1) && (this.footerView != null)) {
                            this.footerState = 0;
                            this.footerView.showPullState();
                        }
                        break;
                    case 17:
                        if ((this.headerLoadState == 1) && (this.headerView != null)) {
                            this.headerLoadState = 0;
                            this.headerView.showPullState();
                        }
                }
            }
            return true;
        }
        // Reports whether the content offset changed. Returns true whenever the new offset is
        // non-zero.
        return oldScrollValue != newScrollValue;
    }

    /**
     * Measures a view that has not been laid out yet. A positive layout height is measured exactly
     * (1073741824 is MeasureSpec.EXACTLY). Any other height is measured unspecified, so the view
     * reports its natural height. The width comes from getChildMeasureSpec against a parent spec
     * of 0.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec = lpHeight > 0 ? View.MeasureSpec.makeMeasureSpec(lpHeight, 1073741824) : View.MeasureSpec.makeMeasureSpec(0, 0);

        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Cancels any running animation first so two runnables never move the content at once. When
     * the content is already at the target, no new animation starts.
     */
    protected final void smoothScrollTo(int newScrollValue) {
        if (this.scrollRunnable != null) {
            this.scrollRunnable.cancel();
        }
        if (this.contentLayout.getScrollY() != newScrollValue) {
            this.scrollRunnable = new ScrollViewSmoothRunnable(this, this.handler, this.contentLayout.getScrollY(), newScrollValue);
            this.handler.post(this.scrollRunnable);
        }
    }

    /**
     * Moves only the inner layout. The ScrollView's own scrollY stays unchanged, which is why
     * isAtTop checks the two separately.
     */
    protected final void scrollContentTo(int newScrollValue) {
        this.contentLayout.scrollTo(0, newScrollValue);
    }
}
