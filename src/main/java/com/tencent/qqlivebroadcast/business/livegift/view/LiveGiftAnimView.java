/*
 * Hosts the gift animation layer inflated from layout_live_gift_anim and hands its work to a
 * GiftAnimatorPresenter. Gift-sent events and the event sink go straight to the presenter. The
 * presenter is bound to the view only when the context is an Activity.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.livegift.effect.GiftAnimatorPresenter;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;

public class LiveGiftAnimView extends FrameLayout implements EventHandler, EventSource, VerticalComponent {

    public LiveGiftAnimView(Context context) {
        super(context);
        initView(context, null);
    }

    public LiveGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private GiftAnimatorPresenter animController;

    private void initView(Context context, AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_live_gift_anim, this);
        animController = new GiftAnimatorPresenter();
        // With a non-Activity context the presenter is created but never bound, yet onGiftSent and
        // attach still reach it.
        if(context instanceof Activity){
        	animController.bind(rootView, (Activity)context);
        }
    }

    /**
     * Returning false without calling super means no child ever receives touches, and the events
     * fall through to the views underneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //动画视图不响应窗口点击
        return false;
    }

    @Override
    public boolean onGiftSent(Event event) {
        animController.onGiftSent(event);
        //不拦截
        return false;
    }

    @Override
    public void attach(EventSink sink) {
        animController.attach(sink);
    }
}
