/*
 * Defers an Action so it can run later: run passes the stored Action's url and reportEvent, with
 * the context and source captured at construction, to ActionManager.execAction.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.content.Context;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;

/** 
 * Task to dispatch action.
 */
final class ActionRunnable implements Runnable{
	
	final Action action;
	final Context context;
	final int source;

	ActionRunnable(Action action, Context context, int source) {
		this.action = action;
		this.context = context;
		this.source = source;
	}

	/* 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// The url and reportEvent are read from the Action when run executes, not when the task is
		// built.
		ActionManager.execAction(action.url, action.reportEvent, context, source);	
	}
	
}
