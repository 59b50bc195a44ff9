/*
 * Shows one scheduled live broadcast from a LiveOrderItem as a list row, with its title, start
 * time, subscriber count and one action button. SetData hands the item to fillDataToView, which
 * fills the text, picks the header style and installs click listeners. For the user's own schedule
 * (uiType 0) the button needs two taps within three seconds before startLive runs. For someone
 * else's schedule (uiType 1) the button toggles a subscription. The subscribed state is kept as a
 * Boolean tag on rlBroadcast; it is refreshed from VideoAttentOptionModel on the main looper and
 * read back by switchAttentMode.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.UrlUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.personal.view.LiveSubscribeShareDialog;
import com.tencent.qqlivebroadcast.business.phonemodeldetect.LiveCheckHelper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveEntrance;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveTiming;
import com.tencent.qqlivebroadcast.business.recorder.reporter.StartLiveType;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedTestCallback;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentListener;
import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentOptionModel;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.activity.DeviceDetectActivity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveOrderItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelHotOrderItemButtonStartClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelHotOrderItemSubcribeClickReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ONAOrderItemView extends RelativeLayout implements VideoAttentListener, IONAView {

	String TAG = "ONAOrderItemView";
	private Object structHolder;
	private View view;
	IActionListener mListener;
	private ImageView ivNoticeIcon;
	private TextView tvNoticeTitle;
	private TextView tvNoticeType;
	private TextView tvNoticeState;
	private TextView tvNoticeBookNumber;
	private TextView tvBroadcast;
	private LinearLayout rlBroadcast;
	private Context context;
	private RelativeLayout rlNotice;
	private LinearLayout llStyleNormal;
	private LiveTXImageView ivStyleOneHead;
	private RelativeLayout rlStyleTwoHead;
	private LiveTXImageView ivHead1;
	private LiveTXImageView ivHead2;
	private View mVBlank;
	private ImageView mIvMore;

	/**
	 * Stays -1 until an item is bound, and -1 matches neither MY_NOTICE nor OTHER_NOTICE, so the
	 * button gets no click listener and the time text always takes the non-own branch of
	 * setNoticeTimeState.
	 */
	int uiType = -1;
	private VideoAttentItem attentItem;
	/**
	 * Never negative: it is clamped to 0 when bound and on each decrement, and it is adjusted
	 * locally after each toggle rather than read again from the item.
	 */
	private long subscirbeCount = 0;
	private LiveSubscribeShareDialog mDialog;
	/**
	 * Seconds since the epoch, because every comparison divides System.currentTimeMillis() by
	 * 1000.
	 */
	private long noticeTime = 0;
	/**
	 * 0 selects the normal style with the blank view and the more icon shown; 1 hides both and
	 * shows one or two head images from imageUrls.
	 */
	public int category = 0;
	public ArrayList<String> imageUrls = null;
	/**
	 * Holds the pid of the item this view was filled with most recently, and the click reports
	 * and the share dialog read it from here.
	 */
	String pid = null;

	public ONAOrderItemView(Context context) {
		super(context);
		init(context, null);
	}

	public ONAOrderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * inflate with this as root attaches the layout and returns this view, so lookups through view
	 * and through this find the same children.
	 */
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.ona_layout_notice, this);
		view.setBackgroundResource(R.color.black);
		ivNoticeIcon = view.findViewById(R.id.iv_notice_icon);
		tvNoticeTitle = view.findViewById(R.id.tv_notice_title);
		tvNoticeType = view.findViewById(R.id.tv_notice_type);
		tvNoticeState = view.findViewById(R.id.tv_notice_state);
		tvNoticeBookNumber = view.findViewById(R.id.tv_notice_book_number);
		tvBroadcast = view.findViewById(R.id.tv_broadcast);
		rlBroadcast = view.findViewById(R.id.rl_broadcast);
		rlNotice = view.findViewById(R.id.rl_notice);
		llStyleNormal = view.findViewById(R.id.ll_style_normal);
		ivStyleOneHead = view.findViewById(R.id.iv_style_one_head);
		rlStyleTwoHead = view.findViewById(R.id.rl_style_two_head);
		ivHead1 = view.findViewById(R.id.iv_head1);
		ivHead2 = view.findViewById(R.id.iv_head2);
		mVBlank = findViewById(R.id.v_blank);
		mIvMore = findViewById(R.id.iv_show_more);

	}

	// 0表示我的预约
	private static final int MY_NOTICE = 0;
	// 1表示其他预约
	private static final int OTHER_NOTICE = 1;

	@Override
	public void setOnActionListener(IActionListener listener) {
		mListener = listener;
	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

	@Override
	public void SetData(Object obj) {
		// Any object that is not a LiveOrderItem is ignored, and the view keeps whatever it showed
		// before.
		if (obj == null || !(obj instanceof LiveOrderItem)) {
			return;
		}
		structHolder = obj;
		fillDataToView((LiveOrderItem) structHolder);
		Logger.logError(TAG, "this is bug find");
	}

	@Override
	public void setDebugInfo(DebugInfo debugInfo) {
	}

	/**
	 * STATE_RECORD falls into the default branch of showState, which leaves the button unchanged.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_PREPARE = 1;
	public static final int STATE_RECORD = 2;

	/**
	 * Puts the start button back to its first-tap look and disarms it, so the next tap arms it
	 * again instead of starting the live.
	 */
	final void resetState() {
		showState(STATE_NORMAL);
		prepareStart = false;
	}

	final void showState(int state) {
		switch (state) {
		case STATE_RECORD:
		default:
			break;
		case STATE_PREPARE:
			tvBroadcast.setText(R.string.notice_list_rightnow_start);
			tvBroadcast.setBackgroundResource(R.drawable.home_hot_my_notice_live_selector);
			break;
		case STATE_NORMAL:
			tvBroadcast.setText(R.string.notice_list_start);
			tvBroadcast.setBackgroundResource(R.drawable.home_hot_my_notice_selector);
			break;
		}
	}

	/**
	 * True between the first tap and either the second tap or the delayed reset.
	 */
	boolean prepareStart = false;
	/**
	 * The no-argument Handler uses the looper of the thread that creates this view, and
	 * resetRunnable runs there.
	 */
	Handler handler = new Handler();

	Runnable resetRunnable = new Runnable() {

		@Override
		public void run() {
			resetState();
		}
	};

	private void fillDataToView(final LiveOrderItem data) {
		Logger.logInfo(TAG, data.toString());
		if (data == null) {
			return;
		}
		// When pidInfo is null, the title, time, count and pid from an earlier bind are kept,
		// because only the block below overwrites them.
		attentItem = data.attentItem;
		uiType = data.uiType;
		category = data.category;
		imageUrls = data.imageUrls;
		if (data.pidInfo != null) {
			tvNoticeTitle.setText(data.pidInfo.title);
			// A negative attentNum is shown as 0.
			subscirbeCount = data.pidInfo.attentNum >= 0 ? data.pidInfo.attentNum : 0;
			noticeTime = data.pidInfo.preSetBeginTime;
			pid = data.pidInfo.pid;
			setNoticeTimeState(noticeTime);
			setNoticeBookInfo(subscirbeCount);
		}
		Logger.logError(TAG, "uiType = " + uiType);

		// For any other category, or for category 1 with a null or empty imageUrls, the
		// visibilities from the previous bind stay as they were.
		if (category == 0) {
			llStyleNormal.setVisibility(View.VISIBLE);
			ivStyleOneHead.setVisibility(View.GONE);
			rlStyleTwoHead.setVisibility(View.GONE);
			mVBlank.setVisibility(View.VISIBLE);
			mIvMore.setVisibility(View.VISIBLE);
		} else if (category == 1) {
			mVBlank.setVisibility(View.GONE);
			mIvMore.setVisibility(View.GONE);
			if (imageUrls != null) {
				// 显示一张图片
				if (imageUrls.size() == 1) {
					llStyleNormal.setVisibility(View.GONE);
					ivStyleOneHead.setVisibility(View.VISIBLE);
					rlStyleTwoHead.setVisibility(View.GONE);
					ivStyleOneHead.loadImageWithScales(imageUrls.get(0), ScaleType.CENTER_CROP, R.drawable.common_default_img_154, ScaleType.CENTER);

				}
				// 显示两张头像
				else if (imageUrls.size() > 1) {
					llStyleNormal.setVisibility(View.GONE);
					ivStyleOneHead.setVisibility(View.GONE);
					rlStyleTwoHead.setVisibility(View.VISIBLE);
					ivHead1.loadImageWithScales(imageUrls.get(0), ScaleType.CENTER_CROP, R.drawable.common_default_img_154, ScaleType.CENTER);
					ivHead2.loadImageWithScales(imageUrls.get(1), ScaleType.CENTER_CROP, R.drawable.common_default_img_154, ScaleType.CENTER);
				}
			}
		}
		// The own-schedule row shows no subscription state, so it stops listening to the model and
		// resets the button text and background.
		if (uiType == MY_NOTICE) {
			VideoAttentOptionModel.getInstance().removeListener(this);
			ivNoticeIcon.setImageResource(R.drawable.home_hot_clock_nor);
			tvNoticeType.setText(R.string.my_notice);
			tvNoticeType.setTextColor(getResources().getColor(R.color.home_hot_notice));
			tvBroadcast.setBackgroundResource(R.drawable.home_hot_my_notice_selector);
			tvBroadcast.setText(R.string.notice_list_start);
			rlBroadcast.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Two-tap start: the first tap arms the button and schedules a reset after
					// 3000 ms. Removing pending callbacks first keeps an older reset from
					// disarming the button early. For example, a tap at 0 s arms it, a tap at 2 s
					// starts the live, and with no second tap the reset at 3 s restores the normal
					// label.
					if (!prepareStart) {
						showState(STATE_PREPARE);
						prepareStart = true;
						handler.removeCallbacks(resetRunnable);
						handler.postDelayed(resetRunnable, 3 * 1000);

					} else {
						// Marks the channel hot list for refresh, because starting a live changes
						// what it should show.
						AppStartup.setChannelHotNeedRefresh(true);
						startLive(data);
						if (pid != null) {
							new ChannelHotOrderItemButtonStartClickReportObj(pid).report();
						}
					}

				}
			});
		} else if (uiType == OTHER_NOTICE) {
			// Registers for model callbacks so the subscribe label follows changes. The first
			// refresh is posted to the main-looper handler and runs only when there is an attent
			// item to query.
			ivNoticeIcon.setImageResource(R.drawable.home_hot_live_nor);
			tvBroadcast.setBackgroundResource(R.drawable.home_hot_other_notice_selector);
			tvNoticeType.setText(R.string.other_notice);
			tvNoticeType.setTextColor(getResources().getColor(R.color.home_hot_subcribe));
			VideoAttentOptionModel.getInstance().addListener(this);
			if (attentItem != null) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						refreshAttentMode();
					}
				});
			}
			rlBroadcast.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles from the state stored in the tag, then flags the hot list for
					// refresh and reports the click with pid and category.
					switchAttentMode();
					AppStartup.setChannelHotNeedRefresh(true);
					if (pid != null) {
						new ChannelHotOrderItemSubcribeClickReportObj(pid, category).report();
					}
				}
			});
		}
		rlNotice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转
				if (mListener != null && data.action != null) {
					if (!TextUtils.isEmpty(data.action.url)) {
						mListener.onViewActionClick(data.action, v, null);
					}
				}
				AppStartup.setChannelHotNeedRefresh(true);
			}
		});
	}

	/**
	 * The context must be a BaseActivity or the cast throws ClassCastException. The start time and
	 * a start type of 2 are saved to preferences before any checks run.
	 */
	final void startLive(final LiveOrderItem data) {
		PreferenceUtil.putLong("recordStartTime", System.currentTimeMillis());
		PreferenceUtil.putInt("recordStartType", 2);
		final BaseActivity activity = (BaseActivity) context;
		// When the whitelist has not been checked and the phone model check fails, the user is
		// sent to DeviceDetectActivity with the target code and pidInfo instead of starting the
		// live.
		if (!LiveCheckHelper.isWhitelistChecked() && !LiveCheckHelper.getInstance(activity).verifyPhoneModel(false)) {
			Intent intent = new Intent(context, DeviceDetectActivity.class);
			intent.putExtra("AIM_TO", 5);
			intent.putExtra("PID_INFO", data.pidInfo);
			intent.putExtra("isFromSetting", false);
			context.startActivity(intent);

		} else {
			LiveHelper.getInstance().startLive(context, true, true, data.pidInfo, new SpeedTestCallback() {
				@Override
				public void onSuccess() {
					// Compares the scheduled begin time with the current time in seconds to label
					// the start. For example, a begin time of 1000 and a current time of 1005 is
					// LATE, 995 is EARLY, and equal values are IN_TIME.
					long currentTime = System.currentTimeMillis() / 1000;
					if (data.pidInfo.liveBeginTime < currentTime) {
						RecorderReportWrapper.reportStartLive(StartLiveType.TYPE_ORDER, StartLiveEntrance.NOTICE_LIST, StartLiveTiming.LATE);
					} else if (data.pidInfo.liveBeginTime > currentTime) {
						RecorderReportWrapper.reportStartLive(StartLiveType.TYPE_ORDER, StartLiveEntrance.NOTICE_LIST, StartLiveTiming.EARLY);
					} else {
						RecorderReportWrapper.reportStartLive(StartLiveType.TYPE_ORDER, StartLiveEntrance.NOTICE_LIST, StartLiveTiming.IN_TIME);
					}
				}

				@Override
				public void onFailed(int checkMode, String message) {
					// Shows the failure message and logs it as "code=<checkMode>
					// reason=<message>".
					NetworkUtils.showToast(message);
					StringBuffer buffer = new StringBuffer();
					buffer.append("code=");
					buffer.append(checkMode);
					buffer.append(" reason=");
					buffer.append(message);
					Logger.logError(TAG, buffer.toString());
				}
			}, false);
		}
	}

	@Override
	public void setConfig(Map<String, String> config) {
	}

	/**
	 * Own schedule: a past time shows the minutes late in red; otherwise the formatted time is
	 * shown, in red when fewer than five minutes remain. Other schedules always use the normal
	 * color and the short date format.
	 */
	private void setNoticeTimeState(long noticeTime) {
		if (uiType == MY_NOTICE) {
			if (isLater(noticeTime)) {
				long current = System.currentTimeMillis() / 1000;
				// Integer division drops the remainder, so a time 250 seconds in the past shows as
				// 4 minutes late.
				long lateTime = current - noticeTime;
				lateTime /= 60; // 分为单位
				String minute = String.valueOf(lateTime);
				String lateTimeStr = context.getString(R.string.notice_later_time);
				lateTimeStr = String.format(lateTimeStr, minute);
				lateTimeStr = String.format(lateTimeStr, lateTime);
				Logger.logError(TAG, "晚点了： " + lateTimeStr);
				tvNoticeState.setText(lateTimeStr);
				int red = context.getResources().getColor(R.color.notice_time_red);
				tvNoticeState.setTextColor(red);
			} else {
				String normalStr = context.getResources().getString(R.string.home_hot_notice_time_state_normal);
				String timeStr = TimeFormatUtil.formatTimeOrDate(noticeTime);
				normalStr = String.format(normalStr, timeStr);
				Logger.logError(TAG, "没有晚点 ：" + normalStr);
				tvNoticeState.setText(normalStr);
				if (isTimeIn5Minuts(noticeTime)) {
					int red = context.getResources().getColor(R.color.notice_time_red);
					tvNoticeState.setTextColor(red);
				} else {
					int full_alpha = context.getResources().getColor(R.color.notice_time);
					tvNoticeState.setTextColor(full_alpha);
				}
			}
		} else {
			int full_alpha = context.getResources().getColor(R.color.notice_time);
			tvNoticeState.setTextColor(full_alpha);
			String normalStr = context.getResources().getString(R.string.home_hot_notice_time_state_normal);
			String timeStr = TimeFormatUtil.formatTimeOrShortDate(noticeTime);
			normalStr = String.format(normalStr, timeStr);
			tvNoticeState.setText(normalStr);
		}
	}

	/**
	 * True only when the time is strictly between 0 and 300 seconds ahead; a time exactly now or
	 * exactly 300 seconds ahead gives false.
	 */
	private boolean isTimeIn5Minuts(long noticeTime) {
		long current = System.currentTimeMillis() / 1000;
		long lateTime = noticeTime - current;
		if (lateTime > 0 && lateTime < 5 * 60) {
			return true;
		}
		return false;
	}

	/**
	 * Strictly later: a notice time equal to the current second counts as not late.
	 */
	private boolean isLater(long noticeTime) {
		long current = System.currentTimeMillis() / 1000;
		if (current > noticeTime) {
			return true;
		} else {
			return false;
		}
	}

	private void setNoticeBookInfo(long bookNumber) {
		String bookTime = UrlUtils.formatCount(bookNumber);
		tvNoticeBookNumber.setText(bookTime);
	}

	/**
	 * bAttent is true only when the tag holds false, meaning not subscribed. A null tag, when no
	 * refresh has run yet, takes the unsubscribe path. The tag and button label are not changed
	 * here; they change only through refreshAttentMode.
	 */
	final void switchAttentMode() {
		final Boolean isAttented = (Boolean) rlBroadcast.getTag();
		boolean bAttent = isAttented != null && !isAttented;
		VideoAttentOptionModel.getInstance().setAttention2(attentItem, bAttent);
		// Subscribing opens a share dialog for this pid and raises the shown count by one;
		// unsubscribing lowers it by one, never below 0, and shows a toast.
		if (bAttent) {
			SubscribeInfo subscribeInfo = new SubscribeInfo();
			subscribeInfo.pid = pid;
			mDialog = new LiveSubscribeShareDialog(context, subscribeInfo);
			mDialog.show();
			subscirbeCount++;
			setNoticeTimeState(noticeTime);
			setNoticeBookInfo(subscirbeCount);
		} else {
			subscirbeCount--;
			if (subscirbeCount < 0) {
				subscirbeCount = 0;
			}
			setNoticeTimeState(noticeTime);
			setNoticeBookInfo(subscirbeCount);
			ToastUtils.showShortResource(BroadcastApplication.getAppContext(), R.string.live_unsubscribe_success);
		}
	}

	/**
	 * Bound to the main looper, so posted work can touch the views whatever thread the model
	 * callback arrives on.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onVideoAttentOptionStated(final int errCode, final List<VideoAttentItem> result) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (uiType == OTHER_NOTICE) {
					refreshAttentMode();
				}
			}
		});
	}

	final void refreshAttentMode() {
		boolean bAttented = VideoAttentOptionModel.getInstance().isAttented(attentItem);
		setAttentView(bAttented);
	}

	/**
	 * The tag written here is the state that switchAttentMode reads on the next tap.
	 */
	private void setAttentView(boolean bShowAttented) {
		if (bShowAttented) {
			rlBroadcast.setTag(Boolean.valueOf(true));
			int attentedId = R.string.live_subscribed;
			tvBroadcast.setText(attentedId);
		} else {
			rlBroadcast.setTag(Boolean.valueOf(false));
			int attentId = R.string.live_subscribe;
			tvBroadcast.setText(attentId);
		}
	}
}
