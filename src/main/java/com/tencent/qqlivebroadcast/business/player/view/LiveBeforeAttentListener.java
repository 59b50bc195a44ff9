/*
 * Receives the result of an attention check for the pre-live view. It posts the result to the
 * view's handler as an AttentCheckTask, then removes itself from the model so it handles just one
 * result.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;

import java.util.List;

class LiveBeforeAttentListener implements VideoAttentListener {

	final LiveBeforeView view;

	LiveBeforeAttentListener(LiveBeforeView view) {
		this.view = view;
	}

	public void onVideoAttentOptionStated(int error, List<VideoAttentItem> models) {
		view.handler.post(new AttentCheckTask(this, error, models));
		view.attentModel.removeListener(this);
	}
}
