/*
 * ScrollView that lets the user drag its first child past the top or bottom edge, moving it by a
 * damped share of the finger travel. Releasing a top pull is reported to a PullRefreshCallback.
 * onTouchEvent runs a state machine over pullState and pullDirection. A move at an edge starts a
 * pull, and the drag distance from the anchored lastTouchY picks the below-threshold or
 * beyond-threshold state. Reversing direction, or releasing a bottom pull, animates the child back
 * through scrollContentTo; finishPull does the same for any pull from outside.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class PullScrollView extends ScrollView
{
    View contentView;
    private boolean dragging;
    private float dampingFactor;
    private final Handler handler;
    private PullRefreshCallback listener;
    private int lastTouchY;
    /**
     * 17 for a pull down from the top, 18 for a pull up from the bottom.
     */
    private int pullDirection;
    /**
     * 2 means no pull; 1 and 0 both mean pulling, 1 below the threshold and 0 at or beyond it.
     */
    private int pullState;
    /**
     * Compared with the drag distance divided by 3, so 100 means roughly 300 pixels of finger
     * travel.
     */
    private int pullThreshold;
    private boolean overscrolled;
    private SmoothScrollPullRunnable scrollRunnable;

    public PullScrollView(Context context)
    {
        super(context);
        pullThreshold = 100;
        dampingFactor = 0.4F;
        handler = new Handler();
        init(context);
    }

    public PullScrollView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        pullThreshold = 100;
        dampingFactor = 0.4F;
        handler = new Handler();
        init(context);
    }

    private void init(Context context)
    {
        pullState = 2;
        overscrolled = false;
    }

    private boolean isAtBottom()
    {
        return getScrollY() + getHeight() >= computeVerticalScrollRange();
    }

    private boolean isAtEdge()
    {
        return isAtTop() || isAtBottom();
    }

    private boolean isAtTop()
    {
        return getScrollY() == 0;
    }

    public void finishPull()
    {
        if(pullState == 1 || pullState == 0)
        {
            pullState = 2;
            scrollContentTo(0);
        }
        dragging = false;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(getChildCount() > 0)
            contentView = getChildAt(0);
    }

    protected final void scrollContentTo(int targetY)
    {
        // Any running animation is cancelled first so two runnables never move the child at once;
        // no new animation starts if the child is already at targetY.
        if(scrollRunnable != null)
            scrollRunnable.cancel();
        if(contentView != null && contentView.getScrollY() != targetY)
        {
            scrollRunnable = new SmoothScrollPullRunnable(this, handler, contentView.getScrollY(), targetY);
            handler.post(scrollRunnable);
        }
    }

    public void setDampingFactor(float factor)
    {
        dampingFactor = factor;
    }

    public void setOnPullListener(PullRefreshCallback callback)
    {
        listener = callback;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        int y;
        y = (int)event.getY();
        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // A down event mid-content leaves lastTouchY alone; the first move then sets it
            // instead.
            if(!dragging && isAtEdge())
                lastTouchY = y;
            break;

        case MotionEvent.ACTION_UP:
            if(pullState == 1 || pullState == 0)
            {
                // A top pull fires onRefresh in either pull state and leaves the child displaced
                // until finishPull; a bottom pull only springs back.
                if(pullDirection == 17)
                {
                    if(listener != null)
                        listener.onRefresh();
                } else
                {
                    pullState = 2;
                    scrollContentTo(0);
                }
            }
            dragging = false;
            break;

        case MotionEvent.ACTION_MOVE:
            if(!dragging)
            {
                // Once dragging is true, lastTouchY stops updating, so y - lastTouchY below is the
                // total travel since the anchor.
                if(y > lastTouchY && isAtTop())
                    dragging = true;
                else
                if(y < lastTouchY && isAtBottom())
                    dragging = true;
                lastTouchY = y;
            }
            if(pullState == 0)
            {
                overscrolled = true;
                // Integer division: 299 pixels gives 99 and stays in state 1, while 300 gives 100
                // and reaches state 0. The state blocks run in order within one event, so a state
                // change made here is acted on by the blocks below.
                if(Math.abs(y - lastTouchY) / 3 < pullThreshold)
                {
                    pullState = 1;
                } else
                {
                    if(pullDirection == 17 && y - lastTouchY <= 0 || pullDirection == 18 && y - lastTouchY >= 0)
                    {
                        pullState = 2;
                        scrollContentTo(0);
                    }
                }
            }
            if(pullState == 1)
            {
                overscrolled = true;
                if(Math.abs(y - lastTouchY) / 3 >= pullThreshold)
                {
                    pullState = 0;
                } else
                {
                    if(pullDirection == 17 && y - lastTouchY <= 0 || pullDirection == 18 && y - lastTouchY >= 0)
                    {
                        pullState = 2;
                        scrollContentTo(0);
                    }
                }
            }
            if(pullState == 2)
            {
                float delta = y - lastTouchY;
                // delta is a whole number, so any nonzero delta is positive, which starts a top
                // pull, or negative, which starts a bottom pull, once the matching edge is
                // reached.
                if(Math.abs(delta) > 0.0F)
                    if(delta >= 0.0001F && isAtTop())
                    {
                        pullState = 1;
                        pullDirection = 17;
                    } else
                    if(delta <= 0.0001F && isAtBottom())
                    {
                        pullState = 1;
                        pullDirection = 18;
                    }
            }
            if(pullState == 1 && contentView != null)
                contentView.scrollTo(0, (int)((float)(lastTouchY - y) * dampingFactor));
            if(pullState == 0 && contentView != null)
                contentView.scrollTo(0, (int)((float)(lastTouchY - y) * dampingFactor));
            if(overscrolled)
            {
                overscrolled = false;
                // Consuming the move stops ScrollView from scrolling its own content during a
                // pull.
                return true;
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            finishPull();
            break;

        default:
            break;
        }
        return super.onTouchEvent(event);
    }
}
