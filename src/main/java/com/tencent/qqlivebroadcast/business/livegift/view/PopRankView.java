/*
 * Shows a pull-to-refresh rank of fans in a player sidebar. Events 2 and 20012 supply the account
 * and pid, and loadRank creates a BaseRankAdapter once, sets it as the list adapter and loads
 * data. The adapter reports back through onStateChanged, which drives the list header, the footer
 * and a tips view. Clicking a fan's beyond action builds a KickoutManager that posts gifts for
 * scene 2 and reports payments through onGiftSent and onGiftFailed. A successful payment is
 * re-emitted as events 10701 and 30601.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.business.livegift.adapter.GiftAccountPresenter;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftSendRequest;
import com.tencent.qqlivebroadcast.business.property.GiftSendListener;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.overlay.PlayerSidebarController;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerSidaBar;
import com.tencent.qqlivebroadcast.business.rank.dialog.DismissListener;
import com.tencent.qqlivebroadcast.business.rank.manager.KickoutManager;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.modelv2.GetGiftItemsToExceedOthersModel;
import com.tencent.qqlivebroadcast.component.modelv2.PropertyGiftModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveFan;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.liveview.ONAFanItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import java.util.List;

public class PopRankView extends BasePlayerSidaBar implements GiftSendListener, EventHandler, EventSource,
		DismissListener, VerticalComponent, IActionListener, ONAFanItem.IBeyondActionListener, StateChangeListener,
		PullScrollStateListener {

	private String logTag = "PopRankView";

	protected CommonTipsView tipsView = null;
	/**
	 * Read when the adapter or a KickoutManager is created, so calling setVertical after the first
	 * loadRank does not change the existing adapter.
	 */
	private boolean isVertical = true;
	private Context context;
	private Account account = null;
	PullToRefreshSimpleListView listView = null;
	private LiveFan liveFan = null;
	private String pid;
	/**
	 * Null until the first loadRank; reloadRanks uses it without a check, so loadRank must run
	 * first.
	 */
	BaseRankAdapter rankRequester;
	/**
	 * Replaced by a new KickoutManager on each beyond-action click.
	 */
	private KickoutManager rankPresenter;

	public PopRankView(Context context) {
		super(context);
		initView(context, null);
	}

	public PopRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public void setVertical(boolean vertical) {
		this.isVertical = vertical;
	}

	private void initView(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.sidebarOrientation);
			isVertical = typedArray.getBoolean(0, true);
			typedArray.recycle();
		}
		View view = LayoutInflater.from(context).inflate(R.layout.view_pop_rank, this);

		this.context = context;

		this.sideBar = new PlayerSidebarController(context, this, BasePlayerControllerView.ShowType.PopRank);
		listView = (PullToRefreshSimpleListView) view.findViewById(R.id.channel_listview);
		// Pulling is turned on later by onStateChanged, when state is 0 and info is shown.
		listView.setScrollEnabled(false);
		listView.setRefreshListener(this);
	}

	/**
	 * Protected so a subclass can supply a different adapter; GiftAccountPresenter is the default.
	 */
	protected BaseRankAdapter createRequester(Context supplier, Account account, String pid, boolean isVertical) {
		return new GiftAccountPresenter(supplier, account, pid, isVertical);
	}

	@Override
	public void onScrollStart() {
		// Scroll start loads more and scroll end refreshes; both do nothing before the first
		// loadRank.
		if (rankRequester != null) {
			rankRequester.loadMore();
		}
	}

	@Override
	public void onScrollEnd() {
		if (rankRequester != null) {
			rankRequester.refresh();
		}

	}

	@Override
	public void onStateChanged(int state, boolean isInfoShown, boolean isFinishedLoading, boolean showFooter) {
		if (isInfoShown) {
			listView.resetHeaderTo(isFinishedLoading, state);
		}
		// Inflated on the first state change, so every branch below can use tipsView without a
		// null check.
		if (tipsView == null) {
			ViewStub tipsViewStub = (ViewStub) findViewById(R.id.pop_rank_tip_view);
			tipsView = (CommonTipsView) tipsViewStub.inflate();
			tipsView.setOnClickListener(new PopRankClickListener(this));
		}
		listView.updateFooterWithDelay(isFinishedLoading, state);

		// State 0 with showFooter counts as failure: the list is hidden, an error is shown and
		// pulling is disabled. State 0 with info shown stops loading and shows the list.
		if (state == 0) {
			if (showFooter) {
				listView.setVisibility(View.GONE);
				tipsView.showErrorById(R.string.error_info_fail);
				Logger.logError(CommonUtils.getString2(R.string.error_info_json_parse_no_pre));
				listView.setPullEnabled(false);
			} else if (isInfoShown) {
				tipsView.setLoading(false);
				listView.setPullEnabled(true);
				listView.setVisibility(View.VISIBLE);
			}
		} else {
			// A non-zero state matters only while the tips view is visible: existing rows just end
			// loading, and with no rows the error shows and the log message depends on whether the
			// state lies in the reserved range.
			if (tipsView.getVisibility() == View.VISIBLE) {
				if (rankRequester != null && rankRequester.getCount() > 0) {
					tipsView.setLoading(false);
				} else {
					if (ReservedIdRange.isInReservedRange(state)) {
						tipsView.showErrorById(R.string.error_info_fail);
						Logger.logError(CommonUtils
								.getFormattedString(R.string.error_info_network_no, new Object[] { state }));
					} else {
						tipsView.showErrorById(R.string.error_info_fail);
						Logger.logError(CommonUtils.getFormattedString(R.string.error_info_json_parse,
								new Object[] { state }));
					}
				}
			}
		}
	}

	@Override
	public boolean onGiftSent(Event event) {

		switch (event.getType()) {
		case 2:
		case 20012: {
			VideoInfo videoInfo = (VideoInfo) event.getPayload();
			// The account is replaced only when the whole chain is present; otherwise the previous
			// account is kept.
			if (videoInfo != null && videoInfo.getExtraInfo() != null && videoInfo.getExtraInfo().getActorInfo() != null
					&& videoInfo.getExtraInfo().getActorInfo().userinfo != null) {
				account = videoInfo.getExtraInfo().getActorInfo().userinfo.account;
			}
			if (listView == null) {
				Logger.logError(logTag, "the mPullToRefreshListView is empty");
				// This early return skips both sideBar.onGiftSent and super.onGiftSent.
				return false;
			}
			if (videoInfo == null) {
				// A null payload skips loading, but the event is still forwarded below.
				break;
			}
			pid = videoInfo.getPid();
			loadRank(account, pid, isVertical);
		}
			break;
		case 20005:
			if (rankPresenter != null) {
				rankPresenter.refreshBalance();
			}
			break;
		case 10703:
			// onCancel emits this same event type.
			Logger.logDebug(logTag, "onEvent:BASIC_WATCH_CIONCERN_CLICK");
			if (rankRequester != null) {
				rankRequester.loadMore();
			}
			break;
		case 10701:
			Logger.logDebug(logTag, "onEvent:SEND_LIVE_GIFT");
			break;
		
		}
		// Every event type reaches the sidebar controller before super.
		sideBar.onGiftSent(event);
		return super.onGiftSent(event);
	}

	@Override
	public void onViewActionClick(Action target, View host, Object hostData) {
		if (context != null) {
			ActionManager.doAction(target, context);
		}
	}

	public void reloadRanks() {
		rankRequester.loadMore();
	}

	public void loadRank(Account account, String pid, boolean isFullScreen) {
		Logger.logDebug(logTag, "account = " + account + "pid = " + pid + "isVertical = " + isFullScreen);
		// The adapter is built once with the first account and pid; later calls, even with a new
		// pid, reuse it and only reload.
		if (rankRequester == null) {
			rankRequester = createRequester(context, account, pid, isFullScreen);
			rankRequester.setBeyondActionListener(this);
			listView.setListAdapter(rankRequester);
		}
		// The listeners are set again on every call, whether or not the adapter is new.
		rankRequester.setStateListener(this);
		rankRequester.setActionListener(this);
		rankRequester.loadData();
	}

	@Override
	public void attach(EventSink listener) {
		super.attach(listener);
	}

	public void showPanel() {
		sideBar.show();
	}

	public void hidePanel() {
		sideBar.hide();
	}

	@Override
	public void onCancel(Object caller) {
		if (eventListener != null) {
			eventListener.consume(Event.create(10703));
		}
	}

	@Override
	public void onDismiss(int caller) {

	}

	public void refreshRank() {
		if (rankPresenter != null) {
			// Only unregisters the current manager; the field keeps its reference.
			rankPresenter.unregister();
		}
	}

	@Override
	public void onConfirm(Object caller) {

	}

	@Override
	public void onBeyondActionClick(Object data) {
		// Data that is not a LiveFan keeps the previous liveFan, which may still be null.
		if (data != null && data instanceof LiveFan) {
			liveFan = (LiveFan) data;
		}
		startRank();
	}

	private void startRank() {
		// This view receives the manager's payment and dialog callbacks. Event 10005 is the one on
		// which the gift panel resets its combo.
		rankPresenter = new KickoutManager(context, liveFan, account, 9, isVertical);
		rankPresenter.postTickGifts(GetGiftItemsToExceedOthersModel.SCENE_TYPE_2, pid);
		rankPresenter.setPayListener(this);
		rankPresenter.setDialogListener(this);
		if (eventListener != null) {
			eventListener.consume(Event.create(10005));
		}

	}

	@Override
	public void onGiftSent(GiftItem gift, List<RTDelta> rtDeltas, String orderId) {
		if (gift != null) {
			Logger.logInfo(logTag, "onPaySuccess! gift id:" + gift.id + ",gift combocunt:" + gift.comboCount);
			// The gift is looked up by id in the PropertyGiftModel singleton, and the request
			// leaves its first two arguments null, like the pair of events the gift panel emits.
			GiftItemLive giftLive = PropertyGiftModel.getInstance().findGiftById(gift.id);
			GiftSendRequest request = new GiftSendRequest(null, null, giftLive, gift.num, 0, "",
					gift.effectDesc, rtDeltas, orderId);
			if (eventListener != null) {
				eventListener.consume(Event.create(10701, request));
				eventListener.consume(Event.create(30601, request));
			}
		}
	}

	@Override
	public void onGiftFailed(int ret, String msg, GiftItem gift) {
		// A failed payment is only logged; no event is emitted.
		Logger.logError(logTag, "onPayError=" + msg);
	}
}
