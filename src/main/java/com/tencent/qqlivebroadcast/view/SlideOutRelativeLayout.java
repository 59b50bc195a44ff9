/*
 * Relative layout that, once enableSlide is called and locked is cleared, steals horizontal drags
 * from its children and feeds touches to a GestureDetector built with SlideGestureListener.
 * ACTION_DOWN records the start point, ACTION_MOVE decides whether the drag is horizontal, and
 * returning true routes the rest of the gesture to onTouchEvent. Whenever HListGestureHelper
 * reports a consumed touch, both touch paths stand aside. locked starts true, and a SlideResetTask
 * is posted 500 ms after inflation.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.view.hlistview.helper.HListGestureHelper;

public class SlideOutRelativeLayout extends RelativeLayout {
    private static final int MIN_OUTOFSCREEN_OFFSET = 60;
    
    
    public SlideOutRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideOutRelativeLayout(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // touchSlop and the detector are created only here, so touch handling depends on the view
        // having been inflated from XML.
        touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        gestureDetector = new GestureDetector(this.getContext(), new SlideGestureListener(this));
        
        postDelayed(new SlideResetTask(this), 500);
    }
    
    private GestureDetector gestureDetector;
    int slideOffset = 0;
    private float downX = -1;
    private float downY = -1;
    private int touchSlop = 0;
    private boolean horizontalSwipe = false;
    boolean outLocked = false;
    
    private boolean slideEnabled = false;
    boolean locked = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnabled || locked) {
            return super.onInterceptTouchEvent(ev);
        }

        int action = ev.getAction();

        if (HListGestureHelper.isTouchConsumed()) {
            horizontalSwipe = false;
            // Even while standing aside, the down point is recorded so that a later move measures
            // from where the finger landed.
            if (action == MotionEvent.ACTION_DOWN) {
                slideOffset = 0;
                downX = (int) ev.getX(0);
                downY = ev.getY(0);
            }
            return false;
        }

        int curX = (int) ev.getX(0);
        int curY = (int) ev.getY(0);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                slideOffset = 0;
                
                horizontalSwipe = false;
                
                downX = curX;
                downY = curY;

                gestureDetector.onTouchEvent(ev);
                
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalSwipe = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int absX = (int) Math.abs(curX - downX);
                int absY = (int) Math.abs(curY - downY);

                // 水平位移超过阈值且足够平缓时视为横向滑动
                if (absX > touchSlop && ((float) absY + 0.0f) / absX < 0.6f) {
                    horizontalSwipe = true;
                    slideOffset = 0;
                    
                    // The start point moves to where the swipe was recognised, so later offsets
                    // count from there.
                    downX = curX;
                    downY = curY;
                }

                break;
        }
       
        // Returning true makes the framework cancel the gesture for the children and send its
        // remaining events to onTouchEvent.
        return horizontalSwipe;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;

        if (!slideEnabled || locked || HListGestureHelper.isTouchConsumed()) {
            return false;
        }
        
        int action = ev.getAction();
        // Only events whose first pointer has id 0 reach the detector; any other event is refused
        // by returning false.
        if (ev.getPointerId(0) == 0) {
            boolean consume = gestureDetector.onTouchEvent(ev);
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    if (!consume) {
                        horizontalSwipe = false;
                        
                        if (slideOffset < -MIN_OUTOFSCREEN_OFFSET && !outLocked) {
                        }
                    }
                    break;
            }
        } else {
            result = false;
        }

        return result;
    }

    public void setSlideListener(SlideOutListener listener) {
        slideListener = listener;
    }
    
    SlideOutListener slideListener;

    //打开左右滑动开关
    public void enableSlide() {
        slideEnabled = true;
    }
}
