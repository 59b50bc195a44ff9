/*
 * Acts as a player sidebar for sending live gifts to one or more actors. Events 2 and 20012 take a
 * VideoInfo, build a GiftActorEntry from it and ask GiftPanelPresenter to load gifts. The
 * presenter answers through onGiftListLoaded, which inflates the gift list and, when actors come
 * back, an actor chooser; only one of the two is visible at a time. Picking an actor switches to
 * the gift list, and dismiss switches back to the chooser. A recipient named by a push (event
 * 10902) is kept for a time window, and event 10700 either preselects it in the chooser or clears
 * it once the window has passed.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.livegift.effect.GiftListListener;
import com.tencent.qqlivebroadcast.business.livegift.effect.GiftPanelPresenter;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftActorEntry;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftSendRequest;
import com.tencent.qqlivebroadcast.business.livegift.reporter.LivePlayerPropsChargeClickReportObj;
import com.tencent.qqlivebroadcast.business.livegift.helper.LiveGiftTextHelper;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.overlay.ClickNavigableSidebarController;
import com.tencent.qqlivebroadcast.business.player.overlay.SidebarVisibilityCallback;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.business.player.view.ClickNavigateblePlayerSiderbar;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveInteractivityPush;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.InteractPanelClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.LivePlayerPushActorPresentBoxOpenReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.HashMap;
import java.util.List;

public class PlayerGiftPanelView extends ClickNavigateblePlayerSiderbar implements GiftListListener, ActorSelectListener,
		GiftPanelCallback, SidebarVisibilityCallback, VerticalComponent {

    private Context context;
    private GiftPanelPresenter giftPresenter;

    private PurchaseGiftListView giftListView;
    private GiftSendActorChoiceView actorChoiceView;

    /**
     * True only when the last load returned at least one actor; passed to bindGiftData and
     * published as event 30901.
     */
    private boolean hasActorList;
    private GiftActorEntry giftInfo;
    VideoInfo videoInfo;
    /**
     * Set by events 10901 and 10902, and cleared by event 10700 once the push window has passed.
     */
    ActorItem selectedActor;

    private long pushReceivedTime;//收到push 时间
    private int pushDurationSeconds;//push 有效期

    public PlayerGiftPanelView(Context context) {
        super(context);
        initView(context,null);
    }

    public PlayerGiftPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Without attrs (the code-built constructor) or without the attribute, the vertical layout
        // and its animations are used.
        boolean isVertical = true;
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.sidebarOrientation);
            isVertical = typedArray.getBoolean(0, true);
            typedArray.recycle();
        }
        Animation showAnimation;
        Animation hideAnimation;
        if(isVertical) {
            LayoutInflater.from(context).inflate(R.layout.layout_gift_panel_view_vertical, this);

            showAnimation = AnimationUtils.loadAnimation(context, R.anim.control_extends_in_gift_panel);
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.control_extends_out_gift_panel);
        }else {
            LayoutInflater.from(context).inflate(R.layout.layout_gift_panel_view_land, this);

            showAnimation = AnimationUtils.loadAnimation(context, R.anim.right_in);
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.right_out);
        }
        this.context = context;
        // The sidebar controller gets the chosen show and hide animations, with this view as both
        // its content and its callback.
        this.sideBar = new ClickNavigableSidebarController(context, this, BasePlayerControllerView.ShowType.GiftList, showAnimation, hideAnimation, this);
        // 创建Presenter
        giftPresenter = new GiftPanelPresenter(context, this);
        
        // Only the hide animation gets this listener, so showing the panel is not observed by
        // PanelAnimationReportListener.
        hideAnimation.setAnimationListener(new PanelAnimationReportListener(this));
    }
    
    /**
     * Every branch ends in super.onGiftSent, except the early returns of false in 10902 when the push
     * URL yields no params or no recipient.
     */
    @Override
    public boolean onGiftSent(Event event) {

    	switch(event.getType()) {
    	case 2:
    	case 20012:
    		videoInfo = (VideoInfo)event.getPayload();
        	// buildGiftInfo returns null for a null payload, and that null giftInfo is what
        	// loadGifts receives.
        	giftInfo = buildGiftInfo(videoInfo);
        	giftPresenter.loadGifts(giftInfo);
           	break;
    	case 10005:
    	case 20006:
    	{
    		// The gift list exists only after the first onGiftListLoaded, so these events are
    		// ignored before any load.
    		if(giftListView != null) {
    			giftListView.resetCombo();
    		}
    	}
    	break;
		case 20005:
			if(giftListView != null) {
				giftListView.reload();
			}
			break;
    	case 10901://点击互动按钮
			Logger.logInfo("PlayerGiftPanelView","onEvent INTERACT_BUTTON_CLICK");
			giftPresenter.refresh();
			// The presenter is refreshed before the new selection is pushed to the chooser, if the
			// chooser has been inflated.
			selectedActor = (ActorItem) event.getPayload();
			if (actorChoiceView != null) {
				actorChoiceView.setSelectedActor(selectedActor);
			}
			break;
		case 10902: {
			// A payload of any other type skips all of this and still reaches super.onGiftSent.
			if (event.getPayload() instanceof LiveInteractivityPush) {
				LiveInteractivityPush push = (LiveInteractivityPush) event.getPayload();
				if (push.action != null && !TextUtils.isEmpty(push.action.url)) {
					HashMap<String, String> params = ActionManager.parseUrlParams(push.action.url);
					if (params == null) {
						return false;
					}
					String id = params.get("recipient.id");
					String type = params.get("recipient.type");
					if (type != null && id != null) {
						ActorItem actor = new ActorItem();
						actor.id = id;
						try {
							actor.type = Integer.parseInt(type);
						} catch (NumberFormatException e) {
							// A bad number is only logged, and the remapping below then runs on
							// whatever type the new ActorItem already holds.
							Logger.logError("PlayerGiftPanelView", e.toString());
						}
						// Remaps the pushed type codes: 0 becomes 6 and 6 becomes 4, so
						// "recipient.type=0" yields type 6, while any other value passes through
						// unchanged.
						if (actor.type == 0) {
							actor.type = 6;
						} else if (actor.type == 6) {
							actor.type = 4;
						}
						selectedActor = actor;
						pushReceivedTime = System.currentTimeMillis();
						// The window is at least 3 seconds, so a push carrying 0 or a negative
						// duration still keeps its actor for 3 s.
						pushDurationSeconds = Math.max(push.giftListActiveDuration, 3);
						Logger.logInfo("PlayerGiftPanelView", "recived star push,id:" + id + ",selected duration:" + pushDurationSeconds);
					} else {
						Logger.logInfo("PlayerGiftPanelView", "主播信息为空");
						return false;
					}
				} else {
					return false;
				}
			}
		}
		break;
		case 10700: {
			giftPresenter.refresh();
			if (selectedActor != null) {
				// Example: with a push at t=1000 ms and 5 s: at t=7000 the gap is 6000 > 5000, so
				// the actor is cleared; at t=5000 the gap is 4000, so it is kept. This applies to
				// any selectedActor, including one set by 10901, measured from the last push time.
				if (System.currentTimeMillis() - pushReceivedTime > pushDurationSeconds * 1000L) {
					//推送消失
					selectedActor = null;
					if (actorChoiceView != null) {
						actorChoiceView.setSelectedActor(null);
					}
				} else {
					Logger.logInfo("PlayerGiftPanelView","still show push selected star,current time:" + System.currentTimeMillis()
							+ ", push recived time:" + pushReceivedTime + ",duration:" + pushDurationSeconds * 1000L);
					if (actorChoiceView != null) {
						actorChoiceView.setSelectedActor(selectedActor);
					}
					if (videoInfo != null) {
						// The report needs the pid, so it is skipped until video info has arrived.
						new LivePlayerPushActorPresentBoxOpenReportObj(videoInfo.getPid(), selectedActor.type,selectedActor.id).report();
					}
				}
			}
		}
		break;
    	}
    	return super.onGiftSent(event);
    }

	private GiftActorEntry buildGiftInfo(VideoInfo info) {
    	GiftActorEntry model = null;
    	if (null != info) {
			boolean isConcert = (info.getUiType() != null && info.getUiType() == PlayerViewUIType.CONCERT_LIVE);   	    
	    	// The second argument is 1 for the concert-live UI type and 0 otherwise; a null UI
	    	// type counts as 0.
	    	model = new GiftActorEntry(info.getActor(), isConcert ? 1 : 0, 0, info.getPid());
    	}  	
    	return model;
    }

	@Override
	public void onGiftListLoaded(List<GiftItemLive> gifts, List<ActorItem> actors) {
		// Inflated from its ViewStub on the first load only, since a ViewStub can be inflated
		// once; later loads reuse the view.
		if (giftListView == null) {
			ViewStub listStub = (ViewStub) findViewById(R.id.gift_list_view);
			giftListView = (PurchaseGiftListView) listStub.inflate();
			giftListView.setListener(this);
		}
		//是否有主播列表
		if (null != actors && actors.size() > 0) {
			// The chooser is inflated the first time a load returns actors, and reused after that.
			if (actorChoiceView == null) {
				ViewStub choiceStub = (ViewStub) findViewById(R.id.send_gift_actor_list_view);
				actorChoiceView = (GiftSendActorChoiceView) choiceStub.inflate();
				actorChoiceView.setListener(this);
			}
			actorChoiceView.setVisibility(View.VISIBLE);
			//选择人或礼物中的一个显示
			giftListView.setVisibility(View.INVISIBLE);
			hasActorList = true;
			actorChoiceView.setActors(actors);
		} else {//单主播
			hasActorList = false;
			giftListView.setVisibility(View.VISIBLE);
		}
		if (eventListener != null) {
			eventListener.consume(Event.create(30901, hasActorList));
		}
		// giftInfo is the entry built by the last video-info event, and may be null.
		giftListView.bindGiftData(giftInfo, gifts, hasActorList);
	}
	
	@Override
	public void onActorSelected(ActorItem actor) {
		if (actorChoiceView != null) {
			actorChoiceView.setVisibility(View.INVISIBLE);
		}
		if (giftListView != null) {
			giftListView.setActor(actor);
			giftListView.setVisibility(View.VISIBLE);	
			String title = getResources().getString(R.string.box_send_gift);
			String name = LiveGiftTextHelper.transform(actor.name);
			giftListView.setTitle(title, name);
			// Reports 1 when the picked actor matches selectedActor by type and id, and 0
			// otherwise; nothing is reported unless both selectedActor and videoInfo are set.
			if (selectedActor != null && videoInfo != null) {
				if (actor.type == selectedActor.type && actor.id.equals(selectedActor.id)) {//选中互动按钮里的主播
					//互动面板上报
					InteractPanelClickReportObj reportObj = new InteractPanelClickReportObj(1, videoInfo.getPid(), actor.type,
							actor.id);
					reportObj.report();
				} else {//选中其他主播
					InteractPanelClickReportObj reportObj = new InteractPanelClickReportObj(0, videoInfo.getPid(), actor.type,
							actor.id);
					reportObj.report();
				}
			}
		}
	}
	@Override
	public void showActorChoice() {
		if (actorChoiceView != null) {
			actorChoiceView.setVisibility(View.VISIBLE);
		}
		if (giftListView != null) {
			giftListView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void hideActorChoice() {
		if (videoInfo != null){
			// Only sends a report for the current pid; visibility is not touched here.
			LivePlayerPropsChargeClickReportObj reportObj = new LivePlayerPropsChargeClickReportObj(videoInfo.getPid());
			reportObj.report();
		}
	}

	@Override
	public void onGiftSent(GiftSendRequest giftSend) {
		if (eventListener != null) {
			// One send fans out into two events carrying the same request, 10701 first and then
			// 30601.
			eventListener.consume(Event.create(10701, giftSend));
			eventListener.consume(Event.create(30601, giftSend));
		}
	}
	
	@Override
	public void onGiftFailed(GiftSendRequest giftSend) {
		
	}
	
	@Override
	public void onGiftRequestCompleted(GiftActorEntry giftInfo, ActorItem actorGifted, GiftItemLive giftChosen) {
		
	}

	@Override
	public boolean isActive() {
		// Active means the chooser exists but is hidden while the gift list shows, that is, after
		// an actor was picked; with no chooser inflated (single actor) this is false.
		return actorChoiceView != null && actorChoiceView.getVisibility() != View.VISIBLE &&
				giftListView != null && giftListView.getVisibility() == View.VISIBLE;
	}

    @Override
    public void dismiss() {
        // Dismissing returns to the actor chooser and does not hide the sidebar itself.
        showActorChoice();
    }
}
