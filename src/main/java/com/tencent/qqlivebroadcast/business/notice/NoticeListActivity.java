/*
 * Shows the user's live notices in a pull-to-refresh list, with an edit mode for selecting and
 * deleting notices and buttons that start a new broadcast. onCreate wires the title bar, action
 * bar, adapter and tip view; load results then arrive in onResult and user actions in onClick.
 * Helper classes in this package use the package-private fields to keep edit state in step.
 * Between onResume and onPause a handler reruns NoticeRefreshTask every refreshTime milliseconds,
 * and speed-test levels decide whether the adapter auto-cancels.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.live.LiveErrorUtils;
import com.tencent.qqlivebroadcast.business.notice.adapter.LiveCreateListener;
import com.tencent.qqlivebroadcast.business.notice.adapter.NoticeAdapter;
import com.tencent.qqlivebroadcast.business.notice.adapter.NoticeActionListener;
import com.tencent.qqlivebroadcast.business.notice.adapter.PidCallback;
import com.tencent.qqlivebroadcast.business.phonemodeldetect.LiveCheckHelper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveSpeedTest;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedListener;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.activity.DeviceDetectActivity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ErrMsgNotifyCard;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;
import com.tencent.qqlivebroadcast.member.livestart.ValidateListener;
import com.tencent.qqlivebroadcast.member.livestart.ValidateManager;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class NoticeListActivity extends BaseActivity implements View.OnClickListener, LiveCreateListener, ValidateListener,
		PullScrollStateListener {
	private static final String TAG = "NoticeListActivity";
	/**
	 * Bound to the main looper and used only to post NoticeLoadTask after the adapter is attached.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	// 列表
	private PullToRefreshSimpleListView pfLvNotice;
	private View rlEmptyView;
	private View rlNewNotice;
	NoticeAdapter mAdapter;

	// Titlebar控件
	private View mTitleReturn;
	private TextView mTitleName;
	private Button mTitleEdit;
	private Button mTitleAdd;
	Button mTitleCancel;

	private Button mAddNoitce;
	private TextView tvDelelteAll;

	// 其他控件
	private RelativeLayout mNoticeTips;

	// 标记
	boolean isEditting = false;

	// 界面提示
	CommonTipsView mTipsView = null;
	/**
	 * Created on the first add click and reused afterwards.
	 */
	private ValidateManager mValidateManager;

	// 专区视频操作相关控件
	private View mVideoActionLayout;
	LinearLayout mChoiceAllLayout;
	LinearLayout mCancelChoiceAllLayout;
	private LinearLayout mChoiceRemoveLayout;
	TextView mChoiceRemoveCountView;
	
	private NoticeActionListener mOnVideoSelectedListener = new NoticeSelectionListener(this);
	private PidCallback mNoticeListAdapterShareListener = new NoticeShareListener(this);

	/**
	 * Built without a looper argument, so it uses the looper of the thread that creates the
	 * activity; it carries the refresh timer.
	 */
	Handler handler = new Handler();
	private Runnable runnable = new NoticeRefreshTask(this);
	/**
	 * Static, so it is shared by every instance; NoticeRefreshTask reads it each time it reposts
	 * itself.
	 */
	static long refreshTime = 60 * 1000;
	
	/**
	 * Kept so that onDestroy removes the same listener that onCreate registered.
	 */
	private SpeedListener mTestListener;

	// Lets the speed test listener reach the private state update
	static void applySpeedLevel(NoticeListActivity activity, int level) {
		activity.updateSpeedState(level);
	}

	/**
	 * Removing first leaves at most one pending run, so calling this on every onResume never
	 * stacks timers.
	 */
	private void startRefreshTimer() {
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, refreshTime);
	}

	private void stopRefreshTimer() {
		handler.removeCallbacks(runnable);
	}

	private void initTipsView() {
		mTipsView = (CommonTipsView) findViewById(R.id.tip_view);
		mTipsView.setLoading(true);
		mAddNoitce = (Button) findViewById(R.id.bt_add_notice);
		mAddNoitce.setOnClickListener(this);
		mTipsView.setOnClickListener(new NoticeTipsClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the init calls below, because each one looks up views with
		// findViewById.
		setContentView(R.layout.notice_list_activity);
		super.onCreate(savedInstanceState);
		initTitleBar();
		// 专区视频编辑状态动作栏
		initVideoActions();
		// 初始化Adapter
		initAdapter();
		// 初始化界面显示Tip
		initTipsView();

		// Read before onResume, so the first timer already uses the stored interval; 60000 ms is
		// the fallback.
		refreshTime = PreferenceUtil.getLong("notificationListRefreshTime", 60000L);
		Logger.logInfo(TAG, "refreshTime"+refreshTime);

		// initSpeedTest creates mTestListener, so it must run before the listener is registered.
		initSpeedTest();
		LiveSpeedTest.getInstance().addTestListener(mTestListener);
	}
	
	public void onTextUpdated(String message) {
	}
	
	private void initSpeedTest() {
		mTestListener = new NoticeSpeedTestListener(this);
		// While the server is updating, no level is applied here; the listener delivers one later.
		if (!LiveSpeedTest.getInstance().isUpdatingServer()) {
			updateSpeedState(LiveSpeedTest.getInstance().getLevel());
		}

	}

	
	/**
	 * Level -1 turns auto-cancel off, and 0, 1 and 3 turn it on and redraw the list; 2 and any
	 * other value leave the flag as it was. So level 3 followed by level 2 keeps auto-cancel on.
	 */
	private void updateSpeedState(int level) {
		switch (level) {
		case -1:
			mAdapter.setAutoCancel(false);
			mAdapter.notifyDataSetChanged();
			break;
		case 0:
		case 1:
		case 3:
			mAdapter.setAutoCancel(true);
			mAdapter.notifyDataSetChanged();
			break;
		case 2:
		default:
			break;
		}
	}

	/**
	 * init video action layout
	 */
	private void initVideoActions() {

		mVideoActionLayout = findViewById(R.id.video_action_layout);

		mChoiceAllLayout = (LinearLayout) findViewById(R.id.choice_all);
		tvDelelteAll = (TextView) findViewById(R.id.tv_delelte_all);
		tvDelelteAll.setText(R.string.text_select_all);
		mCancelChoiceAllLayout = (LinearLayout) findViewById(R.id.cancel_choice_all);
		mChoiceRemoveLayout = (LinearLayout) findViewById(R.id.choice_remove);
		mChoiceRemoveCountView = (TextView) findViewById(R.id.choice_remove_count);

		mChoiceAllLayout.setOnClickListener(this);
		mCancelChoiceAllLayout.setOnClickListener(this);
		mChoiceRemoveLayout.setOnClickListener(this);

	}

	/***
	 * 初始化Title控件
	 * 
	 */
	private void initTitleBar() {
		mTitleReturn = findViewById(R.id.titlebar_return);
		mTitleName = (TextView) findViewById(R.id.titlebar_name);
		mTitleEdit = (Button) findViewById(R.id.titlebar_edit);
		mTitleAdd = (Button) findViewById(R.id.titlebar_add);
		mTitleCancel = (Button) findViewById(R.id.titlebar_cancel);
		mTitleCancel.setVisibility(View.GONE);

		mNoticeTips = (RelativeLayout) findViewById(R.id.notice_tips);

		mTitleName.setText(R.string.notice_list_titile);
		mTitleReturn.setOnClickListener(this);
		mTitleEdit.setOnClickListener(this);
		mTitleCancel.setOnClickListener(this);
		mTitleAdd.setOnClickListener(this);
	}

	/**
	 * 隐藏标题栏的编辑按钮和加号按钮
	 */
	private void hideTitleEditButtons() {
		mTitleEdit.setVisibility(View.GONE);
		mTitleAdd.setVisibility(View.GONE);
	}

	/**
	 * 显示标题栏的编辑按钮和加号按钮
	 */
	final void showTitleEditButtons() {
		mTitleEdit.setVisibility(View.VISIBLE);
		mTitleAdd.setVisibility(View.VISIBLE);
	}

	/**
	 * 进入编辑状态
	 */
	private void enterEditMode() {
		// Resets the action bar to select-all and a black plain delete label;
		// NoticeSelectionListener later recolors the label and adds the count.
		mTitleCancel.setVisibility(View.VISIBLE);

		mVideoActionLayout.setVisibility(View.VISIBLE);

		mChoiceAllLayout.setVisibility(View.VISIBLE);
		mCancelChoiceAllLayout.setVisibility(View.GONE);
		mChoiceRemoveLayout.setVisibility(View.VISIBLE);

		mChoiceRemoveCountView.setTextColor(getResources().getColor(R.color.black));
		mChoiceRemoveCountView.setText(getString(R.string.delete));

	}

	/**
	 * 退出编辑状态
	 */
	final void exitEditMode() {
		// Only hides the cancel button and the action bar; callers restore the title buttons and
		// the adapter's select mode.
		mTitleCancel.setVisibility(View.GONE);
		mVideoActionLayout.setVisibility(View.GONE);
	}

	private void initAdapter() {
		if (mAdapter == null) {
			mAdapter = new NoticeAdapter(NoticeListActivity.this, false);
		}

		pfLvNotice.setListAdapter(mAdapter);
		// Load results come back through onResult.
		mAdapter.setLoadCallback(this);
		// 选中选项回调
		mAdapter.setSelectionListener(mOnVideoSelectedListener);
		mAdapter.setReminderListener(mNoticeListAdapterShareListener);
		// Posted 50 ms later on the main looper, so it runs only after onCreate has returned.
		uiHandler.postDelayed(new NoticeLoadTask(this), 50);
		pfLvNotice.setRefreshListener(this);
	}

	@Override
	protected void onResume() {
		if (mAdapter != null) {
			mAdapter.register();
			
			int level = LiveSpeedTest.getInstance().getLevel();
			// The refresh is skipped at level -1, the level that updateSpeedState uses to turn
			// auto-cancel off.
			if (level != -1) {
				mAdapter.refreshIfAutoCancel();
			}
			mAdapter.resumeModel();
		}
		// onPause undoes each step here: the adapter registration, the idle speed test and the
		// refresh timer.
		LiveSpeedTest.getInstance().startIdleTest();
		startRefreshTimer();
		super.onResume();
	}

	@Override
	public void onPause() {
		if (mAdapter != null) {
			mAdapter.unregister();
		}
		LiveSpeedTest.getInstance().stopIdleTest();
		stopRefreshTimer();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mAdapter != null) {
			mAdapter.destroy();
		}
		// Removes the listener from the singleton so that it stops calling into this activity.
		LiveSpeedTest.getInstance().removeTestListener(mTestListener);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.titlebar_return:
			onBackPressed();
			break;
		case R.id.titlebar_edit:
			// Going from false to true puts the adapter in select mode before the title buttons
			// give way to the action bar.
			isEditting = !isEditting;
			mAdapter.setSelectMode(isEditting);
			mAdapter.notifyDataSetChanged();

			hideTitleEditButtons();
			enterEditMode();
			break;
		case R.id.titlebar_cancel:
			// Goes back to false and calls the adapter in the same order as
			// NoticeSelectionListener.onCancel.
			isEditting = !isEditting;
			showTitleEditButtons();
			exitEditMode();
			mAdapter.onSelectModeChanged(true);
			mAdapter.setSelectMode(isEditting);
			break;
		case R.id.titlebar_add:
		case R.id.bt_add_notice:
			// Below API level 18, only a toast is shown and validation never starts.
			if (Build.VERSION.SDK_INT < 18) {
				NetworkUtils.showToast(R.string.cannot_start_live_by_api_low);
				break;
			}
			if (mValidateManager == null){
				mValidateManager = new ValidateManager();
			}
			// The outcome arrives through the ValidateListener callbacks further down.
			mValidateManager.startValidate(1, NoticeListActivity.this);
			break;
		case R.id.choice_all:
			mAdapter.selectAll();
			// Select-all is paired with onSelectModeChanged(false), while cancel-all pairs true
			// with clearSelection.
			mAdapter.onSelectModeChanged(false);
			break;
		case R.id.choice_remove:
			mAdapter.deleteSelectedNotices();
			break;
		case R.id.cancel_choice_all:
			mAdapter.onSelectModeChanged(true);
			mAdapter.clearSelection();
			mChoiceAllLayout.setVisibility(View.VISIBLE);
			mCancelChoiceAllLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResult(int result, boolean isRefresh, boolean hasMore, int count) {
		// The header is reset only on a refresh, but the footer is updated for every load,
		// load-more included.
		if (isRefresh) {
			pfLvNotice.resetHeaderTo(hasMore, result);
		}
		pfLvNotice.updateFooterWithDelay(hasMore, result);
		// 0 means success; any other value is an error code.
		if (result == 0) {
			mAdapter.notifyDataSetChanged();
			// An empty list after success shows the empty view even on a load-more.
			if (mAdapter.getCount() == 0) {
				showEmptyView();
			} else {
				if (isRefresh) {
					mTipsView.setVisibility(View.GONE);
					pfLvNotice.setVisibility(View.VISIBLE);
					rlEmptyView.setVisibility(View.GONE);
					mNoticeTips.setVisibility(View.VISIBLE);
					// The edit and add buttons stay hidden while editing, so the action bar keeps
					// control.
					if (!isEditting) {
						mTitleEdit.setVisibility(View.VISIBLE);
						mTitleAdd.setVisibility(View.VISIBLE);
					}
				}
			}

		} else {
			Logger.logError(TAG, TAG + "->onLoadFinish:errCode" + result);
			// The error page replaces the list only while the tip view is still shown, as on the
			// first load; a later failure only updates the footer.
			if (mTipsView.isShown()) {
				pfLvNotice.setVisibility(View.GONE);
				mNoticeTips.setVisibility(View.GONE);
				// The numeric code is inserted as text into either the network or the parse error
				// message.
				if (ReservedIdRange.isInReservedRange(result)) {
					mTipsView.showErrorHideIcon(getString(R.string.error_info_network_no, result + ""));
				} else {
					mTipsView.showErrorHideIcon(getString(R.string.error_info_json_parse, result + ""));
				}
			}
		}

	}

	/**
	 * Hides every list control, including the title edit and add buttons.
	 */
	private void showEmptyView() {
		mTipsView.setVisibility(View.GONE);
		rlEmptyView.setVisibility(View.VISIBLE);
		pfLvNotice.setVisibility(View.GONE);
		mNoticeTips.setVisibility(View.GONE);
		mTitleEdit.setVisibility(View.GONE);
		mTitleAdd.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStart() {
		mAdapter.pauseModel();
	}

	@Override
	public void onScrollEnd() {
		mAdapter.stopModel();
	}

	@Override
	public void onLevelRequired() {
	}

	@Override
	public void onAuthError(int authErrCode, String authErrMsg) {
		LiveErrorUtils.showErrorText(
				"白名单鉴权接口返回被冻结提示",authErrCode,authErrMsg);
		
	}

	@Override
	public void onAuthPassed() {

	}

	@Override
	public void onErrorMessage(String errMsg) {
		// validate_error is used as a format string, with errMsg as its argument.
		ToastUtils.showShort(this, String.format(getString(R.string.validate_error), errMsg ));
	}

	@Override
	public void onValidated() {
		
		//机型白名单后跳过验证
		if (LiveCheckHelper.isWhitelistChecked() || LiveCheckHelper.getInstance(this).verifyPhoneModel(false)) {
			// The live screen opens directly when the whitelist was already checked or the phone
			// model passes; otherwise device detection runs first with the same arguments.
			LiveContainerActivity.start(this, 1, null);
		} else {
			DeviceDetectActivity.launch(this, false, 1, null);
		}
	}

	@Override
	public void onNotifyCard(int action, ErrMsgNotifyCard errMsgNotifyCard) {
		LiveErrorUtils.showErrorCard(action,errMsgNotifyCard);
	}

}
