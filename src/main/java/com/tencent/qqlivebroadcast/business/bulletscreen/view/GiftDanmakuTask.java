/*
 * Runnable, posted by TopGiftDanmakuView when a push gift danmaku is hidden, that sends event
 * 30605 to the view's player event listener.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import com.tencent.chickendinnerdanmaku.model.PushGiftDanmakuContent;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftInfo;

class GiftDanmakuTask implements Runnable {
	final TopGiftDanmakuView view;
	final GiftInfo giftInfo;
	final PushGiftDanmakuContent giftDanmaku;

	GiftDanmakuTask(TopGiftDanmakuView view, GiftInfo giftInfo, PushGiftDanmakuContent giftDanmaku) {
		this.view = view;
		this.giftInfo = giftInfo;
		this.giftDanmaku = giftDanmaku;
	}

	@Override public void run() {
		// The payload array keeps a fixed order: gift info, the view's anchor info, sender
		// nickname, effect id; the listener and anchor are read at run time.
		view.playerEventListener.consume(Event.create(30605,
				new Object[]{giftInfo, view.anchorInfo, giftDanmaku.getSenderNickName(),
						giftDanmaku.getEffectId()}));
	}
}
