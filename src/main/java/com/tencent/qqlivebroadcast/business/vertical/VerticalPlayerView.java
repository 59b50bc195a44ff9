/*
 * Vertical live player view that inflates its layout, builds two component groups and routes
 * player events to them. The controller group (tips, portrait controller, watch record) is built
 * once in init. The composite group is rebuilt from the portrait or landscape container on each
 * orientation change. onGiftSent updates state by event type (video info, player info, poll
 * results, UI show and hide) and then usually forwards the event to both groups. attach must run
 * before anything emits through playerListener, because poll handling, the idle timer, the show
 * methods and the orientation rebuild all use the sink it stores.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.bulletscreen.view.DanmakuView;
import com.tencent.qqlivebroadcast.business.live.view.FullLivePlayerControllerView;
import com.tencent.qqlivebroadcast.business.livegift.view.LiveGiftAnimView;
import com.tencent.qqlivebroadcast.business.livegift.view.PlayerGiftPanelView;
import com.tencent.qqlivebroadcast.business.livegift.view.PopRankView;
import com.tencent.qqlivebroadcast.business.player.overlay.WatchRecordController;
import com.tencent.qqlivebroadcast.business.player.throttle.ViewRouter;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.InteractEntranceView;
import com.tencent.qqlivebroadcast.business.player.view.InteractionPanelView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerGestureControllView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerTipsView;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.business.player.view.SharePlatformView;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.recorder.views.ShareDialog;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveInteractivityPush;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.OrientSwitchExposeReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 竖屏直播播放器的View
 */
public class VerticalPlayerView extends OrientPlayerView {
    /**
     * Set from event 2 or 20012 payloads. Until then it is null, which blocks the share panel and
     * skips the poll field updates.
     */
    private VideoInfo videoInfo;
    /**
     * Last PlayerInfo seen on event 1; interceptBackPress treats null as not completed.
     */
    private PlayerInfo playerInfo;
    private VerticalComponent controllerComponent;
    private View bgView;
    private View bgView2;
    private PlayerGestureControllView gestureView;
    private VerticalPlayerControllerView controllerView;
    /**
     * Created on the first showSharePanel and reused; ShareCallbackListener dismisses it on
     * success.
     */
    ShareDialog shareDialog;
    /**
     * Looked up only when video info arrives, so showLandButton does nothing before that.
     */
    private View landButton;
    /**
     * Holds only the latest pid: it is cleared and refilled on each video info event, and a null
     * pid appends the text "null".
     */
    private StringBuffer pidBuffer = new StringBuffer();
    private PollResultListener messageListener;
    /**
     * Sink stored by attach; it is used to emit events and to attach rebuilt composites.
     */
    EventSink playerListener;
    /**
     * 客户端自动隐藏UI前的计数上限
     */
    private int hideDelay = 6;
    /**
     * 计数器
     */
    int idleCount = 0;

    public VerticalPlayerView(Context context) {
        super(context);
        init(context, true, null);
    }

