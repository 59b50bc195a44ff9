/*
 * Schedules a delayed refresh of a player view through one reusable runnable. The view is held by
 * a weak reference, so a pending message does not keep it reachable.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class DelayedViewHandler extends Handler {
	/**
	 * DelayedViewRunnable reads this when it fires; once the reference is cleared, scheduling and
	 * running both do nothing.
	 */
	WeakReference<BasePlayerView> viewRef;
	private DelayedViewRunnable delayedRunnable;

	public DelayedViewHandler(BasePlayerView view){
		viewRef = new WeakReference<BasePlayerView>(view);
		delayedRunnable = new DelayedViewRunnable(this);
	}
	
	/**
	 * 开始定时
	 * 
	 * @param time
	 *            延时多久后
	 */
	public void scheduleHide(long time) {
		BasePlayerView view = viewRef.get();
	    if (view != null){
	    	postDelayed(delayedRunnable, time);
	    }
	}
	
	/**
	 * Removes any pending refresh and pauses the view; nothing happens once the view has been
	 * collected.
	 */
	public void cancelScheduled(){
		BasePlayerView view = viewRef.get();
		if (view != null){
			removeCallbacks(delayedRunnable);
			view.pause();
		}
	}
}
