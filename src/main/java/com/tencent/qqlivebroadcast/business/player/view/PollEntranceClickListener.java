package com.tencent.qqlivebroadcast.business.player.view;

import android.view.View;

import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Interaction;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PollInteracionEntranceClickReportObj;

class PollEntranceClickListener implements View.OnClickListener {

	final InteractEntranceView view;
	final Interaction interaction;
	
	PollEntranceClickListener(InteractEntranceView view, Interaction interaction) {
		this.view = view;
		this.interaction = interaction;
	}

	public void onClick(View v)
	{
		ActionManager.doAction(this.interaction.action, view.context);
		// The report carries the video's pid after the interaction action has run. Before any
		// video info there is no pid, and nothing is reported.
		if (view.videoInfo != null) {
			PollInteracionEntranceClickReportObj pollInteractionEntrance = new PollInteracionEntranceClickReportObj(view.videoInfo.getPid());
			pollInteractionEntrance.report();
		}
	}
}
