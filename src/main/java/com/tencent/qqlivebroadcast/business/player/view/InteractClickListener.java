/*
 * Handles a click on an interactivity push entry. It logs the push's action and runs it in the
 * view's context. It then sends a click report built from the source, index and extra values given
 * at construction.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveInteractivityPush;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.InteractViewClickReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

class InteractClickListener implements View.OnClickListener {

	final InteractEntranceView view;
	/**
	 * push.action supplies both the logged text and the action that is run.
	 */
	final LiveInteractivityPush push;
	final String from;
	final int index;
	/**
	 * from, index and extra are used only to build the click report.
	 */
	final String extra;
	InteractClickListener(InteractEntranceView view, LiveInteractivityPush push, String from, int index, String extra) {
		this.view = view;
		this.push = push;
		this.from = from;
		this.index = index;
		this.extra = extra;
	}

	@Override
	public void onClick(View v) {
		Logger.logInfo("InteractView", "click interact,action=" + push.action);
		ActionManager.doAction(push.action, view.context);
		InteractViewClickReportObj clickReportObj = new InteractViewClickReportObj(from, index, extra);
        clickReportObj.report();
	}
	
}
