/*
 * Covers the player with a touch layer that claims every touch. Each event is passed to a
 * GestureDetector driven by PlayerGestureListener, then to viewPager when one is set. A down touch
 * calls HListGestureHelper.onTouchDown, and an up or cancel calls disable and resets gestureState.
 * Player events are posted to the main thread through GestureViewEventRunnable and never consumed.
 * The view keeps its measured size and the attached sink in fields for that code to use.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.VideoSlideViewPager;
import com.tencent.qqlivebroadcast.view.hlistview.helper.HListGestureHelper;

public class PlayerGestureControllView extends RelativeLayout implements EventSource, EventHandler, VerticalComponent {
    EventSink eventDispatcher;
    private GestureDetector gestureDetector;
    /**
     * Starts at -1. An up or cancel sets it to 0 only when it is not -1, so it stays -1 until
     * other code sets it.
     */
    int gestureState;
    private int height;
    private int width;
    PlayerInfo playerInfo;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Protected and never assigned here. While it is null, touches go only to the gesture
     * detector.
     */
    protected VideoSlideViewPager viewPager;
    VideoInfo videoInfo;

    public PlayerGestureControllView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerGestureControllView(Context context, AttributeSet set) {
        super(context, set);
        initView(context);
    }

    public PlayerGestureControllView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_view_remind_player_gesture_controll, this);
        setClickable(false);
        this.gestureState = -1;
        this.gestureDetector = new GestureDetector(context, new PlayerGestureListener(this));
    }

    @Override // android.view.View
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The current size is kept for gesture code that needs the view's dimensions.
        this.width = w;
        this.height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Masking with 255 gives the action without the pointer index: 0 is ACTION_DOWN, 1 is
        // ACTION_UP and 3 is ACTION_CANCEL.
        if ((action & 255) == 0) {
            HListGestureHelper.onTouchDown();
        }
        this.gestureDetector.onTouchEvent(motionEvent);
        if (this.viewPager != null) {
            this.viewPager.onTouchEvent(motionEvent);
        }
        if ((action & 255) == 1 || (action & 255) == 3) {
            HListGestureHelper.disable();
            Logger.logDebug("PlayerGestureControllView", "ACTION_UP");
            if (this.gestureState != -1) {
                this.gestureState = 0;
            }
        }
        // Returning true for every event, the down included, keeps the rest of each gesture coming
        // to this view.
        return true;
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventHandler
    public boolean onGiftSent(Event event) {
        // Always returns false, so other handlers still receive the event while the runnable runs
        // later on the main thread.
        this.handler.post(new GestureViewEventRunnable(this, event));
        return false;
    }

    @Override // com.tencent.qqlivebroadcast.business.player.event.EventSource
    public void attach(EventSink dispatcher) {
        this.eventDispatcher = dispatcher;
    }
}
