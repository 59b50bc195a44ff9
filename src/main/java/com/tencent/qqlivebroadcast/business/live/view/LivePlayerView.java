/*
 * Live player view that inflates a portrait or landscape layout, keeps its child panels and acts
 * as a hub for player events. onGiftSent handles a few event types itself, then passes every event
 * to each child and to the watch-record helper. attach hands the event sink to most children, and
 * this view sends its own events through eventListener. Swipes and taps from the danmaku layer
 * become events, and swipes also send a clear-screen report tagged with the current pid.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.bulletscreen.view.DanmakuView;
import com.tencent.qqlivebroadcast.business.livegift.view.LiveGiftAnimView;
import com.tencent.qqlivebroadcast.business.livegift.view.PlayerGiftPanelView;
import com.tencent.qqlivebroadcast.business.livegift.view.PopRankView;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.overlay.GestureCallback;
import com.tencent.qqlivebroadcast.business.player.overlay.PlayerGestureListener;
import com.tencent.qqlivebroadcast.business.player.overlay.WatchRecordController;
import com.tencent.qqlivebroadcast.business.player.throttle.ViewRouter;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerGestureControllView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerTipsView;
import com.tencent.qqlivebroadcast.business.player.view.SharePlatformView;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerGestureClearScreenReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

public class LivePlayerView extends BasePlayerView implements GestureCallback, LoadFinishListener {
    /**
     * Holds the pid of the latest live video and is the tag for swipe reports. It stays empty
     * until a video-info event sets it.
     */
    private StringBuffer reportText = new StringBuffer();
    private Context context;
    private DanmakuView danmakuView;
    private FullLivePlayerControllerView controllerView;
    private PlayerTipsView tipsView;
    private PlayerGestureControllView gestureView;
    private SharePlatformView sharePlatformView;
    /**
     * Gets every event in onGiftSent but is not given the sink in attach.
     */
    private WatchRecordController playerHelper;
    private PopRankView popRankView;
    private LiveGiftAnimView giftAnimView;
    private VideoInfo videoInfo;
    private PlayerGiftPanelView giftPanelView;

    public LivePlayerView(Context context) {
        super(context);
        initView(context, true, null);
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, true, attrs);
    }

    public LivePlayerView(Context context, boolean isPortrait) {
        super(context);
        initView(context, isPortrait, null);
    }

    private void initView(Context context, boolean isPortrait, AttributeSet attrs) {
        View view ;
        if (isPortrait){
            view = LayoutInflater.from(context).inflate(R.layout.layout_full_live_player_view_vertical, this);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_full_live_player_view_land, this);
        }
        this.context = context;
        controllerView = (FullLivePlayerControllerView) view.findViewById(R.id.full_live_controller_view);
        tipsView = (PlayerTipsView) view.findViewById(R.id.live_tips_view);
        gestureView = (PlayerGestureControllView) view.findViewById(R.id.live_gesture_controller_view);
        danmakuView = (DanmakuView) view.findViewById(R.id.live_bullet_view);
        // This view implements GestureCallback and is passed as the callback for gestures on the
        // danmaku layer.
        danmakuView.setGestureListener(new PlayerGestureListener(this));
        sharePlatformView = (SharePlatformView) view.findViewById(R.id.player_share_platform_view);
        giftPanelView = (PlayerGiftPanelView) view.findViewById(R.id.player_purchase_gift_panel_view);
        popRankView = (PopRankView) view.findViewById(R.id.player_pop_rank_panel_view);
        giftAnimView = (LiveGiftAnimView) view.findViewById(R.id.layout_live_gift_anim);

        playerHelper = new WatchRecordController(context);
    }

    @Override
    public boolean onGiftSent(Event event) {
        super.onGiftSent(event);

        // For types 2 and 20012 the payload must be a VideoInfo or null, and it replaces the
        // stored videoInfo even when null.
        switch (event.getType()) {
            case 2:
            case 20012:
                videoInfo = (VideoInfo) event.getPayload();
                if(videoInfo != null){
                    // VOD videos are opened through ActionManager with a ViewRouter URI. The early
                    // return means no child sees this event.
                    if (videoInfo.getPlayType() == VideoPlayType.TYPE_VOD) {
                        ActionManager.doAction(ViewRouter.buildUri(videoInfo), context);
                        return false;
                    } else {
                        // For live video the cover image is passed to setLiveId, and reportText is
                        // reset to the pid.
                        setLiveId(videoInfo.getCoverImage());
                        reportText.delete(0, reportText.length());
                        reportText.append(videoInfo.getPid());
                    }
                }
                break;

            case 30604:      //刷新直播相关信息
                // Poll values go into setters with unrelated names: giftUse to setLocked and
                // likeOpen to setTrailer. That is the same pairing PollRefreshTask and
                // BottomRefreshTask pass to setLiveControlVisibility.
                if (event.getPayload() instanceof LivePollModel) {
                    LivePollModel model = (LivePollModel) event.getPayload();
                    if(videoInfo != null){
                        videoInfo.setExtraEndTime(model.playCount);
                        videoInfo.setExtraStartTime(model.likeNum);
                        videoInfo.setExtraPosition(model.popularity);
                        videoInfo.setLocked(model.giftUse);
                        videoInfo.setTrailer(model.likeOpen);
                    }
                    switch (model.getLiveStatus()) {
                        // Status 1: emits 20003, stores attentNum and the live start time, then
                        // emits 20300 with videoInfo, which can be null.
                        case 1:
                            if(videoInfo != null && videoInfo.getPid() != null)
                                Logger.logInfo("LivePlayerView","livpoll return live not start.pid:" + videoInfo.getPid());
                            eventListener.consume(Event.create(20003));
                            if(videoInfo != null){
                                videoInfo.setExtraViewCount(model.attentNum);
                                videoInfo.setExtraDuration(model.getLiveStartTime());
                            }
                            eventListener.consume(Event.create(20300, videoInfo));
                            break;
                        // Status 3 emits 20003 and then 11. Statuses other than 1 and 3 emit
                        // nothing.
                        case 3:
                            eventListener.consume(Event.create(20003));
                            eventListener.consume(Event.create(11));

                            if(videoInfo != null && videoInfo.getPid() != null)
                                Logger.logInfo("LivePlayerView","livpoll return live end.pid:" + videoInfo.getPid());

                            break;
                    }

                }
                break;

        }
        // Every event, handled above or not, reaches these nine receivers in this order, except a
        // VOD video event.
        controllerView.onGiftSent(event);
        tipsView.onGiftSent(event);
        gestureView.onGiftSent(event);
        sharePlatformView.onGiftSent(event);
        giftPanelView.onGiftSent(event);
        popRankView.onGiftSent(event);
        giftAnimView.onGiftSent(event);
        danmakuView.onGiftSent(event);
        playerHelper.onGiftSent(event);
        // Every path returns false.
        return false;
    }

    /**
     * Emits 10901 with the actor through eventListener, which is not null-checked here.
     */
    public void showGiftPanel(ActorItem actorItem){
        eventListener.consume(Event.create(10901, actorItem));

        Logger.logInfo("LivePlayerView", "showGiftPanel actorItem=" + actorItem);
    }

    /**
     * Passes the sink to the parent and to eight children; playerHelper is left out.
     */
    @Override
    public void attach(EventSink sink) {
        super.attach(sink);
        controllerView.attach(sink);
        gestureView.attach(sink);
        sharePlatformView.attach(sink);
        giftPanelView.attach(sink);
        popRankView.attach(sink);
        giftAnimView.attach(sink);
        danmakuView.attach(sink);
        tipsView.attach(sink);

    }

    /**
     * Stops the danmaku and refreshes the pop rank; neither step runs if that view is null.
     */
    @Override
    public void stopPolling() {
        if (danmakuView != null) {
            danmakuView.stopDanmaku();
        }

        if(popRankView!=null){
            popRankView.refreshRank();
        }

    }

    /**
     * Emits 10026 and reports a clear-screen gesture with the pid. Both swipes pass false, and
     * nothing happens without a listener.
     */
    @Override
    public void onSwipeRight() {
        if (eventListener != null) {
            eventListener.consume(Event.create(10026));
            new PlayerGestureClearScreenReportObj(reportText.toString(), false).report();
        }
    }

    /**
     * Emits 10027 and sends the same report as a right swipe.
     */
    @Override
    public void onSwipeLeft() {
        if (eventListener != null) {
            eventListener.consume(Event.create(10027));
            new PlayerGestureClearScreenReportObj(reportText.toString(), false).report();
        }
    }
    /**
     * A tap only emits 10005, with no report.
     */
    @Override
    public void onTap() {
        if(eventListener!=null){
            eventListener.consume(Event.create(10005));
        }
    }

}
