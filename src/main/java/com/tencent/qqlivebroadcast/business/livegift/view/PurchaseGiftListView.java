/*
 * Shows a paged gift grid with page dots, the wallet balance and a send button, and turns button
 * presses into gift send requests. A press reaches onDone, then sendSelectedGift builds a one-item
 * GiftItem list, and sendGift adds the receiver and rank and passes it to GiftSendPresenter.
 * Results come back through onGiftSent or onGiftFailed, which forward a GiftSendRequest to the
 * panel callback and file a report. The balance comes from the shared MyPropertyModel, and the
 * view drops its listener after every load result, so each request site adds it again first.
 * During a combo streak, lastComboTime, the handler's pending message 0 and selectedGift together
 * decide the session key and the closing send.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.util.WeakMessageHandler;
import com.tencent.qqlivebroadcast.util.DeviceUtils;
import com.tencent.common.util.MessageListener;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.property.GiftSendListener;
import com.tencent.qqlivebroadcast.business.property.GiftSendPresenter;
import com.tencent.qqlivebroadcast.business.livegift.adapter.GiftPagerAdapter;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftActorEntry;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftPanelViewTheme;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftSendRequest;
import com.tencent.qqlivebroadcast.business.personal.activity.MyWalletActivity;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.MyPropertyModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.SendGiftReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift panel: pages of gifts in a ViewPager with page dots, the wallet balance, and sending the
 * selected gift either once or as a combo streak. A combo streak ends with a closing send from
 * onMessage.
 */
