/*
 * A share panel that fills a grid with one button per platform whose sharer is ready, and builds a
 * share request from the current video. Events enter through onGiftSent. Video-info events store
 * the VideoInfo, derive a ShareReqInfo and size the grid's columns to the screen. Event type 1
 * inflates and binds the buttons. Every event is then passed on to the PlayerSidebarController
 * created with the view. attach must supply the event sink before the view is clicked, because a
 * tap on the visible panel sends an event through it.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.overlay.PlayerSidebarController;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.business.vertical.VerticalComponent;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

public class SharePlatformView extends RelativeLayout implements
		View.OnClickListener, EventHandler, EventSource, VerticalComponent {
	/**
	 * Sink set by attach. onClick sends through it, so attach has to run before any tap on the
	 * view.
	 */
	private EventSink eventProxy;
	/**
	 * Built in initView. It receives every event after this view handles it, and it shares the
	 * same sink.
	 */
	private PlayerSidebarController controller;
	Context context;
	private LayoutInflater inflater;
	private GridLayout shareIconLayout;
	/**
	 * Rebuilt from each non-null video-info event. It stays null until one arrives.
	 */
	ShareReqInfo shareReqInfo;
	ShareItem shareItem;
	VideoInfo videoInfo;
	ShareFacade shareFacade = new ShareFacade();
	SharerCallback sharerCallback = new SharePlatformCallback(this);

	public SharePlatformView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public SharePlatformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SharePlatformView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(final Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_view_share_platform, this);
		controller = new PlayerSidebarController(context, this,
				BasePlayerControllerView.ShowType.Share);
		shareIconLayout = (GridLayout) findViewById(R.id.layout_share_icon);
		// A tap on the panel itself, outside the share buttons, reaches onClick.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A tap sends event 10006 carrying ShowType.Nothing, but only while the panel is shown.
		if (getVisibility() == View.VISIBLE) {
			eventProxy.consume(Event.create(10006,
					BasePlayerControllerView.ShowType.Nothing));
		}
	}

	private void bindPlatformButton(Button btnSharePlatform,
	                                Sharer.SharePlatform sharePlatform) {
		if (btnSharePlatform == null || sharePlatform == null) {
			return;
		}
		int method, icon;
		method = icon = 0;
		// Each platform picks a label string and a top icon. Platforms without a case keep 0 for
		// both.
		switch (sharePlatform) {
			case QQ_FRIEND:
				method = R.string.btn_share_qq_friends;
				icon = R.drawable.share_big_qq_friends;
				break;
			case SINA_WEIBO:
				method = R.string.btn_share_sina_weibo;
				icon = R.drawable.guankan_ic_share_sina;
				break;
			case WEI_XIN:
				method = R.string.btn_share_weixin;
				icon = R.drawable.guankan_ic_share_weixin;
				break;
			case WEI_XIN_CIRCLE:
				method = R.string.btn_share_weixin_circle;
				icon = R.drawable.guankan_ic_share_pengyouquan_white;
				break;
			case QQ_ZONE:
				method = R.string.btn_share_qzone;
				icon = R.drawable.guankan_ic_share_qzone;
				break;
			default:
				break;
		}
		btnSharePlatform.setText(method);
		btnSharePlatform.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		btnSharePlatform.setOnClickListener(new SharePlatformClickListener(
				this, sharePlatform));
	}

	@Override
	public boolean onGiftSent(Event event) {
		// Types 2, 20000 and 20012 carry a VideoInfo, and type 1 builds the buttons. Other types
		// do nothing here before being forwarded.
		switch (event.getType()) {
			case 2:
			case 20000:
			case 20012:
				videoInfo = (VideoInfo) event.getPayload();
				// A null payload still replaces videoInfo, but it leaves shareReqInfo and the
				// column count as they were.
				if (videoInfo != null) {
					shareReqInfo = new ShareReqInfo();
					shareReqInfo.pid = videoInfo.getPid();
					shareReqInfo.vid = videoInfo.getVid();
					shareReqInfo.sid = videoInfo.getPlayUrl();
					shareReqInfo.cid = videoInfo.getTitle();
					// Live video gets WATCH_LIVE. On-demand video gets WATCHING_VING_REMIND for
					// the CONCERT_REMIND layout and WATCHING_REMIND otherwise. Video that is
					// neither keeps ShareReqInfo's default scene.
					if (videoInfo.isLive()) {
						shareReqInfo.shareScene = ShareFacade.ShareScene.WATCH_LIVE;
					} else if (videoInfo.isVod()) {
						if (videoInfo.getUiType() == PlayerViewUIType.CONCERT_REMIND) {
							shareReqInfo.shareScene = ShareFacade.ShareScene.WATCHING_VING_REMIND;
						} else
						 shareReqInfo.shareScene = ShareFacade.ShareScene.WATCHING_REMIND;
					}
					shareReqInfo.title = videoInfo.getStreamId();
					shareItem = videoInfo.getShareItem();
					// as many columns as share buttons fit across the screen
					int num = DisplayUtils.getScreenWidth(BroadcastApplication.getAppContext())/(DisplayUtils.dpToPx(context,60.0F)+78);
					// A failure in setColumnCount is logged rather than propagated.
					try {
						shareIconLayout.setColumnCount(num);
					} catch (Exception e) {
						Logger.logError("SharePlatformView",e);
					}
				}
				break;
			case 1:
				Sharer.SharePlatform[] platforms = Sharer.SharePlatform.values();
				// Buttons are added in enum order, one per platform that ShareUtil reports ready.
				// Each is inflated without a parent and appended to the grid.
				for (Sharer.SharePlatform platform : platforms) {
					if (ShareUtil.isSharerReady(platform)) {
						Button btnSharePlatform = (Button) inflater.inflate(
								R.layout.button_big_ico_share, null);
						bindPlatformButton(btnSharePlatform, platform);
						shareIconLayout.addView(btnSharePlatform);
					}
				}
				break;
			default:
				break;
		}
		// The controller sees every event, whether handled here or not, and false is returned in
		// all cases.
		controller.onGiftSent(event);
		return false;
	}

	@Override
	public void attach(EventSink eventProxy) {
		this.eventProxy = eventProxy;
		if (controller != null) {
			controller.attach(eventProxy);
		}
	}
}
