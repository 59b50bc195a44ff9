/*
 * Shows and hides one sidebar view with slide animations in response to player events. onGiftSent
 * hands each event to a ShowHideEventRunnable on the main-looper handler. That runnable calls show
 * or hide depending on whether the event's ShowType matches this controller's showType, and it may
 * emit events through the EventSink set by attach. isShown stops an animation from restarting when
 * the view is already in the requested state, and hide delays setting the view GONE so the hide
 * animation can play.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.log.Logger;

public class PlayerSidebarController implements EventHandler, EventSource {

	protected boolean isShown = false;
	/**
	 * Cleared by event 10026 and set by event 10027. While false, event 10005 emits nothing.
	 */
	protected boolean controllerEnabled = true;
	protected final BasePlayerControllerView.ShowType showType;
	protected View view;
	protected Animation hideAnimation;
	protected Animation showAnimation;
	protected EventSink eventListener;
	protected android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
	String tag = "PlayerSidebarController";

	public PlayerSidebarController(Context context, View v, BasePlayerControllerView.ShowType showType,
			Animation show, Animation hide) {
		// Defaults from the three-argument constructor are loaded first, and only non-null
		// arguments replace them.
		this(context, v, showType);
		if (show != null) {
			showAnimation = show;
		}
		if (hide != null) {
			hideAnimation = hide;
		}
	}

	public PlayerSidebarController(Context context, View v, BasePlayerControllerView.ShowType showType) {
		this.view = v;
		this.showType = showType;
		// The view is made clickable so that touches on the sidebar are taken by it rather than
		// passing to views behind it.
		this.view.setClickable(true);
		showAnimation = AnimationUtils.loadAnimation(context, R.anim.control_extends_in);
		hideAnimation = AnimationUtils.loadAnimation(context, R.anim.control_extends_out);
	}

	public void show() {
		Logger.logDebug(tag, "fadeIn mIsShown = " + this.isShown);
		// A second call while the view is already shown does nothing.
		if (!isShown) {
			view.setVisibility(View.VISIBLE);
			showAnimation.reset();
			view.setAnimation(showAnimation);
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			showAnimation.startNow();
			isShown = true;
		}
	}

	public void hide() {
		Logger.logDebug(tag, "fadeOut mIsShown = " + this.isShown);
		if (isShown) {
			hideAnimation.reset();
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			view.setAnimation(hideAnimation);
			hideAnimation.startNow();
			isShown = false;
			// The view stays VISIBLE for 200 ms so the hide animation is drawn, then
			// HideViewRunnable sets it GONE on the main thread.
			handler.postDelayed(new HideViewRunnable(this), 200L);
		}
	}


	@Override
	public boolean onGiftSent(Event e) {
		handler.post(new ShowHideEventRunnable(this, e));
		return false;
	}

	@Override
	public void attach(EventSink eventSink) {
		this.eventListener = eventSink;
	}
}
