/*
 * A settings screen: it binds a list of rows to click handlers, fills in values from preferences
 * and the cache directory, and sends each tap through onClick to a private handler that opens a
 * page, flips a preference or runs a background task. The activity is registered with LoginManager
 * as a login listener from onCreate until onDestroy, so logout finishes asynchronously in
 * onLogoutFinish. It is also the listener of a ValidateAccountModel whose result, in onLoadFinish,
 * can show or hide the gift switch row after setUpViews has set it from local preferences. Title
 * and logo taps share one timestamp buffer used to detect fast repeated taps.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.util.AppInfo2;
import com.tencent.common.util.CacheWriter;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.StorageUtil;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.feedback.FeedbackConfig;
import com.tencent.qqlivebroadcast.business.personal.reporter.PersonalReporter;
import com.tencent.qqlivebroadcast.business.personal.reporter.PersonalSettingType;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.security.activity.BlackListActivity;
import com.tencent.qqlivebroadcast.business.update.UpdateNotifier;
import com.tencent.qqlivebroadcast.component.config.FeatureSwitches;
import com.tencent.qqlivebroadcast.component.jsapi.api.WebUtils;
import com.tencent.qqlivebroadcast.component.model.ValidateAccountModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.GiftSwitchModel;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.activity.DeviceDetectActivity;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.SettingClearChacheClickReportObj;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseWebPageActivity;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.login.ui.LoginDialogHelper;
import com.tencent.qqlivebroadcast.member.login.ui.LoginStartupActivity;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.util.Arrays;

public class SettingActivity extends BaseActivity implements View.OnClickListener, LoginStateListener, LoadFinishListener {
    private static final String TAG = "SettingActivity";

    /**
     * Number of taps that must land within 1000 ms to count as a fast repeated tap; it also sizes
     * mClicked.
     */
    private static final int CLICKED_TIMES = 3;

    private View mRlBack;
    private TextView mTextTitle;

    private TextView mTextViewVersionContent;
    private TextView mTextViewVersion;
    private TextView mTextViewUpdate;
    private TextView mTextViewUserAgreement;
    private TextView mTextViewSuggest;
    private TextView mTextViewNeedBackup;

    private View mvLogo;

    private RelativeLayout mRelativeLayoutVersion;
    private RelativeLayout mRelativeLayoutUpdate;
    private RelativeLayout mRelativeLayoutUserAgreement;
    private RelativeLayout mRelativeLayoutSuggest;
    private RelativeLayout mRelativeLayoutUserHelp;
    private RelativeLayout mRelativeLayoutSkinSmooth;
    private RelativeLayout mRelativeLayoutBlackList;
    private RelativeLayout mRelativeLayoutNeedBackup;
    private RelativeLayout mRelativeLayoutNetworkSpeedTest;
    private RelativeLayout mRelativeLayoutSendLogs;
    private RelativeLayout mRelativeLayoutPhoneModelDetect;
    private RelativeLayout mRelativeLayoutBigJoker;

    private RelativeLayout mLayoutGiftSwitch;

    private CheckBox mCheckBoxGiftSwitch;

    private Button mBtnLogout;
    TextView mTevtViewSkinSmoothLevel;
    private AnimationDrawable mAnimationDrawable;
    TextView mTextViewCleanCacheCount;
    ImageView mLoadingImageView;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
     * posts it.
     */
    Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Timestamps of the most recent taps, oldest at index 0 and newest at the end; a 0 slot means
     * fewer than CLICKED_TIMES taps have been recorded since the last reset. onTitleClicked and
     * onLogoClicked both write here, so taps on either view count toward the same sequence.
     */
    private long[] mClicked = new long[CLICKED_TIMES];

    private ValidateAccountModel mValidateAccountModel;
    private RelativeLayout getmRelativeLayoutClean;
    /**
     * Cache sizes above 100 * 1024 = 102400, in the units CacheWriter.getDirSize returns, are
     * shown next to the clean-cache row; smaller sizes leave the label as the layout defines it.
     */
    public static long cacheSizeThreshold = 100 * 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, and setUpViews runs after both, so every
        // findViewById call there sees the inflated layout.
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
        setUpViews();

        // Paired with the removal in onDestroy; between the two, logout results arrive in
        // onLogoutFinish.
        LoginManager.getInstance().addLoginStateListener(this);
        mValidateAccountModel = new ValidateAccountModel();
        mValidateAccountModel.addListener(this);
        // The reply comes back through onLoadFinish, which may override the gift switch state that
        // setUpViews read from preferences.
        mValidateAccountModel.requestConfigDelivery();

        // The Big Joker row needs both conditions: an active carrier subscription, and a cloud
        // select state other than -1L.
        if (FeatureSwitches.isCarrierSubscriptionActive() && FeatureSwitches.getBigJokerCloudSelectState() != -1L) {
            mRelativeLayoutBigJoker.setVisibility(View.VISIBLE);
        } else {
            mRelativeLayoutBigJoker.setVisibility(View.GONE);
        }
    }

    private void setUpViews() {
        mRlBack = findViewById(R.id.rl_back);
        // The back row uses its own close listener and not this activity's onClick, so rl_back has
        // no case in the switch below.
        mRlBack.setOnClickListener(new SettingCloseListener(this));

        mTextTitle = (TextView)findViewById(R.id.textview_title);
        mTextTitle.setText(R.string.personal_setting);
        // Title taps feed the fast-tap detector in onTitleClicked.
        mTextTitle.setOnClickListener(this);

        mTextViewVersionContent = (TextView)findViewById(R.id.textview_versioncontent);
        mTextViewVersion = (TextView)findViewById(R.id.textview_version);
        mTextViewUpdate = (TextView)findViewById(R.id.textview_update);
        mTextViewUserAgreement = (TextView)findViewById(R.id.textview_useragreement);
        mTextViewSuggest = (TextView)findViewById(R.id.textview_suggest);
        mTevtViewSkinSmoothLevel = (TextView)findViewById(R.id.textview_skinsmoothlevel);
        mTextViewNeedBackup = (TextView)findViewById(R.id.textview_backup_enabled);

        mRelativeLayoutVersion = (RelativeLayout)findViewById(R.id.relativelayout_version);
        mRelativeLayoutUpdate = (RelativeLayout)findViewById(R.id.relativelayout_update);
        mRelativeLayoutUserAgreement = (RelativeLayout)findViewById(R.id.relativelayout_useragreement);
        mRelativeLayoutSuggest = (RelativeLayout)findViewById(R.id.relativelayout_suggest);
        mRelativeLayoutUserHelp = (RelativeLayout)findViewById(R.id.relativelayout_help);
        mRelativeLayoutSkinSmooth = (RelativeLayout)findViewById(R.id.relativelayout_skinsmooth_level);
        mRelativeLayoutNeedBackup = (RelativeLayout)findViewById(R.id.relativelayout_backup_enabled);
        mRelativeLayoutNetworkSpeedTest = (RelativeLayout) findViewById(R.id.relativelayout_network_speed_test);
        mRelativeLayoutPhoneModelDetect = (RelativeLayout) findViewById(R.id.relativelayout_phone_model_detect);
        mRelativeLayoutSendLogs = (RelativeLayout) findViewById(R.id.relativelayout_report_logs);
        mRelativeLayoutBlackList = (RelativeLayout)findViewById(R.id.relativelayout_black_list);


        mLayoutGiftSwitch = (RelativeLayout)findViewById(R.id.layoutGiftSwitch);
        mRelativeLayoutBigJoker = (RelativeLayout)findViewById(R.id.layoutBigJoker);

        mLoadingImageView = (ImageView) findViewById(R.id.rubbish_progress);
        mTextViewCleanCacheCount = (TextView)findViewById(R.id.textview_clean_cache_count);
        getmRelativeLayoutClean = (RelativeLayout) findViewById(R.id.relativelayout_clean_cache);
        // These entries are hidden
        mRelativeLayoutSkinSmooth.setVisibility(View.GONE);
        mRelativeLayoutNeedBackup.setVisibility(View.GONE);
        mRelativeLayoutNetworkSpeedTest.setVisibility(View.GONE);
        mRelativeLayoutPhoneModelDetect.setVisibility(View.GONE);
        mRelativeLayoutSendLogs.setVisibility(View.GONE);

        mBtnLogout = (Button)findViewById(R.id.btn_qqlogout);

        mvLogo = findViewById(R.id.linearlayout_logo);

        mRelativeLayoutVersion.setOnClickListener(this);
        mRelativeLayoutUpdate.setOnClickListener(this);
        mRelativeLayoutUserAgreement.setOnClickListener(this);
        mRelativeLayoutSuggest.setOnClickListener(this);
        mRelativeLayoutUserHelp.setOnClickListener(this);
        mRelativeLayoutSkinSmooth.setOnClickListener(this);
        mRelativeLayoutNeedBackup.setOnClickListener(this);
        mRelativeLayoutNetworkSpeedTest.setOnClickListener(this);
        mRelativeLayoutPhoneModelDetect.setOnClickListener(this);
        mRelativeLayoutSendLogs.setOnClickListener(this);
        mLayoutGiftSwitch.setOnClickListener(this);
        getmRelativeLayoutClean.setOnClickListener(this);
        mRelativeLayoutBlackList.setOnClickListener(this);
        mRelativeLayoutBigJoker.setOnClickListener(this);


        mBtnLogout.setOnClickListener(this);
        mvLogo.setOnClickListener(this);

        // Appending "" turns versionName into a String, whatever its declared type.
        mTextViewVersionContent.setText(AppInfo2.versionName + "");
        long skinLevel = AppUtils.getSmoothLevel();
        mTevtViewSkinSmoothLevel.setText(String.valueOf(skinLevel));
        // Backup counts as on when the preference was never written, because the default is true;
        // toggleBackup reads it with the same default.
        boolean isBackupEnabled = PreferenceUtil.getBoolean("backupEnabled", true);
        if (isBackupEnabled) {
            mTextViewNeedBackup.setText("打开");
        } else {
            mTextViewNeedBackup.setText("关闭");
        }


        mCheckBoxGiftSwitch = (CheckBox)findViewById(R.id.switchGift);

        // The row is hidden only when the stored flag is false. With no network the checkbox keeps
        // its enabled and checked state from the layout. Otherwise it is enabled and shows the
        // stored value, which defaults to checked.
        if(!PreferenceUtil.getBoolean("diamondGiftSwitchShown", true)) {
            mLayoutGiftSwitch.setVisibility(View.GONE);
        }else if (NetworkUtil.isNetworkAvailable(this)) {
            mCheckBoxGiftSwitch.setEnabled(true);
            boolean enabled = PreferenceUtil.getBoolean("daimondGiftEnabled", true);
            mCheckBoxGiftSwitch.setChecked(enabled);
        }
        // The directory size is measured on the calling thread while the views are set up.
        long cacheSize =  CacheWriter.getDirSize(CacheWriter.getQqliveCacheDir());
        if (cacheSize>cacheSizeThreshold){
            mTextViewCleanCacheCount.setText(StorageUtil.formatSize(cacheSize));
        }
        // The black list row is shown only for a logged-in user whose major login type is 1.
        // Otherwise it is removed.
        if(LoginManager.getInstance().isLogined2() && LoginSpConfig.getInstance().getMajorLoginType() == 1) {
            mRelativeLayoutBlackList.setVisibility(View.VISIBLE);
        }else {
            mRelativeLayoutBlackList.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, LoginManager would keep calling this activity's listener methods
        // after it is destroyed.
        LoginManager.getInstance().removeLoginStateListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Entry point for other screens: starts this activity from the given one and plays the
     * right-in / left-out slide.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view id that setUpViews registered with this listener. An id with no
        // case, such as the version row's outside its own handler, falls through and does nothing.
        switch (v.getId()) {
            case R.id.textview_title:
                onTitleClicked();
                break;
            case R.id.linearlayout_logo:
                onLogoClicked();
                break;
            case R.id.relativelayout_skinsmooth_level:
                showSmoothLevelDialog();
                break;
            case R.id.relativelayout_backup_enabled:
                toggleBackup();
                break;
            case R.id.relativelayout_network_speed_test:
                openSpeedTest();
                break;
            case R.id.relativelayout_phone_model_detect:
                openPhoneModelDetect();
                break;
            case R.id.relativelayout_report_logs:
                reportLogs();
                break;
            case R.id.layoutGiftSwitch:
                toggleGiftSwitch();
                break;
            case R.id.relativelayout_help:
                openUserHelp();
                break;
            case R.id.relativelayout_suggest:
                openSuggest();
                break;
            case R.id.relativelayout_useragreement:
                openUserAgreement();
                break;
            case R.id.relativelayout_update:
                checkUpdate();
                break;
            case R.id.relativelayout_version:
                onVersionClicked();
                break;
            case R.id.relativelayout_black_list:
                openBlackList();
                break;
            case R.id.relativelayout_clean_cache:
                cleanCache();
                // The click is reported after cleanCache has already measured the cache and queued
                // its task.
                SettingClearChacheClickReportObj reportObj = new SettingClearChacheClickReportObj();
                reportObj.report();

                break;
            case R.id.layoutBigJoker:
                openBigJoker();
                break;
            case R.id.btn_qqlogout:
                logout();
                break;
        }
    }

    /**
     * The new state is the inverse of what the checkbox shows now. That inverse is sent to
     * GiftSwitchModel, written back to the checkbox, persisted and reported, so all four stay in
     * step. The click listener sits on the row, which is why the checkbox is flipped here by hand.
     */
    private void toggleGiftSwitch() {
        boolean enabled = mCheckBoxGiftSwitch.isChecked();
        new GiftSwitchModel().setGiftSwitch(!enabled);
        mCheckBoxGiftSwitch.setChecked(!enabled);
        // This key must match, character for character, the one setUpViews reads when it restores
        // the checkbox.
        PreferenceUtil.putBoolean("daimondGiftEnabled", !enabled);
        RecorderReportWrapper.reportAnchorGiftSwitch(!enabled);
    }

    private void openSpeedTest() {
        Intent speedTestIntent = new Intent(this, BaseWebPageActivity.class);
        // The page address gets the current QQ id appended as a query parameter, so the page
        // receives the logged-in account.
        String speedTestUrl = "http://video.example/toolpages/h5_test_txlive.html?qq=" + LoginManager.getInstance().getQqId();
        Logger.logInfo(TAG, "speedTestUrl" + speedTestUrl);

        speedTestIntent.putExtra("extra_key_web_url",
                speedTestUrl);
        speedTestIntent.putExtra("extra_key_web_page_title",
                getResources().getString(
                        R.string.setting_network_speed_test));
        startActivity(speedTestIntent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void openPhoneModelDetect() {
        Intent phoneModelDetectIntent = new Intent(this, DeviceDetectActivity.class);
        phoneModelDetectIntent.putExtra("isFromSetting", true);
        startActivity(phoneModelDetectIntent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    // Keeps the times of the last CLICKED_TIMES taps; resets after fast repeated taps
    private void onLogoClicked() {
        // Shifts every timestamp one slot toward index 0, dropping the oldest, and stores the new
        // tap at the end. For example, with CLICKED_TIMES = 3, taps at 10000, 10400 and 10900 ms
        // give 10900 - 10000 = 900 ≤ 1000, so the buffer is cleared and nothing else happens.
        System.arraycopy(mClicked, 1, mClicked, 0, mClicked.length - 1);
        mClicked[mClicked.length - 1] = System.currentTimeMillis();
        if (mClicked[0] != 0 && mClicked[mClicked.length - 1] - mClicked[0] <= 1000) {
            Arrays.fill(mClicked, 0);
        }
    }

    private void onVersionClicked() {
    }

    private void checkUpdate() {
        //检查更新
        UpdateNotifier notifier = new UpdateNotifier(this);
        try {
            // Any exception from the update check is logged and swallowed, so the checkUpdate
            // report below is still sent.
            notifier.checkForUpdate(false);
        } catch (Exception e) {
            Logger.logError(e);
        }
        PersonalReporter.reportSetting(PersonalSettingType.checkUpdate);
    }

    private void openUserAgreement() {
        //用户协议
        Intent intent = new Intent(this, UserProtocolActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        PersonalReporter.reportSetting(PersonalSettingType.userAgreement);
    }

    private void openUserHelp() {
        //用户帮助
        Intent intent = new Intent(this, BaseJsApiWebActivity.class);
        String userHelpUrl = WebUtils.addFeedBackExtraParam("https://m.video.example/x/app/help/index_live.html");
        intent.putExtra("extra_key_web_url", userHelpUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        PersonalReporter.reportSetting(PersonalSettingType.useHelp);
    }

    /**
     * SettingReportLogTask runs on a new plain thread, not on TaskExecutor, which keeps the work
     * off the UI thread.
     */
    private void reportLogs() {
        (new Thread(new SettingReportLogTask(this))).start();
    }

    private void openSuggest() {
        //意见反馈
        Intent intent = new Intent(this, BaseJsApiWebActivity.class);
        String suggestUrl = FeedbackConfig.buildUrl();
        intent.putExtra("extra_key_web_url", suggestUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        PersonalReporter.reportSetting(PersonalSettingType.feedBack);
    }

    private void logout() {
        // The loading indicator is shown on the application context, and only while some activity
        // is on top; onLogoutFinish dismisses it under the same condition.
        if (BroadcastApplication.getTopActivity() != null) {
            LoginDialogHelper.showLoading(BroadcastApplication.getAppContext());
        }
        LoginManager.getInstance().logout();
        // The button stays disabled until onLogoutFinish re-enables it, whether logout succeeds or
        // fails, which blocks a second logout while one is pending.
        mBtnLogout.setEnabled(false);
        try {
            PersonalReporter.reportSetting(PersonalSettingType.logout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSmoothLevelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null root because AlertDialog.Builder.setView attaches the layout
        // itself.
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.layout_alert_edittext_dialog, null);
        builder.setView(layout);
        EditText et = (EditText)layout.findViewById(R.id.et_content);
        et.setText(String.valueOf(AppUtils.getSmoothLevel()));
        // The field is pre-filled with the current level. SkinSmoothLevelListener receives the
        // EditText and reads it when OK is pressed. Cancel has a null listener, so it only
        // dismisses the dialog.
        builder.setPositiveButton("确定", new SkinSmoothLevelListener(SettingActivity.this, et));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void toggleBackup(){
        // Flips the stored flag and sets the row label to the same two strings setUpViews uses, so
        // the label matches the preference after a restart.
        boolean isBackupEnabled = PreferenceUtil.getBoolean("backupEnabled", true);
        if(isBackupEnabled){
            PreferenceUtil.putBoolean("backupEnabled", false);
            mTextViewNeedBackup.setText("关闭");
            NetworkUtils.showToast("本地备份已关闭");
        }else{
            PreferenceUtil.putBoolean("backupEnabled", true);
            mTextViewNeedBackup.setText("打开");
            NetworkUtils.showToast("本地备份已打开");
        }

    }

    private void cleanCache(){

        // This size read runs on the UI thread, like setUpViews, so the label is updated before
        // the background task starts.
        long cacheSize =  CacheWriter.getDirSize(CacheWriter.getQqliveCacheDir());
        Logger.logInfo(TAG,"root"+CacheWriter.getQqliveCacheDir()+"size"+cacheSize);

        if (cacheSize>cacheSizeThreshold){
            mTextViewCleanCacheCount.setText(StorageUtil.formatSize(cacheSize));
        }

        // CacheSizeTask gets a reference to this activity and runs on TaskExecutor's threads.
        CacheSizeTask task = new CacheSizeTask(this);
        TaskExecutor.getInstance().execute(task);

    }

    public void clearCache(){
        // Public, unlike the other handlers, so code outside this class holding the activity can
        // start the ClearCacheTask on TaskExecutor.
        ClearCacheTask task = new ClearCacheTask(this);
        TaskExecutor.getInstance().execute(task);
    }

    private void openBlackList() {
        Intent intent = new Intent(this, BlackListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * cleanStatus is a View visibility constant, applied to the image as is. VISIBLE loads the
     * cleanup frame animation and restarts it from its first frame. Any other value stops the
     * drawable started last.
     */
    public void showCleanAnimation(ImageView imageView, int cleanStatus) {
        imageView.setVisibility(cleanStatus);
        if (cleanStatus == View.VISIBLE) {
            imageView.clearAnimation();
            imageView.setImageResource(R.drawable.tms_cleanup_anim);
            // The drawable is kept in a field so a later call with a hiding status can stop the
            // same instance.
            mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
                if (mAnimationDrawable.isRunning()) {
                    mAnimationDrawable.stop();
                }
                mAnimationDrawable.start();
        } else {
            imageView.clearAnimation();
            // The null check covers a hide that comes before any show has created the drawable.
            if(mAnimationDrawable != null)
                mAnimationDrawable.stop();
        }
    }


    private void openBigJoker() {
        Intent settingIntent = new Intent(this, BigJokerSettingActivity.class);
        startActivity(settingIntent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void openEggs() {
        Intent eggsIntent = new Intent(this, EggsActivity.class);
        startActivity(eggsIntent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    // Fast repeated taps on the title open the eggs page
    private void onTitleClicked(){
        // Same tap bookkeeping as onLogoClicked, writing to the same buffer. For example, taps at
        // 20000, 20300 and 20800 ms span 800 ≤ 1000 ms, so the buffer is cleared and the eggs page
        // opens. A fourth quick tap then starts again from an empty buffer.
        System.arraycopy(mClicked, 1, mClicked, 0, mClicked.length -1);
        mClicked[mClicked.length -1] = System.currentTimeMillis();
        if(mClicked[0] != 0 && mClicked[mClicked.length -1 ] - mClicked[0] <= 1000){
            Arrays.fill(mClicked, 0);
            openEggs();
        }
    }

    @Override
    public void onLoginFinish(int errCode, String errMsg) {

    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        // Mirrors the condition in logout, so the loading dialog is dismissed only when it could
        // have been shown.
        if (BroadcastApplication.getTopActivity() != null) {
            LoginDialogHelper.dismissLoading();
        }
        Logger.logError(TAG, "onQQLogoutFinish errCode:" + errCode + " errMsg:" + errMsg);
        // errCode 0 means success: it shows a toast and restarts the login flow through
        // LoginStartupActivity. Any other code only shows a failure toast and stays on this
        // screen.
        if (errCode == 0) {
            String msg = getResources().getString(R.string.qq_logout_success);
            NetworkUtils.showToast(msg);
            LoginStartupActivity.start(this, true);
        } else {
            ToastUtils.showLongResource(this, R.string.qq_logout_failed);
        }
        // Re-enabled in both branches, undoing the disable in logout.
        mBtnLogout.setEnabled(true);
    }

    @Override
    public void onLoginCancel(int type) {

    }

    @Override
    public void onLoginAuthFinish(int enable, String msg) {

    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean isLife, boolean isBind) {
        // A failed load, meaning any nonzero errCode, leaves the gift row exactly as setUpViews
        // set it.
        if (errCode != 0) {
            return;
        }
        if (model instanceof ValidateAccountModel) {
            Logger.logInfo(TAG, "get config isGiftSwitchShown " + mValidateAccountModel.isGiftShow()
                    + "isGiftEnabled" + mValidateAccountModel.isGift());
            // App-wide configuration is refreshed from the account model before this screen
            // updates its own rows.
            AppConfig.updateAllConfigFromValidateAccount(mValidateAccountModel);
            if(mValidateAccountModel.isGiftShow()) {
                mLayoutGiftSwitch.setVisibility(View.VISIBLE);
                // The checkbox takes the server value, but the preference is not written here;
                // only toggleGiftSwitch persists a state. The checkbox is enabled only with a
                // network.
                mCheckBoxGiftSwitch.setChecked(mValidateAccountModel.isGift());
                if (NetworkUtil.isNetworkAvailable(this)) {
                    mCheckBoxGiftSwitch.setEnabled(true);
                }
            } else {
                mLayoutGiftSwitch.setVisibility(View.GONE);
            }
        }
    }

}
