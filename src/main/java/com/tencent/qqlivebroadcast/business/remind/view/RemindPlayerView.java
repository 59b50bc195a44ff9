/*
 * Container view for the remind player that inflates a portrait or landscape layout, looks up its
 * child views and fans events out to them. onGiftSent first caches VideoInfo-derived state: the
 * live id, the report text and the cid list's video. It then offers the event to the cid list.
 * Only if the cid list returns false do the tips, controller, gesture, share, danmaku and pop rank
 * views receive it. The definition view and the watch record controller receive every event.
 * attach hands the same EventSink to the child views, and gesture and cid list callbacks become
 * events on that sink, some with report beans.
 */
package com.tencent.qqlivebroadcast.business.remind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.bulletscreen.view.DanmakuView;
import com.tencent.qqlivebroadcast.business.livegift.view.PopRankView;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.overlay.GestureCallback;
import com.tencent.qqlivebroadcast.business.player.overlay.PlayerGestureListener;
import com.tencent.qqlivebroadcast.business.player.overlay.WatchRecordController;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerView;
import com.tencent.qqlivebroadcast.business.player.view.PlayCidListRecycleWrapperView;
import com.tencent.qqlivebroadcast.business.player.view.PlayCidSelectionListener;
import com.tencent.qqlivebroadcast.business.player.view.PlayerDefinitionView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerGestureControllView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerTipsView;
import com.tencent.qqlivebroadcast.business.player.view.SharePlatformView;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerGestureClearScreenReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.RemindPlayerCidListBtnExposeReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

public class RemindPlayerView extends BasePlayerView implements GestureCallback, PlayCidSelectionListener {
	private RemindPlayerControllerView controllerView;
	private PlayerTipsView             tipsView;
	private PlayerGestureControllView  gestureView;
	private PlayerDefinitionView       definitionView;
	private SharePlatformView 		   sharePlatformView;
	private DanmakuView                danmakuView;
	/**
	 * Holds only the current pid. It is rewritten on each VideoInfo event of type 2 or 20012 and
	 * passed to the clear-screen report.
	 */
	private StringBuffer               reportText = new StringBuffer();
	private PopRankView                popRankView;
	private PlayCidListRecycleWrapperView cidListView;
	private VideoInfo                  videoInfo;
	private WatchRecordController      eventDispatcher;

