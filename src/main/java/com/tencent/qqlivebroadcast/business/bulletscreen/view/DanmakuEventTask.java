/*
 * Runs one player Event against a DanmakuView, dispatching on the event type to drive the view's
 * content wrapper, input manager and buttons. It reads and writes the view's shared fields, such
 * as playerInfo, videoInfo, userType and the danmaku switch. Cases 1 and 2 store the player and
 * video info that later cases read; some of those cases check for null first. Unknown types fall
 * to default and do nothing.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.chickendinnerdanmaku.constant.CommentShortCutType;
import com.tencent.chickendinnerdanmaku.constant.CommentUserType;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftSendRequest;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.throttle.ViewAnimations;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.BulletScreenViewOpenCommentInputReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 弹幕处理各种event请求
 */
class DanmakuEventTask implements Runnable {

	final DanmakuView danmakuView;
	final Event event;

	DanmakuEventTask(DanmakuView danmakuView, Event event) {
		this.danmakuView = danmakuView;
		this.event = event;
	}

	@Override public void run() {
		switch (event.getType()) {
			case 1 :
				danmakuView.playerInfo = (PlayerInfo) event.getPayload();
				// For local file playback the danmaku input manager is dismissed as soon as the
				// player info arrives.
				if (danmakuView.playerInfo.getUiType() == PlayerViewUIType.LOCAL_FILE) {
					danmakuView.danmakuManager.dismiss();
				}
				break;
			case 2 :
				danmakuView.videoInfo = (VideoInfo) event.getPayload();
				// A null payload clears videoInfo and skips the rebind, leaving the content
				// wrapper as it was.
				if (danmakuView.videoInfo != null) {
					Logger.logDebug("start comment!vid:" + danmakuView.videoInfo.getVid() + " pid:"
							+ danmakuView.videoInfo.getPid());
					// Layout follows the new video's full-screen flag before comments restart.
					danmakuView.updateLayoutMode(danmakuView.videoInfo.isFullScreen());
					// Stop and start bracket the rebind, then the live's danmaku key goes to the loader.
					danmakuView.contentWrapper.stop();
					// The actor's account id is used as the vuid; if the actor, its userinfo or
					// its account is missing, an empty string is passed instead.
					String vuid = (danmakuView.videoInfo.getActor() == null
							|| danmakuView.videoInfo.getActor().userinfo == null
							|| danmakuView.videoInfo.getActor().userinfo.account == null)
							? ""
							: danmakuView.videoInfo.getActor().userinfo.account.id;
					// The target id is worked out by the view's getTargetId from its current
					// request type and the new video.
					danmakuView.contentWrapper.showComments(
							danmakuView.getTargetId(danmakuView.reqType, danmakuView.videoInfo),
							danmakuView.reqType, danmakuView.videoInfo.getPlayType(), vuid,
							danmakuView.videoInfo.getPid(), danmakuView.videoInfo.getActor());
					// Visibility is restored here because cases 11, 12 and 20300 set the view to
					// GONE.
					danmakuView.setVisibility(View.VISIBLE);
					danmakuView.contentWrapper.start();
					// The video's share text is added as a local comment only after the wrapper
					// has started.
					danmakuView.contentWrapper.addLocalComment(danmakuView.videoInfo.getShareText());
				}
				break;
			// These three event types share one path: the input manager closes and the whole view
			// is removed from layout with GONE.
			case 11 :
			case 12 :
			case 20300 :
				danmakuView.danmakuManager.dismiss();
				danmakuView.setVisibility(View.GONE);
				break;
			// 101 resumes and 102 pauses the comment stream without rebinding it.
			case 101 :
				danmakuView.contentWrapper.resume();
				break;
			case 102 :
				danmakuView.contentWrapper.pause();
				break;
			// 200 sets the wrapper's playback position from the payload's start position, while
			// 201 seeks to it.
			case 200 :
				danmakuView.contentWrapper.setPlaybackPosition(((PlayerInfo) event.getPayload()).getStartPosition());
				danmakuView.roomId = ((PlayerInfo) event.getPayload()).getStartPosition();
				break;
			case 201 :
				PlayerInfo playerInfo = (PlayerInfo) event.getPayload();
				danmakuView.contentWrapper.seekTo(playerInfo.getStartPosition());
				danmakuView.roomId = playerInfo.getStartPosition();
				break;
			case 10002 :
				// The payload must be a boxed Long; an Integer payload throws ClassCastException
				// here, and a null one throws NullPointerException on unboxing.
				long seekTo = (long) event.getPayload();
				danmakuView.contentWrapper.seekTo(seekTo);
				danmakuView.roomId = seekTo;
				break;
			case 10005 :
				// Closing an open input also sends event 10006 with ShowType.Large; nothing is
				// sent when the input was already closed.
				if (danmakuView.danmakuManager.isShowing()) {
					danmakuView.danmakuManager.dismiss();
					danmakuView.playerListener.consume(Event
							.create(10006,
									BasePlayerControllerView.ShowType.Large));
				}
				// Reported only for a watcher with the danmaku switch on whose open-comment button
				// is not visible; this report passes false, where the click listener passes true.
				if (danmakuView.userType == CommentUserType.TYPE_WATCHER && danmakuView.danmakuSwitchOn
						&& danmakuView.openCommentButton.getVisibility() != View.VISIBLE) {
					new BulletScreenViewOpenCommentInputReportObj(
							danmakuView.videoInfo.isLive() ? 0 : 1, danmakuView.videoInfo.getPid(), false).report();
				}
				break;
			// The comment stream stops here; only a later event 2 in this task starts it again.
			case 10010 :
			case 20003 :
				Logger.logDebug("Stop getting comment");
				danmakuView.contentWrapper.stop();
				break;
			case 10026 :
				// 10026 slides the view out only from VISIBLE, while 10027 slides it back only
				// from INVISIBLE; both skip local file playback and a missing player info.
				if (danmakuView.playerInfo != null
						&& danmakuView.playerInfo.getUiType() != PlayerViewUIType.LOCAL_FILE
						&& danmakuView.getVisibility() == View.VISIBLE) {
					ViewAnimations.hideRight(danmakuView.context, danmakuView);
					InputMethodManager imm = (InputMethodManager) danmakuView.context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The soft keyboard is hidden, using this view's window token, only while the
					// input method manager reports itself active.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(danmakuView.getWindowToken(), 0);
					}
				}

				break;
			case 10027 :
				if (danmakuView.playerInfo != null
						&& danmakuView.playerInfo.getUiType() != PlayerViewUIType.LOCAL_FILE
						&& danmakuView.getVisibility() == View.INVISIBLE) {
					ViewAnimations.showRight(danmakuView.context, danmakuView);
				}

				break;
			case 10701 :
				// Gift danmaku is shown only for a live play type with a gift and known video
				// info; other payloads and play types are ignored.
				if (event.getPayload() instanceof GiftSendRequest) {
					GiftSendRequest request = (GiftSendRequest) event.getPayload();
					if (request != null && request.getGift() != null && danmakuView.videoInfo != null
							&& danmakuView.videoInfo.getPlayType() == VideoPlayType.TYPE_LIVE) {
						// combo 0 sends a single-gift danmaku; any other value sends a combined
						// gift with its send type and combo session key.
						if (request.getGift().combo == 0) {//单品礼物
							danmakuView.contentWrapper.showGift(request.getGift(), request.getActorItem(),
									request.getCount());
						} else {//组合礼物
							danmakuView.contentWrapper.showGiftWithCount(request.getGift(), request.getActorItem(),
									request.getCount(), request.getMultiple(), request.getTitle());
						}

						// Per-delta gift comments are sent only when the request multiple (its send type) is not 1.
						if (request.getRtDeltas() != null && request.getMultiple() != 1) {
							for (RTDelta rtDelta : request.getRtDeltas()) {
								danmakuView.contentWrapper.sendGift(rtDelta);
							}
						}
					}
				}
				break;
			// 20006 only closes the input manager, leaving the view and the comment stream as they
			// are.
			case 20006 :
				danmakuView.danmakuManager.dismiss();
				break;
			case 30604 :
				if (event.getPayload() instanceof LivePollModel) {
					LivePollModel pollModel = (LivePollModel) event.getPayload();
					// The shortcut button shows only for a watcher of the live shortcut type when
					// the poll enables quick danmaku and the switch is on; every other combination
					// sets it to GONE.
					if (danmakuView.userType == CommentUserType.TYPE_WATCHER
							&& danmakuView.shortCutType == CommentShortCutType.TYPE_SHORT_CUT_lIVE_WATCHER) {
						if (pollModel.quickDanmuOpen && danmakuView.danmakuSwitchOn) {
							danmakuView.shortcutButton.setVisibility(View.VISIBLE);
						} else {
							danmakuView.shortcutButton.setVisibility(View.GONE);
						}
					} else {
						danmakuView.shortcutButton.setVisibility(View.GONE);
					}
					// Top gift visibility follows the poll's giftUse flag whatever the user type.
					danmakuView.contentWrapper.setTopGiftVisible(pollModel.giftUse);
				}
				break;
			case 30901 :
				// Only a Boolean payload changes the confirm state; anything else, including null,
				// leaves it unchanged.
				if (event.getPayload() instanceof Boolean) {
					boolean isConfirm = (boolean) event.getPayload();
					danmakuView.contentWrapper.setConfirm(isConfirm);
				}
				break;
			case 32000 :
				// Same guard: only a Boolean payload changes the danmaku switch.
				if (event.getPayload() instanceof Boolean) {
					danmakuView.setDanmakuSwitch((boolean) event.getPayload());
				}
				break;
			default :
				break;
		}
	}
}
