/*
 * Turns a ListView into a swipe-to-open list: dragging an item left scrolls its content up to
 * deleteThreshold pixels, exposing a strip at the right edge. onInterceptTouchEvent records the
 * pressed item on down and takes over horizontal drags; onTouchEvent decides the gesture direction
 * once, follows the finger while moving and, on release, opens or closes the item. Opening and
 * closing are animated by sending an AutoScrollHandler message whose obj is the item, arg1 its
 * current scroll and arg2 the target scroll. At most one item is open at a time, tracked in
 * openedItem, and swiped says whether the last pressed item was left open.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.business.personal.adapter.VideoViewHolder;
import com.tencent.qqlivebroadcast.util.CommonUtils;

public class SwipeListView extends ListView {
    /**
     * item 打开时的水平滑动距离
     */
    private int deleteThreshold = 300;
    private final int touchSlopLimit = 100;
    private final int itemSpacing = 10;

    private Context context;

    // Current view to be swiped
    private View currentItem;
    // Previous view to be swiped
    private View previousItem;
    // X position on pointer down position
    private float downX;
    // Y position on pointer down position
    private float downY;
    // Position of the item under the pointer on down
    private int pressedPosition;
    // switch for delete display
    private boolean swiped = false;
    // true to disable swipe, false otherwise
    private boolean swipeDisabled = false;
    /**
     * These defaults are replaced by density-based values in initThresholds.
     */
    private double minSwipeDistance = 30;
    private double minSwipeSlop = 6;

    /**
     * 上一次处于打开状态的item
     */
    private View openedItem = null;
    /**
     * null until the gesture's direction is decided, then true for horizontal and false for
     * vertical; each down resets it.
     */
    private Boolean swipeDirection;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initThresholds();
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        initThresholds();
    }


    private void initThresholds() {
        minSwipeDistance = CommonUtils.dp2px(context, 10.0f);
        minSwipeSlop = CommonUtils.dp2px(context, 2.0f);
    }

    /**
     * 记录按下的位置，并决定是否拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //开始滑动
                swipeDirection = null;

                downX = x;
                downY = y;
                // currentItem moves to previousItem on each down, so a later release can tell
                // whether the open item was the one touched.
                pressedPosition = pointToPosition((int) downX, (int) downY);
                if (pressedPosition >= 0) {
                    View currentView = getChildAt(pressedPosition - getFirstVisiblePosition());
                    previousItem = currentItem;
                    currentItem = currentView;
                }
                // A down outside every row closes the last touched item and takes the whole
                // gesture; onTouchEvent then consumes it because pressedPosition is -1.
                if (pressedPosition == -1) {
                    closeItem(currentItem);
                    return result;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // An open item is closed when the release is on another row or left of the exposed
                // strip; e.g. with width 1080 any x below 780 counts. A release inside the strip
                // of the same row is not taken, so it reaches that row's children.
                if (swiped && (previousItem != currentItem || isPastDeleteThreshold(x))) {
                    closeItem(previousItem);
                    return result;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - downX;
                float deltaY = y - downY;

                // Moves past the slop on the horizontal axis are intercepted. A purely vertical
                // move is left to the normal interception check.
                if (Math.abs(deltaX) >= minSwipeSlop) {
                    return true;
                }
                break;
        }

        result = super.onInterceptTouchEvent(event);
        return result;
    }

    private boolean isPastDeleteThreshold(float x) {
        return x < this.getWidth() - deleteThreshold;
    }

    /**
     * 根据滑动的坐标点，判定滑动方向
     */
    private boolean decideSwipeDirection(float deltaX, float deltaY) {
        // A direction needs more than minSwipeDistance and more than twice the other axis; e.g.
        // with a 30px distance, dx 40 and dy 15 is horizontal, while dx 40 and dy 25 leaves the
        // direction undecided.
        if (Math.abs(deltaX) > minSwipeDistance && Math.abs(deltaX) > Math.abs(deltaY) * 2) {
            swipeDirection = true;
            return true;
        } else if (Math.abs(deltaY) > minSwipeDistance && Math.abs(deltaY) > Math.abs(deltaX) * 2) {
            swipeDirection = false;
            return true;
        }
        return false;
    }

    /**
     * 处理 item 的水平滑动，打开或弹回
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (pressedPosition == -1) {
            return true;
        } else {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    VideoViewHolder holder = (VideoViewHolder) currentItem.getTag();
                    // Items whose holder is marked isFirstItem never open or close.
                    if (holder != null && holder.isFirstItem) {
                        break;
                    }
                    if (swipeDisabled) {
                        break;
                    }

                    resetPressedState();

                    if (swipeDirection != null && swipeDirection) {
                        // The item opens when dragged left more than half of deleteThreshold; e.g.
                        // down at 500 and up at 340 is 160, more than 150, so it opens.
                        if (downX - x > deleteThreshold / 2.0) {
                            // 右一定距离，打开
                            openItem(currentItem);
                        } else {
                            // 弹回
                            closeItem(currentItem);
                        }

                        // A copy turned into ACTION_CANCEL is passed to ListView so it ends its
                        // touch handling without treating the release as a click.
                        MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancelEvent);

                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - downX;
                    float deltaY = y - downY;

                    // Once this passes, swipeDirection is non-null, so the unboxing below is
                    // defined.
                    if (swipeDirection == null && !decideSwipeDirection(deltaX, deltaY)) {
                        //非滑动方向
                        break;
                    }
                    VideoViewHolder mholder = (VideoViewHolder) currentItem.getTag();
                    if (mholder != null && mholder.isFirstItem) {
                        break;
                    }
                    if (swipeDisabled) {
                        //禁止滑动
                        break;
                    }
                    if (swipeDirection) {
                        //处理水平方向滑动
                        if (swiped && previousItem != currentItem) {
                            closeItem(previousItem);
                        }

                        // Dragging an item that is already open starts from its open offset; e.g.
                        // dragging right by 100 gives 100 - 300 = -200, so the content sits at
                        // scroll 200.
                        if (swiped && previousItem == currentItem) {
                            deltaX -= deleteThreshold;

                        }

                        // 左拉
                        if (deltaX < 0) {
                            if (deltaX > -deleteThreshold && currentItem != null) {
                                currentItem.scrollTo((int) -deltaX, 0);
                            }
                        }
                        // 右拉
                        if (deltaX > 0) {
                            if (currentItem != null && currentItem.getScrollX() > 0) {
                                currentItem.scrollTo(0, 0);
                            }
                        }

                        // Past the full threshold the content is held at deleteThreshold instead
                        // of following the finger.
                        if (deltaX < -deleteThreshold) {
                            if (currentItem != null && currentItem.getScrollX() < deleteThreshold) {
                                currentItem.scrollTo(deleteThreshold, 0);
                            }
                        }
                        // Horizontal moves are consumed so ListView does not scroll vertically
                        // during a swipe.
                        return true;
                    } else {
                        //处理垂直方向的滑动
                        if (swiped) {
                            closeItem(previousItem);
                        }
                    }

                    break;
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * 清除被按下item的按下状态，不需要粒度到子view
     */
    private void resetPressedState() {
        if (currentItem != null) {
            currentItem.setPressed(false);
        }
        setPressed(false);
        refreshDrawableState();
    }

    private void closeItem(View item) {
        // Nothing is closed before any item has been pressed, because currentItem is still null
        // then.
        if (currentItem == null || item == null) {
            return;
        }
        if (openedItem == item) {
            openedItem = null;
        }
        Message message = new AutoScrollHandler(this).obtainMessage();
        message.obj = item;
        message.arg1 = item.getScrollX();
        message.arg2 = 0;
        message.sendToTarget();

        swiped = false;
    }

    private void openItem(View item) {
        if (item == null) {
            return;
        }
        // The previously open item is closed first, so only one item stays open.
        if (openedItem != null) {
            closeItem(openedItem);
            openedItem = null;
        }

        Message message = new AutoScrollHandler(this).obtainMessage();
        message.obj = item;
        message.arg1 = item.getScrollX();
        message.arg2 = deleteThreshold;
        message.sendToTarget();
        swiped = true;
        openedItem = item;
    }
}
