/*
 * Forwards a click on a view to the title view's listener as an action click. It skips the click
 * when no listener is set, the action is null, or the action url is empty.
 */
package com.tencent.qqlivebroadcast.view;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;

class ActionClickListener implements View.OnClickListener {

	final PosterTitleBaseView titleView;
	final Action action;

	ActionClickListener(PosterTitleBaseView titleView, Action action) {
		this.titleView = titleView;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (titleView.mListener != null && action != null && !TextUtils.isEmpty(action.url)) {
			titleView.mListener.onViewActionClick(action, v, null);
		}
	}
}
