/*
 * A developer settings screen that loads stored preferences and config values into its widgets,
 * then acts on taps and checkbox changes. onCreate must run first, because it binds every view
 * field that the action methods later use. All taps go through onClick, which routes by view id to
 * private methods. Those methods write preferences, update singletons such as LiveConfig and
 * ServerSwitchManager, open other screens, or upload logs. Checkbox state changes are handled by
 * separate listener classes, each built with this activity. Changing the host posts a restart task
 * to a main-thread handler.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.AppInitManager;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.messages.manager.MessageCenter;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.remind.activity.LocalPlayerActivity;
import com.tencent.qqlivebroadcast.component.encoder.config.LiveConfig;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.modelv2.GiftSwitchModel;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.activity.DeviceDetectActivity;
import com.tencent.qqlivebroadcast.component.protocol.ServerSwitchManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseWebPageActivity;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class EggsActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "EggsActivity";
	/**
	 * Package-private, unlike most view fields, so other classes in this package can reach it.
	 */
	EditText mPidEdit;
	private TextView mTextTitle;
	private RelativeLayout mRelativeLayoutPhoneInfo;
	private RelativeLayout mRelativeLayoutSkinSmooth;
	private RelativeLayout mRelativeLayoutNeedBackup;
	private TextView mTextViewNeedBackup;
	private RelativeLayout mRelativeLayoutNetworkSpeedTest;
	private RelativeLayout mRelativeLayoutPhoneModelDetect;
	private RelativeLayout mRelativeLayoutReportLogs;
	private RelativeLayout mRelativeLayoutSendLogs;
	private RelativeLayout mRelativeLayoutClearMsgs;
	private EditText mBuffSizeEdit;
	private RelativeLayout mLayoutGiftSwitch;
    /**
     * Built at field initialisation with a reference to this activity; it is only attached to
     * mPidEdit partway through onCreate.
     */
    private TextWatcher mPidWatcher = new EggsPidTextWatcher(this);
	/**
	 * Package-private; its enabled state is first set in onCreate from whether a saved pid exists.
	 */
	Button mPlayButton;
	private Button mChangeButton;
	private Button mClarityButton;
	private Button mPlayUrlButton;
	private CheckBox mLandscapeCheckBox;
	private CheckBox mCheckBoxGiftSwitch;
	private CheckBox mCheckBoxConsoleLogSwitch;
	private CheckBox mCheckBoxForceUseSkinSmooth;
	private CheckBox mCheckBoxForceUseSoftEncoder;
	private CheckBox mCheckBoxForceUseFpsReducer;
	private CheckBox mCheckBoxUseTCVSkinSmooth;
	private CheckBox mCheckBoxSetAsHotDevDevice;
	private Spinner mHostSpinner;
	private Spinner mClaritySpinner;

	private EditText mVuidEdit;
	private Button mBtnOpenActorSpace;
	
	private View mRlBack;
	/**
	 * 2048 * 50 = 102400.
	 */
	public static long defaultBuffSize = 2048 * 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_eggs);
		super.onCreate(savedInstanceState);
		mTextTitle = (TextView) findViewById(R.id.textview_title);
		mTextTitle.setText(R.string.egg_title);
		mRelativeLayoutPhoneInfo = (RelativeLayout) findViewById(R.id.relativelayout_phone_info);
		mRelativeLayoutSkinSmooth = (RelativeLayout) findViewById(R.id.relativelayout_skinsmooth_level);
		mRelativeLayoutNeedBackup = (RelativeLayout) findViewById(R.id.relativelayout_backup_enabled);
		mRelativeLayoutNetworkSpeedTest = (RelativeLayout) findViewById(R.id.relativelayout_network_speed_test);
		mRelativeLayoutPhoneModelDetect = (RelativeLayout) findViewById(R.id.relativelayout_phone_model_detect);
		mRelativeLayoutReportLogs = (RelativeLayout) findViewById(R.id.relativelayout_report_logs);
		mRelativeLayoutSendLogs = (RelativeLayout) findViewById(R.id.relativelayout_send_logs);
		mRelativeLayoutClearMsgs = (RelativeLayout) findViewById(R.id.relativelayout_clear_msgs);
		mLayoutGiftSwitch = (RelativeLayout) findViewById(R.id.layoutGiftSwitch);
		mCheckBoxConsoleLogSwitch = (CheckBox) findViewById(R.id.switchConsoleLog);
		mCheckBoxForceUseSkinSmooth = (CheckBox) findViewById(R.id.forceUseSkinSmooth);
		mCheckBoxForceUseSoftEncoder = (CheckBox) findViewById(R.id.forceUseSoftEncoder);
		mCheckBoxForceUseFpsReducer = (CheckBox) findViewById(R.id.forceUseFpsReducer);
		mCheckBoxUseTCVSkinSmooth = (CheckBox) findViewById(R.id.useTcvSkinSmooth);
		mCheckBoxSetAsHotDevDevice = (CheckBox) findViewById(R.id.switchHotDevDevice);

		// Every row and checkbox registered here shares this activity as its click listener, and
		// onClick tells them apart by view id.
		mRelativeLayoutPhoneInfo.setOnClickListener(this);
		mRelativeLayoutSkinSmooth.setOnClickListener(this);
		mRelativeLayoutNeedBackup.setOnClickListener(this);
		mRelativeLayoutNetworkSpeedTest.setOnClickListener(this);
		mRelativeLayoutPhoneModelDetect.setOnClickListener(this);
		mRelativeLayoutReportLogs.setOnClickListener(this);
		mRelativeLayoutSendLogs.setOnClickListener(this);
		mRelativeLayoutClearMsgs.setOnClickListener(this);
		mLayoutGiftSwitch.setOnClickListener(this);
		// These rows have no field of their own; onClick toggles the matching checkbox, and that
		// change then reaches the checkbox's checked-change listener.
		findViewById(R.id.relativelayout_force_open_skinsmooth).setOnClickListener(this);
		findViewById(R.id.relativelayout_force_use_softencoder).setOnClickListener(this);
		findViewById(R.id.relativelayout_force_use_fpsreducer).setOnClickListener(this);
		findViewById(R.id.relative_use_tcv_skinsmooth).setOnClickListener(this);

		// onClick has no case for these checkbox ids, so a direct tap only logs the id there; the
		// real handling comes from the OnCheckedChangeListeners set at the end of onCreate.
		mCheckBoxConsoleLogSwitch.setOnClickListener(this);
		mCheckBoxForceUseSoftEncoder.setOnClickListener(this);
		mCheckBoxForceUseSkinSmooth.setOnClickListener(this);
		mCheckBoxForceUseFpsReducer.setOnClickListener(this);
		mCheckBoxSetAsHotDevDevice.setOnClickListener(this);
		mCheckBoxUseTCVSkinSmooth.setOnClickListener(this);

		mPidEdit = (EditText) findViewById(R.id.edit_videopid);
		mUrlEdit = (EditText) findViewById(R.id.edit_video_url);
		// Empty when nothing was saved yet; playPid writes this key each time a pid is played.
		String savedPid = PreferenceUtil.getString("eggs_savePid", "");

		mPidEdit.setText(savedPid);

		mLandscapeCheckBox = (CheckBox) findViewById(R.id.checkbox_landscape);

		mPlayButton = (Button) findViewById(R.id.btn_pid_play);
		mPlayUrlButton = (Button) findViewById(R.id.btn_pid_play_url);
		mChangeButton = (Button) findViewById(R.id.btn_change_host);
		mHostSpinner = (Spinner) findViewById(R.id.spinner_host);
		mClaritySpinner = (Spinner) findViewById(R.id.spinner_clarity);
		mClarityButton = (Button) findViewById(R.id.btn_change_clarity);

		mPidEdit.addTextChangedListener(mPidWatcher);
		mPlayButton.setOnClickListener(this);
		// Play starts enabled only when a saved pid was restored; an empty field starts with the
		// button disabled.
		if (!TextUtils.isEmpty(savedPid)) {
			mPlayButton.setEnabled(true);
		} else {
			mPlayButton.setEnabled(false);
		}
		mPlayUrlButton.setOnClickListener(this);
		mChangeButton.setOnClickListener(this);
		mClarityButton.setOnClickListener(this);

		mVuidEdit = (EditText) findViewById(R.id.edit_vuid);
		mBtnOpenActorSpace = (Button) findViewById(R.id.btn_vuid_open);
		mBtnOpenActorSpace.setOnClickListener(this);
		
		mBuffSizeEdit = (EditText) findViewById(R.id.edit_live_buff_size);
		// Read from AppConfig, falling back to AppInitManager.playerBufferSize; setVideoBuffSize
		// reads and writes a PreferenceUtil entry with the same key name instead.
		Object buffsize = AppConfig.getConfig("player_core_buff_size", AppInitManager.playerBufferSize);
		mBuffSizeEdit.setText(String.valueOf(buffsize));
		mSetVideoBuffButton = (Button) findViewById(R.id.btn_set_buff_size);
		mSetVideoBuffButton.setOnClickListener(this);

		// The backup row is hidden, yet its label below is still filled from the stored
		// preference.
		mRelativeLayoutNeedBackup.setVisibility(View.GONE);
		mRlBack = findViewById(R.id.rl_back);
		mRlBack.setOnClickListener(new EggsCloseClickListener(this));

		mTevtViewSkinSmoothLevel = (TextView) findViewById(R.id.textview_skinsmoothlevel);

		mTextViewNeedBackup = (TextView) findViewById(R.id.textview_backup_enabled);
		mCheckBoxGiftSwitch = (CheckBox) findViewById(R.id.switchGift);

		// Only the displayed value is capped: a stored level of 12 shows as 9, while smaller
		// values, including negatives, pass through unchanged.
		long smoothLevel = AppUtils.getSmoothLevel();
		if (smoothLevel > 9) {
			smoothLevel = 9;
		}

		mTevtViewSkinSmoothLevel.setText(String.valueOf(smoothLevel));

		// An unset preference counts as enabled, so a fresh install shows the "on" label.
		boolean isNeedBackup = PreferenceUtil.getBoolean("backupEnabled", true);
		if (isNeedBackup) {
			mTextViewNeedBackup.setText("打开");
		} else {
			mTextViewNeedBackup.setText("关闭");
		}
        // If this preference is false the whole gift row is hidden. Otherwise the checkbox is
        // enabled and synced from the stored flag only when a network is available; offline it
        // keeps its layout defaults.
        boolean diamondGiftSwitchShown = PreferenceUtil.getBoolean("diamondGiftSwitchShown", true);
		if (!diamondGiftSwitchShown) {
			mLayoutGiftSwitch.setVisibility(View.GONE);
		} else {
			if (NetworkUtil.isNetworkAvailable(this)) {
				mCheckBoxGiftSwitch.setEnabled(true);
                boolean isPigGiftSwitchEnabled = PreferenceUtil.getBoolean("daimondGiftEnabled", true);
				mCheckBoxGiftSwitch.setChecked(isPigGiftSwitchEnabled);
			}
		}
        // Each checkbox gets its stored state before its listener is attached, so restoring state
        // here does not fire the listeners.
        mCheckBoxConsoleLogSwitch.setChecked(PreferenceUtil.getBoolean("consoleLogEnabled", false));
		mCheckBoxConsoleLogSwitch.setOnCheckedChangeListener(new EggsConsoleLogSwitchListener(this));
		mCheckBoxSetAsHotDevDevice.setChecked(PreferenceUtil.getBoolean("IsDevDevices", false));
		mCheckBoxSetAsHotDevDevice.setOnCheckedChangeListener(new EggsDevDevicesSwitchListener(this));
		mCheckBoxForceUseSoftEncoder.setChecked(PreferenceUtil.getBoolean("eggs_forceUseSoftEncoder", false));
		mCheckBoxForceUseSoftEncoder.setOnCheckedChangeListener(new EggsForceSoftEncoderSwitchListener(this));
		mCheckBoxForceUseSkinSmooth.setChecked(PreferenceUtil.getBoolean("eggs_forceUseSkinSmooth", false));
		mCheckBoxForceUseSkinSmooth.setOnCheckedChangeListener(new EggsForceSkinSmoothSwitchListener(this));
		mCheckBoxUseTCVSkinSmooth.setChecked(PreferenceUtil.getBoolean("eggs_useTcvSkinSmooth", false));
		mCheckBoxUseTCVSkinSmooth.setOnCheckedChangeListener(new EggsTcvSkinSmoothSwitchListener(this));
		mCheckBoxForceUseFpsReducer.setChecked(PreferenceUtil.getBoolean("eggs_forceUseFpsReducer", false));
		mCheckBoxForceUseFpsReducer.setOnCheckedChangeListener(new EggsFpsReducerSwitchListener(this));
	}

	@Override
	public void onClick(View v) {
        // Each click is logged by id first; ids with no case below do nothing more.
        Logger.logInfo(TAG,"id=" + v.getId());
        switch (v.getId()) {
		case R.id.relativelayout_phone_info:
			showAccountInfo();
			break;
		case R.id.relativelayout_skinsmooth_level:
			showSmoothLevelDialog();
			break;
		case R.id.relativelayout_backup_enabled:
			toggleBackup();
			break;
        case R.id.relativelayout_network_speed_test:
            openNetworkSpeedTest();
            break;
		case R.id.relativelayout_phone_model_detect:
			openPhoneModelDetect();
			break;
		case R.id.relativelayout_report_logs:
			reportLogs();
			break;
		case R.id.relativelayout_send_logs:
			sendLogs();
			break;
		case R.id.relativelayout_clear_msgs:
			clearMessages();
			break;
		case R.id.layoutGiftSwitch:
			toggleGiftSwitch();
			break;
		case R.id.relativelayout_force_open_skinsmooth:
			mCheckBoxForceUseSkinSmooth.toggle();
			break;
		case R.id.relativelayout_force_use_softencoder:
			mCheckBoxForceUseSoftEncoder.toggle();
			break;
		case R.id.relativelayout_force_use_fpsreducer:
			mCheckBoxForceUseFpsReducer.toggle();
			break;
		case R.id.relative_use_tcv_skinsmooth:
			mCheckBoxUseTCVSkinSmooth.toggle();
			break;
		case R.id.btn_pid_play:
			playPid();
			break;
		case R.id.btn_pid_play_url:
			playUrl();
			break;
		case R.id.btn_vuid_open:
			openActorSpace();
			break;
		case R.id.btn_change_host:
			changeHost();
			break;
		case R.id.btn_change_clarity:
			changeClarity();
			break;
		case R.id.btn_set_buff_size:
			setVideoBuffSize();
			break;
		}

	}

	/**
	 * Builds a two-line "guid / vuid" text. The same StringBuilder is shown in the dialog and
	 * passed to the copy callback, so both use identical content.
	 */
	private void showAccountInfo() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("guid:").append(GuidManager.getInstance().getGuid()).append("\n");
		stringBuilder.append("vuid:").append(LoginManager.getInstance().getInnerUserId());

		ConfirmDialog dialog = new ConfirmDialog(this, "信息详情", stringBuilder.toString(), "复制", true, "取消", false);
		dialog.setCallback(new EggsCopyLogDialogListener(this,stringBuilder));
		dialog.show();
	}

	/**
	 * 播放准备.
	 */
	private void playUrl() {
		// The text is not checked, so an empty field still launches the player with an empty
		// address. The URL travels in the cover-URL slot of a local-file VideoInfo.
		String url = mUrlEdit.getText().toString();

		VideoInfo videoInfo = new VideoInfo();
		videoInfo.setPlayType(VideoPlayType.TYPE_LOCAL_FILE);
		videoInfo.setCoverUrl(url);
		// Portrait is the inverse of the landscape box; VideoInfo's full-screen flag means portrait.
		videoInfo.setFullScreen(!(mLandscapeCheckBox.isChecked()));

		Intent intent = new Intent();
		intent.setClass(this, LocalPlayerActivity.class);
		intent.putExtra("extra_video_info", videoInfo);
		startActivity(intent);
	}

	private EditText mUrlEdit;
	private Button mSetVideoBuffButton;

	private void setVideoBuffSize() {
		
		// Fallback is the stored value, or 10 if none. If parsing fails, for example "abc", an
		// empty field, or "99999999999", which overflows int, the stored value stays as it was and
		// is still sent to the SDK. For example, "204800" is stored and then applied as 204800.
		int buffsize = PreferenceUtil.getInt("player_core_buff_size", 10);
		if (mBuffSizeEdit != null && mBuffSizeEdit.getText() != null) {
			final String text = mBuffSizeEdit.getText().toString();
			try {
				buffsize = Integer.parseInt(text);
				PreferenceUtil.putInt("player_core_buff_size", buffsize);
			} catch (Exception e) {
				Logger.logError(TAG, e);

			}
		}
		// Applied to the player SDK and reported in a toast on every call, whether or not parsing
		// succeeded.
		TVK_SDKMgr.setLiveStreamBufferSize(buffsize);
		
		NetworkUtils.showToast("set buff size:" + buffsize, Toast.LENGTH_SHORT);
	}

	/**
	 * Shows the level capped at 9 during onCreate.
	 */
	TextView mTevtViewSkinSmoothLevel;

	/**
     * 显示美颜设置对话框.
	 */
	private void showSmoothLevelDialog() {
		// The edit box is prefilled with the raw stored level, not the capped one shown on the
		// screen. The confirm handler receives the EditText so it can read the typed value when
		// tapped. The negative button has no listener and only dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.layout_alert_edittext_dialog, null);
		builder.setView(linearLayout);
		EditText smoothLevelEdihText = (EditText) linearLayout.findViewById(R.id.et_content);
		long nSmoothLevel = AppUtils.getSmoothLevel();
		smoothLevelEdihText.setText(String.valueOf(nSmoothLevel));
		
		builder.setPositiveButton("确定", new EggsSkinSmoothListener(this,smoothLevelEdihText));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * 切换是否需要本地备份.
	 */
	private void toggleBackup() {
		// Reads the preference rather than the label, with true as the default, so the first
		// toggle on a fresh install switches backup off.
		boolean isNeedBackup = PreferenceUtil.getBoolean("backupEnabled", true);
		if (isNeedBackup) {
			PreferenceUtil.putBoolean("backupEnabled", false);
			mTextViewNeedBackup.setText("关闭");
			NetworkUtils.showToast("本地备份已关闭");
		} else {
			PreferenceUtil.putBoolean("backupEnabled", true);
			mTextViewNeedBackup.setText("打开");
			NetworkUtils.showToast("本地备份已打开");
		}
	}
	/**
     * 切换礼物开关.
	 */
	private void toggleGiftSwitch() {
		// The new state is the inverse of what the checkbox shows now. That one value is passed to
		// the model, the checkbox, the stored preference and the anchor gift-switch report,
		// keeping all four in step.
		boolean giftSwitchOn = mCheckBoxGiftSwitch.isChecked();
		GiftSwitchModel model = new GiftSwitchModel();
		model.setGiftSwitch(!giftSwitchOn);
		mCheckBoxGiftSwitch.setChecked(!giftSwitchOn);
        PreferenceUtil.putBoolean("daimondGiftEnabled", !giftSwitchOn);
		RecorderReportWrapper.reportAnchorGiftSwitch(!giftSwitchOn);
	}
	
	/**
     * 网络测速.
	 */
    private void openNetworkSpeedTest() {
        Intent orderIntent = new Intent(EggsActivity.this, BaseWebPageActivity.class);
        // The main user id is appended as the query value, and the page title comes from a string
        // resource.
        String qqNumStr = LoginManager.getInstance().getMainUserId();
        String speedTestUrl = "http://tools.example/toolpages/h5_test_txlive.html?qq=" + qqNumStr;
        Logger.logInfo(TAG, "speedTestUrl" + speedTestUrl);
        orderIntent.putExtra("extra_key_web_url", speedTestUrl);
        orderIntent.putExtra("extra_key_web_page_title", getResources().getString(
                R.string.setting_network_speed_test));
        startActivity(orderIntent);
        //set activity in-out animation
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

	/**
     * 手机型号较准.
     */
    private void openPhoneModelDetect() {
        // Opens the device detection screen with fixed arguments and the same slide animation as
        // the speed test.
        DeviceDetectActivity.launch(EggsActivity.this, true, -1, null);
        //set activity in-out animation
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

	/**
     * 清除消息.
	 */
	private void clearMessages() {
		// The clear request goes to MessageCenter, and its outcome is delivered to
		// EggsClearMsgsListener, which holds this activity.
		MessageCenter.getInstance().clearMessagesForUser(new EggsClearMsgsListener(this));
	}

	/**
     * 上传调试日志.
	 */
	private void reportLogs() {
		// Builds a full diagnostic parameter map and sends it through the component log Logger,
		// which is a different class from the imported Logger used for logInfo above.
		Map<String, String> params = new HashMap<String, String>();
		params.put("receiver", "devalpha,devbeta,devgamma,devdelta,devepsilon");
		params.put("reportLogID", "uploadurllog_33293292");
		params.put("reportType", "2");
		params.put("app_version",
				AppUtils.getAppVersionName(BroadcastApplication.getAppContext()));
		// new StringBuilder(String) throws NullPointerException on null, so this line needs a
		// non-null inner user id.
		params.put("qq", new StringBuilder(LoginManager.getInstance().getInnerUserId()).toString());
		params.put("deviceid", NetworkUtils.getDeviceImei(BroadcastApplication.getAppContext()));
		params.put("guid", GuidManager.getInstance().getGuid());
		params.put("sys_version", String.valueOf(NetworkUtils.getSdkVersion()));
		// 1 only when the external storage state equals MEDIA_MOUNTED; states such as read-only
		// mounts give 0.
		int hasSdcard = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) ? 1 : 0;
		params.put("has_sdcard", "" + hasSdcard);
		int netWorkType = NetworkUtil.getConnectedNetworkType(BroadcastApplication.getAppContext());

		params.put("network_type", "" + netWorkType);
		com.tencent.qqlivebroadcast.component.log.Logger.report(params, new EggsLogUploadCallback(this));
	}

	/**
     * 发送调试日志.
	 */
	private void sendLogs() {
		// Same reporter as reportLogs, but only the user id parameter is sent, and results go to a
		// different callback.
		Map<String, String> params = new HashMap<String, String>();
		params.put("qq", LoginManager.getInstance().getInnerUserId());
		com.tencent.qqlivebroadcast.component.log.Logger.report(params, new EggsSendLogsCallback(this));
	}

	/**
     * 播放pid.
	 */
	private void playPid() {
		String pid = mPidEdit.getText().toString();
		// Saved before playing so the field is refilled on the next visit, even when the pid is
		// empty.
		PreferenceUtil.putString("eggs_savePid", pid);
		// Play type is fixed at 2. The landscape argument is inverted: an unchecked box sends 1
		// and a checked box sends 0.
		playVideoById(pid, 2, !mLandscapeCheckBox.isChecked() ? 1 : 0);
	}

	/**
     * 打开演员主页
	 */
	private void openActorSpace(){
		String vuid = mVuidEdit.getText().toString();
		// An empty vuid does nothing. Otherwise an in-app action URL is built with the vuid as
		// account id and account type 0, then ActionManager dispatches it.
		if(!CommonUtils.isStringEmpty(vuid)){
			Action action = new Action();
			action.url = "txlive://views/ActorSpaceView?account_id=" + vuid + "&account_type=0";
			ActionManager.doAction(action,this);
		}
	}
	/**
     * 播放对应pid.
     * 
	 * @param pid pid值
     * @param playtype 播放类型
     * @param isLandscape 非横屏时为1，横屏时为0
	 */
    private void playVideoById(String pid, int playtype, int isLandscape) {
		Action action = new Action();
		// The URL is built entirely by ActionManager.buildLiveDetailUrl, with a fixed 1 and three
		// null arguments after the caller's values.
		action.url = ActionManager.buildLiveDetailUrl(pid, playtype, isLandscape, 1, null, null, null);
		ActionManager.doAction(action,this);
	}

	// 服务器环境类型
	private static final int DEBUG = 2;
	private static final int PRE_RELEASE = 1;
	private static final int RELEASE = 0;

	/**
     * 切换host.
	 */
	private void changeHost() {
		// Chooses the server type by matching the spinner's label text. Any label other than the
		// two matched ones falls to RELEASE. A null selection does nothing, not even the restart.
		String hostName = (String) mHostSpinner.getSelectedItem();

		if (hostName != null) {
			Logger.logDebug(TAG, "ChangeHost:" + hostName);

			if (hostName.equals("测试环境")) {
				setServerType(DEBUG);
				NetworkUtils.showToast(getResources().getString(R.string.config_server_debug) + "，即将重启应用");
			} else if (hostName.equals("预发布环境")) {
				setServerType(PRE_RELEASE);
				NetworkUtils.showToast(
						getResources().getString(R.string.config_server_prerelease) + "，即将重启应用");
			} else {
				setServerType(RELEASE);
				NetworkUtils.showToast(getResources().getString(R.string.config_server_release) + "，即将重启应用");
			}

			// The toast shows first; RestartAppTask runs 800 ms later on the main thread.
			mUiHandler.postDelayed(new RestartAppTask(this), 800);
		}

	}

	/**
	 * Bound to the main looper and created at field initialisation, so it exists before onCreate.
	 */
	private Handler mUiHandler = new Handler(Looper.getMainLooper());

	private void setServerType(int serverType) {
		ServerSwitchManager.getInstance().setServerType(serverType);
	}

	/**
	 * Despite its name, hostName holds the clarity label. "720P" sets bitrate override 3, "360P"
	 * sets 1, and any other non-null label sets 0; the toast repeats the chosen label.
	 */
	private void changeClarity() {
		String hostName = (String) mClaritySpinner.getSelectedItem();

		if (hostName != null) {
			if (hostName.equals("720P")) {
				LiveConfig.getInstance().setBitrateOverride(3);
			} else if (hostName.equals("360P")) {
				LiveConfig.getInstance().setBitrateOverride(1);
			} else {
				LiveConfig.getInstance().setBitrateOverride(0);
			}
			NetworkUtils.showToast("已切换到" + hostName + "直播");
		}

	}
}
