/*
 * Danmaku content view for gifts and live comments: it builds gift danmaku, hands them to the
 * presenter started in bindData, and reacts to the presenter's show and hide callbacks. bindData
 * should run first, since it starts the presenter and stores the play type, ids and text buffer
 * that onDanmakuShown reports with. When a gift danmaku is hidden, the view sends event 30605 with
 * the gift details to the attached EventSink, directly for own gifts and through a posted
 * GiftDanmakuTask for pushed ones.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.tencent.chickendinnerdanmaku.comment.AbstractPresenter;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.model.GiftDanmakuContent;
import com.tencent.chickendinnerdanmaku.model.PushGiftDanmakuContent;
import com.tencent.chickendinnerdanmaku.view.BaseDanmakuContentView;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.bulletscreen.factory.DanmakuContentFactory;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.throttle.AccountReporter;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

/**
 * 礼物动效、直播弹幕显示view
 */
public class TopGiftDanmakuView extends BaseDanmakuContentView implements EventSource {

	/**
	 * Set by attach and package-visible for GiftDanmakuTask; while it is null, neither hide path
	 * sends an event.
	 */
	EventSink playerEventListener;
	/**
	 * Passed into every gift danmaku created here and applied again to own gifts on hide; false
	 * until setShowOwnGift is called.
	 */
	private boolean showOwnGift;
	private VideoPlayType playType;
	/**
	 * Kept as strings and parsed to long only when a danmaku is shown.
	 */
	private String roomId;
	private String programId;
	/**
	 * Its text at show time goes into each report.
	 */
	private StringBuffer textBuffer;
	/**
	 * Package-visible for GiftDanmakuTask; own-gift events are sent only once it is set.
	 */
	ActorInfo anchorInfo;

	public TopGiftDanmakuView(Context context) {
		super(context);
		init(context, null);
	}

