/*
 * Click listener for the prepare layout whose behavior depends on the type fixed at construction.
 * Type 1 runs the Action through ActionManager with the layout's context, and type 2 shows the
 * DialogCard's error card. Any other type only logs.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.View;

import com.tencent.qqlivebroadcast.business.live.LiveErrorUtils;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DialogCard;
import com.tencent.qqlivebroadcast.log.Logger;

class StartRecordActionClickListener implements View.OnClickListener {
	
	final DialogCard card;
	final Action action;
	final StartRecordPrepareLayout layout;
	final int type;

	StartRecordActionClickListener(StartRecordPrepareLayout prepareLayout, int actionType, Action clickAction, DialogCard dialogCard) {
		this.layout = prepareLayout;
		this.type = actionType;
		this.action = clickAction;
		this.card = dialogCard;
	}

	@Override
	public void onClick(View view) {
		Logger.logDebug("StartRecordPrepareLayout", "setOnClickListener  type=" + this.type);
		// card is dereferenced only for type 2, and action is passed on only for type 1.
		if (this.type == 1) {
			ActionManager.doAction(this.action, this.layout.context);
			Logger.logDebug("StartRecordPrepareLayout", "action = " + this.action);
		} else if (this.type == 2) {
			LiveErrorUtils.showErrorCard(this.card.errMsgNotifyType, this.card.msgNotifyCard);
		}
	}
}
