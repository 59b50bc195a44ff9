/*
 * Forwards a click to the title view's listener together with its structHolder. Unlike
 * ActionClickListener, it does not check for a null action or an empty url.
 */
package com.tencent.qqlivebroadcast.view;

import android.view.View;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;

class StructActionClickListener implements View.OnClickListener {

	final PosterTitleBaseView titleView;
	final Action action;

	StructActionClickListener(PosterTitleBaseView titleView, Action action) {
		this.titleView = titleView;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (titleView.mListener != null) {
			titleView.mListener.onViewActionClick(action, v,
					titleView.structHolder);
		}
	}
}