	public TopGiftDanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.layout_top_gift_danmaku, this);
	}

	/**
	 * 初始化，弹幕分发与显示presenter
	 */
	public void bindData(DanmakuPresentType contentType, VideoPlayType playType, String roomId, String programId,
			StringBuffer textBuffer, String targetId, CommentReqType reqType,
			List<AbstractPresenter> presenters) {
		super.startPresenter(contentType, targetId, reqType, presenters);
		this.playType = playType;
		this.roomId = roomId;
		this.programId = programId;
		this.textBuffer = textBuffer;
	}

	/**
	 * 回调
	 */
	@Override public void onDanmakuHidden(DanmakuContent content) {
		// Own gift payload order is gift info, anchor, sender nickname, gift id, matching
		// GiftDanmakuTask except that it puts an effect id in the last slot.
		if (content instanceof GiftDanmakuContent) {
			GiftDanmakuContent giftContent = (GiftDanmakuContent) content;
			if (playerEventListener != null && anchorInfo != null) {
				playerEventListener
						.consume(Event.create(30605, new Object[]{giftContent.getGiftInfo(),
								anchorInfo, giftContent.getSenderNickName(), giftContent.getGiftId()}));
			}
			// Visibility is set from showOwnGift even when no event was sent.
			giftContent.setVisible(showOwnGift);
		} else if (content instanceof PushGiftDanmakuContent) {
			PushGiftDanmakuContent pushDanmaku = (PushGiftDanmakuContent) content;
			// A push gift triggers an effect only when its detail exists and showEffectAnimation is above
			// 0.
			if (playerEventListener != null && pushDanmaku.getGiftDetail() != null
					&& pushDanmaku.getGiftDetail().showEffectAnimation > 0) {
				// A GiftInfo is built from the push detail: effect id, gift id and icon come from
				// the detail, the effect text and combo count from the danmaku. The count is
				// narrowed to short, so 70000 becomes 4464.
				GiftInfo giftInfo = new GiftInfo();
				giftInfo.strEffectId = pushDanmaku.getGiftDetail().sfx;
				giftInfo.strGiftId = pushDanmaku.getGiftDetail().id;
				giftInfo.strGiftUrl = pushDanmaku.getGiftDetail().icon;
				giftInfo.strEffectDes = pushDanmaku.getEffectDesc();
				giftInfo.wNum = (short) pushDanmaku.getComboCount();
				// The event is posted to the view's message queue rather than sent inside the
				// callback, so it runs later on the UI thread.
				post(new GiftDanmakuTask(this, giftInfo, pushDanmaku));
			}
		}
	}

	@Override public void onDanmakuShown(DanmakuContent content) {
		// Nothing is reported when content, playType or roomId is null. A non-numeric roomId, or a
		// null or non-numeric programId, is logged and reported as 0, so "123" and "abc" give 123
		// and 0.
		long roomId = 0, pid = 0;
		if (content != null && playType != null && this.roomId != null) {
			try {
				roomId = Long.parseLong(this.roomId);
			} catch (Exception e) {
				Logger.logError("TopGiftDanmakuView", e);
			}
			try {
				pid = Long.parseLong(programId);
			} catch (Exception e) {
				Logger.logError("TopGiftDanmakuView", e);
			}
			// The account has type 0 and the content's vuid as text; the report key is "danmaku-"
			// followed by the content type.
			Account account = new Account(0, String.valueOf(content.getVuid()));
			AccountReporter.report(context, "danmaku-" + content.getContentType(), roomId, pid,
					account, textBuffer.toString());
		}
	}

	@Override public void attach(EventSink listener) {
		this.playerEventListener = listener;
	}

	/**
	 * 发送礼物弹幕
	 */
	public void sendGiftDanmaku(GiftItemLive gift, ActorItem sender, int count) {
		// Without a presenter the call is ignored.
		if (presenter != null) {
			String nickName = "";
			// A missing sender or an empty name gives an empty nickname.
			if (sender != null && !TextUtils.isEmpty(sender.name)) {
				nickName = sender.name;
			}
			// Long.parseLong throws for a missing or non-numeric logged-in user id; the exception
			// is logged and no danmaku is posted. The count is narrowed to short.
			try {
				GiftDanmakuContent content = DanmakuContentFactory
						.createGiftDanmaku(LoginManager.getInstance().getInnerNickName(), nickName,
								getResources().getString(R.string.comment_self_nickname), gift,
								Long.parseLong(LoginManager.getInstance().getInnerUserId()),
								(short) count, showOwnGift);
				presenter.postDanmaku(content);
			} catch (Exception e) {
				Logger.logError("TopGiftDanmakuView", e);
			}
		}
	}

	/**
	 * 推送礼物弹幕显示
	 */
	public void sendGiftPushDanmaku(GiftItemLive gift, ActorItem sender, int count, int pushType, String pushId) {
		// Push type 2 is skipped entirely; any other type is built like sendGiftDanmaku, with the
		// push type and push id added.
		if (presenter != null && pushType != 2) {
			String nickName = "";
			if (sender != null && !TextUtils.isEmpty(sender.name)) {
				nickName = sender.name;
			}
			try {
				PushGiftDanmakuContent content = DanmakuContentFactory
						.createGiftPushDanmaku(LoginManager.getInstance().getInnerNickName(), nickName,
								getResources().getString(R.string.comment_self_nickname), gift,
								Long.parseLong(LoginManager.getInstance().getInnerUserId()),
								(short) count, showOwnGift, pushType, pushId);
				presenter.postDanmaku(content);
			} catch (Exception e) {
				Logger.logError("TopGiftDanmakuView", e);
			}
		}
	}

	public void setAnchorInfo(ActorInfo anchorInfo) {
		this.anchorInfo = anchorInfo;
	}

	/**
	 * Affects only gift danmaku created or hidden after the call.
	 */
	public void setShowOwnGift(boolean showOwnGift) {
		this.showOwnGift = showOwnGift;
	}
}