    public VerticalPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, true, null);
    }

    public VerticalPlayerView(Context context, boolean portrait) {
        super(context);
        init(context, portrait, null);
    }

    /**
     * Wraps the whole inflated view in a group holding the vertical tips, the live tips, the
     * portrait controller and a watch record controller. The title is set here only if video info
     * has already arrived.
     */
    private VerticalComponent buildControllerComponent(View parent) {
        ComponentGroup controllerComponents = new ComponentGroup(parent);

        VerticalTipsView tipsTipsView = (VerticalTipsView) parent.findViewById(R.id.vertical_tips);
        controllerComponents.addComponent(tipsTipsView);

        PlayerTipsView tipsView = ((PlayerTipsView) parent.findViewById(R.id.live_tips_view));
        controllerComponents.addComponent(tipsView);

        controllerView = (VerticalPlayerControllerView) parent.findViewById(R.id.full_live_portrait_ctrl);
        if(null != videoInfo){
            controllerView.setTitle(videoInfo.getStreamId());
        }
        controllerComponents.addComponent(controllerView);

        controllerComponents.addComponent(new WatchRecordController(activity));

        return controllerComponents;
    }

    /**
     * Builds the composite for an orientation. A value of 1 wraps the portrait container with no
     * members, so that group handles no events and attaches nothing. Any other value wraps the
     * landscape container and adds nine landscape views as members.
     */
    public VerticalComponent buildComponent(View parent, int orient) {
        ComponentGroup components = null;

        // 1 为竖屏，其余为横屏
        if (orient == 1) {
            View v = parent.findViewById(R.id.portrait_composite);

            components = new ComponentGroup(v);
            // Uses the containers that init looked up, so init must find them before calling this.
            portraitComposite.setVisibility(View.VISIBLE);
            landComposite.setVisibility(View.GONE);
        } else {
            View container = parent.findViewById(R.id.land_composite);
            components = new ComponentGroup(container);

            // 礼物动画
            LiveGiftAnimView liveAnimView = (LiveGiftAnimView)parent.findViewById(R.id.layout_live_gift_anim);
            // This local shadows the controllerView field, which keeps pointing at the portrait
            // controller.
            FullLivePlayerControllerView controllerView = (FullLivePlayerControllerView) parent.findViewById(R.id.full_live_controller_view);
            PlayerTipsView tipsView = (PlayerTipsView) parent.findViewById(R.id.live_tips_view);
            // 手势与弹幕
            gestureView = (PlayerGestureControllView) parent.findViewById(R.id.live_gesture_controller_view);
            DanmakuView danmakuView = (DanmakuView) parent.findViewById(R.id.live_bullet_view);
            // 分享
            SharePlatformView shareView = (SharePlatformView) parent.findViewById(R.id.player_share_platform_view);
            // 打赏
            PlayerGiftPanelView giftView = (PlayerGiftPanelView) parent.findViewById(R.id.player_purchase_gift_panel_view);
            PopRankView playerView = (PopRankView) parent.findViewById(R.id.player_pop_rank_panel_view);
            // 互动
            InteractEntranceView interactEntryView = (InteractEntranceView) parent.findViewById(R.id.interact);
            InteractionPanelView interactionPannelView = (InteractionPanelView) parent.findViewById(R.id.player_interaction_panel_view);
            
            components.addComponent(liveAnimView);
            components.addComponent(controllerView);
            components.addComponent(gestureView);
            components.addComponent(danmakuView);
            components.addComponent(shareView);
            components.addComponent(giftView);
            components.addComponent(playerView);
            components.addComponent(interactEntryView);
            components.addComponent(interactionPannelView);
            
            landComposite.setVisibility(View.VISIBLE);
        }

        return components;
    }

    @Override
    public void attach(EventSink listener) {
        super.attach(listener);

        composite.attach(listener);
        controllerComponent.attach(listener);

        // Stored last. applyOrientation reuses it for rebuilt composites, so a rebuild before
        // attach passes null to them.
        playerListener = listener;
    }

    /**
     * constructor后必须调用的初始化方法
     */
    private void init(Context context, boolean portrait, AttributeSet attributeSet) {
        // Inflating with this view as root attaches the layout and returns this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ving_player_view, this);
        landComposite = findViewById(R.id.land_composite);
        portraitComposite = findViewById(R.id.portrait_composite);
        // The context must be a BaseActivity; any other context fails the cast.
        this.activity = (BaseActivity) context;
        // Must run before buildComponent and the setBackButtonVisible calls below, because it
        // assigns controllerView.
        controllerComponent = buildControllerComponent(view);
        if (portrait) {
            // Portrait hides the back button and landscape shows it, the same as in
            // applyOrientation.
            composite = buildComponent(view, 1);
            controllerView.setBackButtonVisible(false);
        } else {
            composite = buildComponent(view, 0);
            controllerView.setBackButtonVisible(true);
        }
        controllerView.setOrientButtonVisible(true);

        orientation = portrait ? 1 : 0;

        bgView = this.findViewById(R.id.vertical_bg);
        bgView2 = this.findViewById(R.id.vertical_bg_2);
    }

    /**
     * Returns true when the back press turned landscape back to portrait. This happens only when
     * orientation is not 1 (portrait) and playback is not complete, or when no player info has
     * arrived yet.
     */
    public boolean interceptBackPress() {
        boolean result = false;

        if (orientation != 1 && (playerInfo == null || !playerInfo.isCompletion())) {
            toggleOrientation();
            result = true;
        }

        return result;
    }

    @Override
    protected void applyOrientation(int orientation) {
        // Portrait hides the pager, restarts the idle countdown and hides the back button;
        // landscape shows the pager and the back button.
        if (1 == orientation) {
            if (null != viewPager) {
                viewPager.setVisibility(View.GONE);
            }
            idleCount = 0;
            controllerView.setBackButtonVisible(false);
        } else {
            if (null != viewPager) {
                viewPager.setVisibility(View.VISIBLE);
            }
            controllerView.setBackButtonVisible(true);
        }
        // The old group hides its container view before it is dropped. The new group is built from
        // this view and attached to the saved sink so its members receive events.
        composite.setVisibility(View.GONE);
        composite = null;
        composite = buildComponent(this, orientation);
        composite.setVisibility(View.VISIBLE);
        composite.attach(playerListener);
    }

    /**
     * Any value other than 1 is stored as 0. applyOrientation receives the raw value, and there only
     * exactly 1 counts as portrait.
     */
    public void resolveWidth(int orientation) {
        // For example, 2 is stored as 0 and applyOrientation(2) takes the landscape branch, so
        // both agree.
        this.orientation = 1 == orientation ? 1 : 0;
        applyOrientation(orientation);//手动切换
    }

    /**
     * Does nothing until video info exists. The dialog is built once from the video info of that
     * moment, and later video info does not rebuild it.
     */
    private void showSharePanel() {
        if (videoInfo == null) {
            return;
        }

        if (shareDialog == null) {
            ShareReqInfo shareInfo = new ShareReqInfo();
            shareInfo.pid = videoInfo.getPid();
            shareInfo.vid = videoInfo.getVid();
            shareInfo.sid = videoInfo.getPlayUrl();
            shareInfo.cid = videoInfo.getTitle();
            // If the video is neither live nor VOD, shareScene keeps its ShareReqInfo default.
            if(videoInfo.isLive()) {
                shareInfo.shareScene = ShareFacade.ShareScene.WATCH_LIVE;
            }else if(videoInfo.isVod()) {
            	if(videoInfo.getUiType() == PlayerViewUIType.CONCERT_REMIND)
            		shareInfo.shareScene = ShareFacade.ShareScene.WATCHING_VING_REMIND;
            	else
            		shareInfo.shareScene = ShareFacade.ShareScene.WATCHING_REMIND;
            }
            shareInfo.title = videoInfo.getStreamId();
            ShareItem shareItem = videoInfo.getShareItem();
            Logger.logWarn("VerticalPlayerView", "showSharePanel, shareInfo=" + shareInfo);

            shareDialog = new ShareDialog(activity, shareInfo, shareItem, new ShareCallbackListener(this));
        }

        shareDialog.show();
    }

    @Override
    public boolean onGiftSent(Event e) {
    	 // Superclass handling runs first and its return value is ignored.
    	 super.onGiftSent(e);

         switch (e.getType()) {
         case 1:{//这里只处理播放信息
             if (e.getPayload() instanceof PlayerInfo) {
                 playerInfo = (PlayerInfo) e.getPayload();
             }
             break;
         }
         case 2:
        case 20012:{//更新视频信息
            // The payload is cast directly, so it must be a VideoInfo or null. Null clears
            // videoInfo and skips the rest of this case.
            videoInfo = (VideoInfo) e.getPayload();
            if (videoInfo != null) {
                // VOD streams are handed to ActionManager as a ViewRouter URI and the method
                // returns false at once, so neither group sees this event.
                if(videoInfo.getPlayType() == VideoPlayType.TYPE_VOD){
                    ActionManager.doAction(ViewRouter.buildUri(videoInfo),activity);
                    return false;
                }

                setLiveId(videoInfo.getCoverImage());

                pidBuffer.delete(0, pidBuffer.length());
                pidBuffer.append(videoInfo.getPid());

                // Listeners are set again each time video info arrives. The whole view takes
                // LandClickListener only if the landscape button exists.
                landButton = this.findViewById(R.id.orient_land);

                if(landButton != null) {
                    landButton.setOnClickListener(new OrientSwitchClickListener(this));
                    this.setOnClickListener(new LandClickListener(this));
                }
            }
            break;
        }
        case 30604:{//轮询结果
            if (e.getPayload() instanceof LivePollModel) {
                LivePollModel model = (LivePollModel) e.getPayload();
                if (videoInfo != null) {
                    // Poll values are copied into videoInfo's extra fields as mapped here. This is
                    // skipped when no video info exists, but the status handling below still runs.
                    videoInfo.setExtraEndTime(model.playCount);
                    videoInfo.setExtraStartTime(model.likeNum);
                    videoInfo.setExtraPosition(model.popularity);

                    videoInfo.setLocked(model.giftUse);
                    videoInfo.setTrailer(model.likeOpen);
                }

                // Only status 1 and 3 emit events. Status 1 emits 20003, stores view count and
                // start time, then emits 20300 carrying videoInfo, which may be null. Status 3
                // emits 20003 then 11.
                switch (model.getLiveStatus()) {
                case 1://未开始
                    if (videoInfo != null && videoInfo.getPid() != null)
                        Logger.logInfo("VerticalPlayerView", "livpoll return live not start." + "pid:" + videoInfo.getPid());

                    playerListener.consume(Event.create(20003));

                    if (videoInfo != null) {
                        videoInfo.setExtraViewCount(model.attentNum);
                        videoInfo.setExtraDuration(model.getLiveStartTime());
                    }

                    playerListener.consume(Event.create(20300, videoInfo));
                    break;
                case 3://已结束
                    playerListener.consume(Event.create(20003));
                    playerListener.consume(Event.create(11));

                    if (videoInfo != null && videoInfo.getPid() != null)
                        Logger.logInfo("VerticalPlayerView", "livpoll return live end." + "pid:" + videoInfo.getPid());
                    break;
                }

                //将轮询数据回调给监听者
                if (messageListener != null) {
                    // Called for every poll model, whatever its status.
                    messageListener.onPollResult(model);
                }
            }
            break;
        }
        case 111001:{//切换横竖屏
            toggleOrientation();
            break;
        }
        case 111002:{//点击了分享
            showSharePanel();
            break;
        }
        case 111003:{//hide UI
        	bgView.setVisibility(View.GONE);
    		bgView2.setVisibility(View.GONE);
            break;
        }
        case 111004:{//显示UI
        	bgView.setVisibility(View.VISIBLE);
    		bgView2.setVisibility(View.VISIBLE);
            break;
        }
    }

    boolean handled = false;

    // A null composite ends handling with false before either group sees the event.
    if(null == composite) {
        return handled;
    }

    // The controller group always sees the event, but its result is ignored; only the composite's
    // answer is returned.
    controllerComponent.onGiftSent(e);
    handled = composite.onGiftSent(e);

    return handled;
  }
    
    /**
     * These three show methods only emit an event carrying the given payload through the sink from
     * attach, so attach must run first.
     */
    public void showGiftPanel(ActorItem actorItem) {
         playerListener.consume(Event.create(10901, actorItem));
         Logger.logInfo("VerticalPlayerView", "showGiftPanel actorItem=" + actorItem);
     }
     
     public void showInteractionPanel(String commentKey) {
         playerListener.consume(Event.create(10900, commentKey));
         Logger.logInfo("VerticalPlayerView", "showInteractionPanelView commentKey=" + commentKey);
     }
    
     public void showInteractEntrance(LiveInteractivityPush interactPush) {
         playerListener.consume(Event.create(10902, interactPush));
         // interactPush must be non-null, since it is logged with toString().
         Logger.logInfo("VerticalPlayerView", "setInteractEntranceView interactPush=" + interactPush.toString());
     } 


    /**
     * 实时返回轮询信息
     */
    public void setMessageListener(PollResultListener messageListener) {
        // Only one listener is kept: a new one replaces the old, and null turns the callbacks off.
        this.messageListener = messageListener;
    }

    //计时器
    public boolean checkIdleTimeout() {
        // Counts only in portrait with a sink attached; each call is one tick, and the result is
        // always false.
        if (playerListener != null && orientation == 1) {
            // The post-increment compares the old value. Starting from 0, calls with old values 0
            // to 6 pass silently. The eighth call (old value 7 > 6) emits 111003 and resets the
            // count to 0. Clicks also reset it through LandClickListener.
            if (idleCount++ > hideDelay) {
                idleCount = 0;
                playerListener.consume(Event.create(111003));
            }
        }
        return false;
    }
    
    public void showLandButton() {
        // Does nothing until video info has arrived and the button was found; each call that shows
        // the button sends an exposure report.
        if(landButton != null) {
            landButton.setVisibility(View.VISIBLE);
            
            //竖屏横切按钮出现曝光
            new OrientSwitchExposeReportObj().report();
        }
    }


}
