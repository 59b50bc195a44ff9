/*
 * Drives the attention button for a concert and registers itself as the view's callback. State is
 * read from the shared VideoAttentOptionModel. A click either runs the attached Action or asks the
 * model to add attention. The model's completion callback unregisters this presenter and posts
 * AttentRefreshTask to the main thread, which reads the state again and updates the view.
 */
package com.tencent.qqlivebroadcast.business.concert.before.presenter;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivebroadcast.business.concert.before.ConcertBeforeCallback;
import com.tencent.qqlivebroadcast.business.concert.before.ConcertBeforeView;
import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentListener;
import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentOptionModel;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertAttent;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

public class ConcertAttentPresenter implements ConcertBeforeCallback, VideoAttentListener 
{
	private Handler handler;
	VideoAttentOptionModel attentModel;
	ConcertBeforeView view;
	boolean clicked = false;
	boolean attented;
	VideoAttentItem attentItem;
	private Action action;
	private int liveStatus;
	
	public ConcertAttentPresenter(ConcertBeforeView view, LiveConcertAttent attent) {
		// Bound to the main looper, so the refresh task updates the view there whatever thread the
		// model reports on.
		this.handler = new Handler(Looper.getMainLooper());
		this.view = view;
		attentItem = attent.attentItem;
		action = attent.action;
		liveStatus = attent.liveStatus;
		attentModel = VideoAttentOptionModel.getInstance();
		view.setCallback(this);
	}
	
	public void updateAttentView() {
		// Only live status 1 shows the attention state. Any other status goes to the view as a
		// page state, and no listener is registered.
		if (1 != liveStatus) {
			view.setPageState(liveStatus);
		} else {
			attentModel.addListener(this);
			attented = attentModel.isAttented(attentItem);
			view.setVisible(attented);
		}
	}
	
	@Override
	public void onEnter() {
	}

	@Override
	public void onExit() {
		onEnter();
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onRelease() {
	}

	@Override
	public boolean isReviewOpen() {
		// Set before branching, so the following refresh shows the result through setLoading
		// instead of setVisible.
		clicked = true;
		if (action != null && action.url.length() > 0) {
			ActionManager.doAction(action, view.getContext());	
		} else if (!attented) {
			attentModel.addListener(this);
			attentModel.setAttention2(attentItem, true);
		}
		
		// Returns true on every path, including when attention is already set and no action
		// exists.
		return true;
	}

	@Override
	public void onVideoAttentOptionStated(int ret, List<VideoAttentItem> attentList) {
		Logger.logInfo("ConcertBeforeAttentPresenter", "onVideoAttentOptinoStated, error="+ret);
		attentModel.removeListener(this);
		handler.post(new AttentRefreshTask(this));
	}
	
}