	public RemindPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Both XML constructors always use the portrait layout.
		initViews(context, true);
	}

	public RemindPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context, true);
	}

    @Override
    public void stopPolling() {
        if(danmakuView != null) {
            danmakuView.stopDanmaku();
        }
        if(cidListView != null) {
            // Each child is null-checked; danmaku is stopped and the cid list refreshed.
            cidListView.refreshList();
        }
    }
	
	public RemindPlayerView(Context context, boolean isScreenVertical) {
		super(context);

		initViews(context, isScreenVertical);
	}
	
	private void initViews(Context context, boolean isScreenVertical) {
		if (isScreenVertical) {
			LayoutInflater.from(context).inflate(R.layout.layout_view_remind_player, this);
		} else {
			LayoutInflater.from(context).inflate(R.layout.layout_view_remind_player_land, this);
		}
		
		controllerView = (RemindPlayerControllerView) findViewById(R.id.controllerViewRemind);
		tipsView = (PlayerTipsView) findViewById(R.id.tipsViewRemind);
		gestureView = (PlayerGestureControllView) findViewById(R.id.gestureViewRemind);
		definitionView = (PlayerDefinitionView) findViewById(R.id.player_definition_view);
		danmakuView = (DanmakuView)findViewById(R.id.remindBulletView);
		// PlayerGestureListener is given this view, which implements GestureCallback.
		danmakuView.setGestureListener(new PlayerGestureListener(this));
		sharePlatformView = (SharePlatformView)findViewById(R.id.player_share_platform_view);
		cidListView = (PlayCidListRecycleWrapperView)findViewById(R.id.cid_list_recycle_wrap_view);
		cidListView.setItemListener(this);
		eventDispatcher = new WatchRecordController(context);

        popRankView = (PopRankView)findViewById(R.id.pop_rank_panel_view);
        // Portrait is full width, 347dp tall and pinned to the bottom. Landscape is full height,
        // 251dp wide and pinned bottom-right. The rules are added to the same params object after
        // the first setLayoutParams, and the call below re-applies it with those rules.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)popRankView.getLayoutParams();
        if(isScreenVertical) {
            lp.height = DisplayUtils.dpToPx(context, 347.0f);
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            popRankView.setLayoutParams(lp);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }else {
            lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.width = DisplayUtils.dpToPx(context, 251.0f);
            popRankView.setLayoutParams(lp);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        popRankView.setLayoutParams(lp);
        popRankView.setVertical(isScreenVertical);
	}

	@Override
	public boolean onGiftSent(final Event event) {
		// The base class sees the event before this view or its children.
		super.onGiftSent(event);
		switch (event.getType()) {
		case 2: {
			VideoInfo vi = (VideoInfo)event.getPayload();
			if(vi != null) {
				setLiveId(vi.getCoverImage());
				// setLength(0) drops the previous pid before appending, so the buffer never holds
				// more than one.
				reportText.setLength(0);
				reportText.append(vi.getPid());
			}
			break;
		}
		case 20000: {
			// Cached even when null; onListUpdated reads it to build its report.
			videoInfo = (VideoInfo)event.getPayload();
			if (videoInfo != null) {
				cidListView.updateVideoInfo(videoInfo);
			}
			break;
		}
        case 20012: {
            VideoInfo vi = (VideoInfo)event.getPayload();
            if(vi != null) {
                setLiveId(vi.getCoverImage());
                reportText.setLength(0);
                reportText.append(vi.getPid());
            }
            break;
        }
		default: {
			break;
		}
		}
		
		// A true return from the cid list withholds the event from the six views in this block,
		// while definitionView and eventDispatcher still get it. The method itself always returns
		// false.
		if (!cidListView.onGiftSent(event)) {
			tipsView.onGiftSent(event);
			controllerView.onGiftSent(event);
			gestureView.onGiftSent(event);
			sharePlatformView.onGiftSent(event);
			danmakuView.onGiftSent(event);
            popRankView.onGiftSent(event);
		}
		definitionView.onGiftSent(event);
		eventDispatcher.onGiftSent(event);
		return false;
	}

	@Override
	public void attach(EventSink eventListener) {
		super.attach(eventListener);
		// eventDispatcher is not attached; it only receives events through onGiftSent.
		controllerView.attach(eventListener);
		gestureView.attach(eventListener);
		definitionView.attach(eventListener);
		sharePlatformView.attach(eventListener);
		danmakuView.attach(eventListener);
		tipsView.attach(eventListener);
        popRankView.attach(eventListener);
        cidListView.attach(eventListener);
	}
	
	@Override
	public void onSwipeRight() {
		// Each swipe emits its own event type (10026 right, 10027 left) and reports the current
		// pid with false. Before attach sets eventListener, swipes do nothing.
		if(eventListener != null) {
			eventListener.consume(Event.create(10026));
			new PlayerGestureClearScreenReportObj(reportText.toString(), false).report();
		}
	}

	@Override
	public void onSwipeLeft() {
		if(eventListener != null) {
			eventListener.consume(Event.create(10027));
			new PlayerGestureClearScreenReportObj(reportText.toString(), false).report();
		}
	}
	
	@Override
	public void onTap() {
		if(eventListener != null) {
			// A tap emits event 10005 and sends no report.
			eventListener.consume(Event.create(10005));
		}
	}

	@Override
	public void onListUpdated() {
		// Reports only after event 20000 has delivered a video with a non-empty title.
		if (videoInfo != null && !videoInfo.getTitle().isEmpty()) {
            new RemindPlayerCidListBtnExposeReportObj(videoInfo.getTitle()).report();
		}
	}

	@Override
	public void onScrolled(int dy) {
		// Logs the scroll delta, then emits 11100, which BottomControlEventTask uses to hide the
		// cid list button.
		Logger.logInfo("RemindPlayerView", "onFailure: 返回的错误码 " + dy);
		if (eventListener != null) {
			eventListener.consume(Event.create(11100));
		}
	}
}