public class PurchaseGiftListView extends RelativeLayout implements ViewPager.OnPageChangeListener,
		View.OnClickListener, LoginStateListener, MessageListener, GiftSendListener, com.tencent.qqlivebroadcast.business.livegift.adapter.GiftPanelCallback, DoneCallback,
		LoadFinishListener {

	private static final String TAG = "PurchaseGiftListView";
	private GiftActorEntry panelModel;
	private MyPropertyModel balanceModel;
	private GiftSendPresenter giftSender;
	/**
	 * Set to 3500 in init; it is both the delay before the closing combo send and the duration
	 * handed to the send button.
	 */
	private int comboIntervalMs;
	private Handler comboHandler;
	/**
	 * Start time of the current combo streak; 0 means no streak is running, and buildSessionKey
	 * embeds this value.
	 */
	private long lastComboTime;
	/**
	 * Page whose selection onPageSelected clears on the next page change.
	 */
	private int currentPage;
	/**
	 * Limits the login retry on balance error 102 to once for the life of this view.
	 */
	private boolean loginRetried;
	private ViewPager viewPager;
	private TextView balanceView;
	private TextView chargeButton;
	private LinearLayout dotGroup;
	private List<ImageView> dots;
	private GiftPagerAdapter adapter;
	private Context context;
	private GiftItemLive selectedGift;
	/**
	 * Send mode of the last request: 0 single, 1 combo, 2 closing send; mode 2 is not reported.
	 */
	private int sendType;
	/**
	 * Key of the last request, forwarded in the success GiftSendRequest.
	 */
	private String giftSessionKey;
	private RelativeLayout titleLayout;
	private View divider;
	private TextView titleView;
	private TextView titleExtraView;
	private GiftPanelViewTheme theme;
	private ImageButton backButton;
	private GiftPanelCallback listener;
	private ActorItem actor;
	private SendGiftButton sendButton;

	public void setListener(GiftPanelCallback listener) {
		this.listener = listener;
	}

	public PurchaseGiftListView(Context context) {
		super(context);
		this.init(context, null);
	}

	public PurchaseGiftListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs);
	}

	/**
	 * Attribute index 0 picks the vertical or landscape layout and defaults to vertical. Inflation
	 * must come before the findViewById calls, which search the inflated children. The
	 * WeakMessageHandler routes delayed messages back to onMessage.
	 */
	private void init(Context context, AttributeSet attrs) {
		boolean vertical = true;
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.PurchaseGiftListView);
			vertical = array.getBoolean(0, true);
			array.recycle();
		}
		if (vertical) {
			LayoutInflater.from(context).inflate(R.layout.layout_gift_list_view_vertical, this);
		} else {
			LayoutInflater.from(context).inflate(R.layout.layout_gift_list_view_land, this);
		}
		this.context = context;
		this.comboIntervalMs = 3500;
		this.viewPager = (ViewPager) this.findViewById(R.id.view_pager_gift_list);
		this.balanceView = (TextView) this.findViewById(R.id.text_remaining_balance_value);
		this.chargeButton = (TextView) this.findViewById(R.id.text_charge);
		this.chargeButton.setOnClickListener(this);
		this.titleLayout = (RelativeLayout) this.findViewById(R.id.layout_gift_panel_view_title);
		this.divider = this.findViewById(R.id.gift_list_view_divider);
		this.titleView = (TextView) this.findViewById(R.id.gift_panel_view_title);
		this.titleExtraView = (TextView) this.findViewById(R.id.gift_panel_view_title_extra);
		this.backButton = (ImageButton) this.findViewById(R.id.gift_back_btn);
		this.dotGroup = (LinearLayout) this.findViewById(R.id.dotGroup);
		this.dots = new ArrayList<ImageView>();
		this.sendButton = (SendGiftButton) this.findViewById(R.id.btn_send_gift_combo);
		this.sendButton.setListener(this);
		this.sendButton.setComboDuration(this.comboIntervalMs);
		this.loginRetried = false;
		this.balanceModel = MyPropertyModel.getInstance();
		this.balanceModel.requestPropertyData();
		this.balanceModel.addListener(this);
		this.giftSender = new GiftSendPresenter();
		this.adapter = new GiftPagerAdapter(this.context, vertical, this);
		this.viewPager.setAdapter(this.adapter);
		this.viewPager.addOnPageChangeListener(this);
		this.comboHandler = new WeakMessageHandler(this);
	}

	/**
	 * Forwards both ranks to the adapter's grid size unchanged.
	 */
	public void updateAdapterRange(int currentShowRank, int preShowRank) {
		this.adapter.setGridSize(currentShowRank, preShowRank);
	}

	@Override
	public void onLoadFinish(BaseDataModel baseModel, int retCode, boolean isExpired, boolean fromCache) {
		if (baseModel instanceof MyPropertyModel) {
			if (retCode == 0) {
				this.balanceView.setText(this.balanceModel.getPropertyCountText());
			} else if (retCode == 102) {
				Logger.logError(TAG, this.getResources().getString(R.string.property_my_remaining_balance_get_failed)
						+ retCode);
				if ((this.context instanceof Activity) && !this.loginRetried) {
					LoginManager.getInstance().addLoginStateListener(this);
					LoginManager.getInstance();
					if (LoginManager.getLoginType() == 1) {
						LoginManager.getInstance().refreshWxLogin();
					} else {
						LoginManager.getInstance().autoLogin();
					}
					this.loginRetried = true;
				} else {
					ToastUtils.showShort(this.context, this.getResources().getString(
							R.string.property_my_remaining_balance_get_failed)
							+ retCode);
				}
			} else {
				ToastUtils.showShort(this.context, this.getResources().getString(
						R.string.property_my_remaining_balance_get_failed)
						+ retCode);
				Logger.logError(TAG, this.getResources().getString(R.string.property_my_remaining_balance_get_failed)
						+ retCode);
			}
			// Removing the listener after every balance result means a later result reaches this
			// view only if a caller re-adds it before requesting.
			this.balanceModel.removeListener(this);
		}
		if (retCode != 0) {
			Logger.logWarn(TAG, "onLoadFinish errCode:" + retCode);
		}
	}

	/**
	 * A null or empty title leaves the previous text in place.
	 */
	public void setTitle(String mainTitle, String extraTitle) {
		if (!TextUtils.isEmpty(mainTitle)) {
			this.titleView.setText(mainTitle);
		}
		if (!TextUtils.isEmpty(extraTitle)) {
			this.titleExtraView.setText(extraTitle);
		}
	}

	@SuppressWarnings("deprecation")
	public void setTheme(GiftPanelViewTheme theme) {
		this.theme = theme;
		if (this.adapter != null) {
			this.adapter.setTheme(theme);
		}
		if ((this.titleView != null) && (theme != null)) {
			switch (theme) {
			case BLACK:
				this.titleView.setTextColor(this.getResources().getColor(R.color.gift_list_title_black_bg));
				this.divider.setBackgroundColor(this.getResources().getColor(R.color.gift_list_title_divider_black_bg));
				this.backButton.setImageResource(R.drawable.ic_gift_list_back);
				break;
			case WHITE:
				this.titleView.setTextColor(this.getResources().getColor(R.color.gift_list_title_white_bg));
				this.divider.setBackgroundColor(this.getResources().getColor(R.color.gift_list_title_divider_white_bg));
				this.backButton.setImageResource(R.drawable.tab_ic_back);
				break;
			}
		}
	}

	/**
	 * The back button is only ever shown here, never hidden, and clicks on it are wired only when
	 * it is shown. Binding also refreshes the balance.
	 */
	public void bindGiftData(GiftActorEntry panelModel, List<GiftItemLive> gifts, boolean shouldShowBackButton) {
		this.panelModel = panelModel;
		if (this.adapter != null) {
			this.adapter.setGifts(gifts);
		}
		if (shouldShowBackButton) {
			this.backButton.setVisibility(View.VISIBLE);
			this.backButton.setOnClickListener(this);
		}
		if (this.balanceModel != null) {
			this.balanceModel.addListener((LoadFinishListener) this);
			this.balanceModel.requestPropertyData();
		}
	}

	public void reload() {
		if (this.balanceModel != null) {
			this.balanceModel.addListener((LoadFinishListener) this);
			this.balanceModel.requestPropertyData();
		}
	}

	@SuppressWarnings("deprecation")
	private void updateDots(int pageCounts) {
		Logger.logDebug(TAG, "dot pageCounts:" + pageCounts);
		this.dots.clear();
		this.dotGroup.removeAllViews();
		if (pageCounts > 1) {
			if (pageCounts > 0) {
				this.dots.clear();
				this.dotGroup.removeAllViews();
			}

			for (int i = 0; i < pageCounts; i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView iv = new ImageView(this.context);
				iv.setImageDrawable(this.getResources().getDrawable(R.drawable.view_pager_dot_black_bg));
				if (this.theme != null) {
					switch (this.theme) {
					case BLACK:
						iv.setImageDrawable(this.getResources().getDrawable(R.drawable.view_pager_dot_black_bg));
						break;
					case WHITE:
						iv.setImageDrawable(this.getResources().getDrawable(R.drawable.view_pager_dot_white_bg));
						break;
					}
				}
				// Every dot after the first gets a 10 dp left margin as spacing.
				if (i != 0) {
					params.leftMargin = CommonUtils.dp2px(this.context, 10.0F);
				}

				iv.setLayoutParams(params);
				// Dots start disabled; only the pager's current page is enabled below, which is
				// how the active dot is shown.
				iv.setEnabled(false);
				this.dotGroup.addView(iv);
				this.dots.add(iv);
			}

			if ((this.viewPager.getCurrentItem() >= 0) && (this.viewPager.getCurrentItem() < this.dots.size())) {
				this.dots.get(this.viewPager.getCurrentItem()).setEnabled(true);
			}

		}
	}

	/**
	 * The receiver comes from the explicit actor when set, otherwise from the panel model's
	 * account. Rank maps 1 to 1 and 2 to 21, and any other rank to 9. With no panel model nothing
	 * is sent, though sendType and giftSessionKey are still updated.
	 */
	private void sendGift(GiftItem question, int purchaseType, int sendMode, String giftSessionKey) {
		int actorType = 0;
		String receiverNickName = "";
		if (this.actor != null) {
			actorType = this.actor.type;
			receiverNickName = this.actor.id;
		} else if ((this.panelModel != null) && (this.panelModel.getActor() != null)
				&& (this.panelModel.getActor().userinfo != null)
				&& (this.panelModel.getActor().userinfo.account != null)) {
			// an account type of 0 is sent as 6
			actorType = this.panelModel.getActor().userinfo.account.type == 0 ? 6
					: this.panelModel.getActor().userinfo.account.type;
			receiverNickName = this.panelModel.getActor().userinfo.account.id;
		}
		this.sendType = sendMode;
		this.giftSessionKey = giftSessionKey;
		if (this.panelModel != null) {
			int rank = this.panelModel.getRank();
			int rankType = 9;
			switch (rank) {
			case 1:
				rankType = 1;
				break;
			case 2:
				rankType = 21;
				break;
			}
			ArrayList<GiftItem> list = new ArrayList<GiftItem>();
			list.add(question);
			this.giftSender
					.sendGift(BroadcastApplication.getTopActivity(), rankType, this.panelModel.getMessage(), list,
							purchaseType, actorType, receiverNickName, sendMode, giftSessionKey, null);
		}
	}

	/**
	 * A gift with combo 0 is sent once with an empty session key. Any other combo value sends in
	 * mode 1 and restarts the closing-send timer, so each press within 3500 ms pushes the closing
	 * send back. Purchase type is 2 when the gift's num is above 0, otherwise 3. The panel
	 * callback hears of the request before any result arrives.
	 */
	private void sendSelectedGift() {
		if (this.adapter.getSelectedGift() != null) {
			GiftItemLive sendingGift = this.adapter.getSelectedGift();
			if (sendingGift.combo == 0) {
				GiftItem question = new GiftItem();
				String giftSessionKey = "";
				question.id = sendingGift.id;
				question.num = 1;
				this.giftSender.addListener(this);
				if (sendingGift.num > 0) {
					this.sendGift(question, 2, 0, giftSessionKey);
				} else {
					this.sendGift(question, 3, 0, giftSessionKey);
				}
				this.sendType = 0;
				this.selectedGift = sendingGift;
			} else {
				// The start time is taken only on the first send of a streak. Every send in the
				// streak therefore builds the same session key until onMessage clears it.
				if (this.lastComboTime <= 0L) {
					this.lastComboTime = System.currentTimeMillis();
				}
				GiftItem question = new GiftItem();
				question.id = sendingGift.id;
				question.num = 1;
				String giftSessionKey = this.buildSessionKey(sendingGift);
				this.giftSender.addListener(this);
				if (sendingGift.num > 0) {
					this.sendGift(question, 2, 1, giftSessionKey);
				} else {
					this.sendGift(question, 3, 1, giftSessionKey);
				}
				this.sendType = 1;
				// Removing before re-posting keeps at most one closing send pending.
				this.comboHandler.removeMessages(0);
				this.comboHandler.sendEmptyMessageDelayed(0, this.comboIntervalMs);
			}
			if (this.listener != null) {
				this.listener.onGiftRequestCompleted(this.panelModel, this.actor, sendingGift);
			}
			this.selectedGift = sendingGift;
		} else {
			ToastUtils.showLongResource(this.context, R.string.gift_no_select_to_send);
		}
	}

	@Override
	public void onDone() {
		this.sendSelectedGift();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gift_back_btn:
			if (this.listener != null) {
				this.listener.showActorChoice();
			}
			break;
		case R.id.text_charge:
			if (this.listener != null) {
				this.listener.hideActorChoice();
			}
			Intent intent = new Intent(this.context, MyWalletActivity.class);
			this.context.startActivity(intent);
			break;
		case R.id.btn_send_gift_combo:
			this.sendSelectedGift();
			break;
		}
	}

	/**
	 * Joins streak start time, device id, inner user id and gift id with no separators; for
	 * example, a start of 1000 and gift id g1 give 1000, then device id, then user id, then g1.
	 * Returns null for a null gift.
	 */
	private String buildSessionKey(GiftItemLive giftItem) {
		if (giftItem != null) {
			StringBuilder builder = new StringBuilder();
			builder.append(this.lastComboTime).append(DeviceUtils.getDeviceId(BroadcastApplication.getAppContext()))
					.append(LoginManager.getInstance().getInnerUserId()).append(giftItem.id);
			return builder.toString();
		}
		return null;
	}

	@Override
	public void onGiftFailed(int errCode, String errMsg, GiftItem GiftItem) {
		this.giftSender.removeListener(this);
		if ((errCode != -202) && (errCode != -108)) {
			if (errCode == -4022) {
				ToastUtils.showShort(this.context, errMsg);
			} else {
				StringBuffer strBufErrCode = new StringBuffer();
				strBufErrCode.append(errMsg).append(":").append(errCode);
				ToastUtils.showShort(this.context, strBufErrCode.toString());
				if (this.listener != null) {
					GiftSendRequest request = new GiftSendRequest(this.panelModel, this.actor, this.selectedGift,
							errCode, errMsg);
					this.listener.onGiftFailed(request);
				}
			}
		}
		Logger.logError(TAG, "onPayError errCode:" + errCode);
		if (GiftItem != null) {
			Logger.logError(TAG, "onPayError gift id" + GiftItem.id);
			if (this.sendType != 2) {
				this.reportGift(GiftItem);
			}
		}
	}

	@Override
	public void onGiftSent(GiftItem giftItem, List<RTDelta> changes, String content) {
		this.giftSender.removeListener(this);
		if ((this.panelModel != null) && (giftItem != null)) {
			Logger.logInfo(TAG, "onPaySuccess! gift id:" + giftItem.id + "," + "gift combocunt:" + giftItem.comboCount);
			if (this.selectedGift != null) {
				if (this.selectedGift.num >= 0) {
					this.adapter.updateGift(this.selectedGift);
				}
				int comboCount = 1;
				if (giftItem.comboCount > 0) {
					comboCount = giftItem.comboCount;
				}
				GiftSendRequest request = new GiftSendRequest(this.panelModel, this.actor, this.selectedGift,
						comboCount, this.sendType, this.giftSessionKey, giftItem.effectDesc, changes, content);
				if (this.listener != null) {
					this.listener.onGiftSent(request);
				}
				if (this.sendType != 2) {
					this.reportGift(giftItem);
				}
			}
		}
		if (this.balanceModel != null) {
			this.balanceModel.addListener(this);
			this.balanceModel.requestPropertyData();
		}
	}

	/**
	 * Combo gifts report the server's comboCount and a session id rebuilt from the current
	 * lastComboTime. Other gifts report the sent num.
	 */
	private void reportGift(GiftItem giftItem) {
		String receiverNickName = "";
		if (this.actor != null) {
			receiverNickName = this.actor.id;
		} else if ((this.panelModel.getActor() != null) && (this.panelModel.getActor().userinfo != null)
				&& (this.panelModel.getActor().userinfo.account != null)) {
			receiverNickName = this.panelModel.getActor().userinfo.account.id;
		}
		SendGiftReportObj report = null;
		if (this.selectedGift.combo > 0) {
			report = new SendGiftReportObj(receiverNickName, LoginManager.getInstance().getInnerUserId(),
					this.panelModel.getRank(), this.selectedGift.id, this.selectedGift.moneyNum, 0,
					this.selectedGift.combo, giftItem.comboCount);
			report.setGiftSessionId(this.buildSessionKey(this.selectedGift));
		} else {
			report = new SendGiftReportObj(receiverNickName, LoginManager.getInstance().getInnerUserId(),
					this.panelModel.getRank(), this.selectedGift.id, this.selectedGift.moneyNum, 0,
					this.selectedGift.combo, giftItem.num);
		}
		if (report != null) {
			Logger.logDebug(TAG, report.toJson());
			report.report();
		}
	}

	@Override
	public void onPageScrolled(int currentPage, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int currentPage) {
		if (this.adapter != null) {
			this.adapter.clearSelection(this.currentPage);
		}
		if ((this.dots != null) && (currentPage >= 0) && (currentPage < this.dots.size())) {
			this.dots.get(currentPage).setEnabled(true);
			for (int i = 0; i < this.dots.size(); i++) {
				if (i != currentPage) {
					this.dots.get(i).setEnabled(false);
				}
			}
		}
		this.currentPage = currentPage;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onLoginFinish(int errCode, String errMsg) {
		Logger.logInfo(TAG, "onQQLoginFinish,errCode:" + errCode + ",errMsg:" + (errMsg == null ? "" : errMsg));
		if (this.balanceModel != null) {
			this.balanceModel.addListener(this);
			this.balanceModel.requestPropertyData();
		}
	}

	@Override
	public void onLogoutFinish(int errCode, String errMsg) {
	}

	@Override
	public void onLoginCancel(int arg0) {
	}

	@Override
	public void onLoginAuthFinish(int arg0, String arg1) {
	}

	@Override
	public void onPageCountChanged(int pageCounts) {
		this.updateDots(pageCounts);
	}

	@Override
	public void onGiftSelected(int position) {
		if ((this.adapter != null) && (this.sendButton != null) && (this.adapter.getSelectedGift() != null)) {
			if ((this.selectedGift != null) && (this.adapter.getSelectedGift().id != null)
					&& (this.selectedGift.id != null)) {
				if (!this.adapter.getSelectedGift().id.equals(this.selectedGift.id)) {
					this.resetCombo();
				}
			}
			this.sendButton.setSendEnabled(this.adapter.getSelectedGift().combo == 1);
		}
	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 0:
			if (this.selectedGift != null) {
				GiftItem sendingGift = new GiftItem();
				sendingGift.id = this.selectedGift.id;
				sendingGift.num = 1;
				String giftSessionKey = this.buildSessionKey(this.selectedGift);
				this.giftSender.addListener(this);
				if (this.selectedGift.num > 0) {
					this.sendGift(sendingGift, 6, 2, giftSessionKey);
				} else {
					this.sendGift(sendingGift, 6, 2, giftSessionKey);
				}
				this.lastComboTime = 0L;
			}
		}
	}

	/**
	 * If a closing send is pending, it is moved to run at once through the handler, so onMessage
	 * runs later rather than inside this call. With nothing pending, only the start time is
	 * cleared. The button returns to normal only once a gift has been sent from this view.
	 */
	public void resetCombo() {
		if (this.comboHandler.hasMessages(0)) {
			this.comboHandler.removeMessages(0);
			this.comboHandler.sendEmptyMessage(0);
		} else {
			this.lastComboTime = 0L;
		}
		if (this.selectedGift != null) {
			this.sendButton.resetToNormal();
		}
	}

	public void setActor(ActorItem actor) {
		this.actor = actor;
	}
}
