/*
 * Builds a personal-center screen. onCreate binds the views and fills the avatar and nickname from
 * the logged-in account. It fills the play, like and popularity totals and the earning amount from
 * the user-info map of the UserHomeVidListModel singleton, and preference flags can hide each
 * entry. The backup size comes from the UploadManager singleton: onStart either reads it at once
 * or registers this activity as an upload listener until onQueueEmpty delivers it, and onStop
 * unregisters. Clicks go through one onClick switch to the settings, recordings, backup, earnings
 * web page and fans ranking screens, and the views held in userCenterListeners get onHide in
 * onPause and a delayed notify task after each onResume.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.backup.activity.BackupVideoActivity;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.model.UserHomeVidListModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;
import com.tencent.qqlivebroadcast.member.upload.UploadTaskListener;
import com.tencent.common.util.StorageSizeUtil;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.PrefsUtils;
import com.tencent.qqlivebroadcast.view.ShowHideListener;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Personal center screen. It fills profile and stats from the shared UserHomeVidListModel user-info map
 * and the login account, and shows local backup size from UploadModel.
 */
public class PersonalMainActivity extends BaseActivity implements
        View.OnClickListener, LoadFinishListener, UploadTaskListener {
    private LiveTXImageView mTXImageAvatar;
    private TextView mTextViewAccountName;
    private TextView mTextPlayTotal;
    private TextView mTextZanTotal;
    private TextView mTextPopularity;
    private View broadcastRecordView;
    private TextView mTextviewBackupSpace;
    private TextView mTextviewBackupCount;
    private RelativeLayout mLayoutEnterbBackup;
    private ImageButton mBtnBack;
    private Button mButtonSetting;
    private UploadManager mUploadModel;
    private RelativeLayout rlMyEarning, rlMyFansRankList;
    private TextView mTextEarningAmount;
    private View flMyEarning, flMyFansRankList;
    /**
     * Both flags are read in onCreate with a default of true, and a false value hides the matching
     * entry.
     */
    boolean incomeListEnabled, fansListEnabled;

    /**
     * Holds views that react to the screen being shown or hidden. onCreate adds only the recording
     * view, which must implement ShowHideListener or the cast throws ClassCastException.
     */
    List<ShowHideListener> userCenterListeners;
    /**
     * Bound to the main looper so the delayed task posted in onResume runs on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_main);
        super.onCreate(savedInstanceState);
        userCenterListeners = new ArrayList<>();
        mButtonSetting = (Button) findViewById(R.id.button_setting);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mTXImageAvatar = (LiveTXImageView) findViewById(R.id.tximage_avatar);
        mTextViewAccountName = (TextView) findViewById(R.id.textview_accountname);
        mTextviewBackupSpace = (TextView) findViewById(R.id.textview_backupspace);
        mTextviewBackupCount = (TextView) findViewById(R.id.textview_backupcount);
        mLayoutEnterbBackup = (RelativeLayout) findViewById(R.id.relativelayout_enterbackup);

        rlMyEarning = (RelativeLayout) findViewById(R.id.rl_my_earning);
        rlMyFansRankList = (RelativeLayout) findViewById(R.id.rl_my_fans_rank_list);

        broadcastRecordView = findViewById(R.id.br_record_view);
        broadcastRecordView.setOnClickListener(this);

        rlMyEarning.setOnClickListener(this);
        rlMyFansRankList.setOnClickListener(this);

        mBtnBack.setOnClickListener(this);
        mButtonSetting.setOnClickListener(this);
        mLayoutEnterbBackup.setOnClickListener(this);

        mTXImageAvatar = (LiveTXImageView) findViewById(R.id.tximage_avatar);
        mTextViewAccountName = (TextView) findViewById(R.id.textview_accountname);
        mTextPlayTotal = (TextView) findViewById(R.id.text_playtotal_sum);
        mTextZanTotal = (TextView) findViewById(R.id.text_zantotal_sum);
        mTextPopularity = (TextView) findViewById(R.id.text_popularity);

        // A null account leaves the avatar and name at their layout defaults, while the stats
        // below still come from the map.
        Map<Integer, String> userInfo = UserHomeVidListModel.getInstance().getUserInfo();
        InnerAccount loginInfo = LoginManager.getInstance().getQqUserInfo();
        if (loginInfo != null) {
            mTXImageAvatar.loadImage(loginInfo.getHeadImgUrl(), R.drawable.main_header_logo_default);
            mTextViewAccountName.setText(loginInfo.getNickName());
        }
        // A null or empty map skips every preference check and shows each of the three totals as
        // zero. Otherwise each total is parsed and judged on its own.
        if (userInfo != null && !userInfo.isEmpty()) {
            String watchCount    = userInfo.get(2);
            String zanCount      = userInfo.get(1);
            String popularityStr = userInfo.get(6);

            long watchNum = 0;
            // The play total shows only when this long preference equals its default of 1 and the
            // map holds a value. Any other preference value hides it. For example, "-5" parses but
            // fails the non-negative check and shows 0, and "" fails to parse and is empty, so it
            // also shows 0. A non-empty value that cannot be parsed keeps watchNum at 0 and shows
            // the compact form of 0.
            if (PrefsUtils.getLongPref("watchNumEnable", 1L) == 1L && watchCount != null) {
                try {
                    watchNum = Long.parseLong(watchCount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(watchCount) && watchNum >= 0) {
                    mTextPlayTotal.setText(getString(R.string.personal_playcount)+" " +TimeFormatUtil.formatNumberCompact(watchNum));
                } else {
                    mTextPlayTotal.setText(getString(R.string.personal_playcount)+" 0");
                }
            } else {
                mTextPlayTotal.setVisibility(View.GONE);
            }

            // Long.parseLong also throws NumberFormatException on null, so a missing or bad value
            // leaves zero, and the like total is hidden unless it parses to at least 1.
            long zanNums = 0;
            try {
                zanNums  = Long.parseLong(zanCount);
            } catch (NumberFormatException e) {
                Logger.log("", Log.getStackTraceString(e), 4);
            }
            if (zanNums > 0) {
                mTextZanTotal.setText(getString(R.string.personal_zancount)+" " + TimeFormatUtil.formatNumberCompact(zanNums));
            } else {
                mTextZanTotal.setVisibility(View.GONE);
            }


            // Unlike the like total, zero is kept here: a missing or bad value becomes 0 and is
            // still shown. Only a negative number or a false preference hides the popularity text.
            long popularityNum = 0;
            try {
                popularityNum  = Long.parseLong(popularityStr);
            } catch (NumberFormatException e) {
                Logger.log("", Log.getStackTraceString(e), 4);
            }
            boolean val = PrefsUtils.getBooleanPref("personalPopularityShowEnable", true);
            if (popularityNum >= 0 && val) {
                mTextPopularity.setText(getString(R.string.personal_popularity)+" " + TimeFormatUtil.formatNumberCompact(popularityNum));
            } else {
                mTextPopularity.setVisibility(View.GONE);
            }
        } else {
            mTextPlayTotal.setText(getString(R.string.personal_playcount)+" 0");
            mTextZanTotal.setText(getString(R.string.personal_zancount)+" 0");
            mTextPopularity.setText(getString(R.string.personal_popularity)+" 0");
        }

        broadcastRecordView = findViewById(R.id.br_record_view);
        mTextviewBackupSpace = (TextView) findViewById(R.id.textview_backupspace);
        mTextviewBackupCount = (TextView) findViewById(R.id.textview_backupcount);
        mLayoutEnterbBackup = (RelativeLayout) findViewById(R.id.relativelayout_enterbackup);

        rlMyEarning = (RelativeLayout) findViewById(R.id.rl_my_earning);
        flMyEarning = findViewById(R.id.fl_my_earning);
        mTextEarningAmount = (TextView) findViewById(R.id.tv_my_earning_value);

        // The earning text is set only for a non-empty value, as that value followed by the unit
        // string. Otherwise the text from the layout stays.
        if(userInfo != null && !userInfo.isEmpty()) {
            String value = userInfo.get(7);
            if (!TextUtils.isEmpty(value)) {
                mTextEarningAmount.setText(value+getResources().getString(R.string.my_earning_unit));
            }
        }

        rlMyFansRankList = (RelativeLayout) findViewById(R.id.rl_my_fans_rank_list);
        flMyFansRankList = findViewById(R.id.fl_my_fans_rank_list);

        broadcastRecordView.setOnClickListener(this);

        rlMyEarning.setOnClickListener(this);
        rlMyFansRankList.setOnClickListener(this);

        mBtnBack.setOnClickListener(this);
        mButtonSetting.setOnClickListener(this);
        mLayoutEnterbBackup.setOnClickListener(this);

        // Registering the recording view here lets onPause and the task posted in onResume reach
        // it.
        userCenterListeners.add((ShowHideListener)broadcastRecordView);
        UserHomeVidListModel.getInstance().addListener(this);

        // Hiding both the row and its frame view removes the whole entry from the screen, not just
        // its clickable part.
        fansListEnabled  = PrefsUtils.getBooleanPref("fansListShowEnable", true);
        incomeListEnabled = PrefsUtils.getBooleanPref("incomeListShowEnable", true);
        if (!incomeListEnabled) {
            rlMyEarning.setVisibility(View.GONE);
            flMyEarning.setVisibility(View.GONE);
        }
        if (!fansListEnabled) {
            rlMyFansRankList.setVisibility(View.GONE);
            flMyFansRankList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition has to follow the finishing call so that it replaces the
        // default exit animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the data is already loaded, the size is drawn now. Otherwise this activity waits as a
        // listener for onQueueEmpty, which draws the size and unregisters.
        mUploadModel = UploadManager.getInstance(this.getApplicationContext());
        if (mUploadModel != null) {
            if (mUploadModel.isDataLoaded()) {
                refreshBackupInfo();
            } else {
                mUploadModel.addListener(this);
            }
        }
    }

    @Override
    protected void onStop() {
        // Removing the listener here keeps upload callbacks away from the views while the screen
        // is stopped. The next onStart registers again if the data is still not loaded.
        super.onStop();
        if (mUploadModel != null) {
            mUploadModel.removeListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                // Closes the screen with the same reverse slide as onBackPressed, so both ways out
                // look alike.
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.button_setting:
                SettingActivity.start(this);
                break;
            case R.id.br_record_view:
                LiveBackVideoActivity.start(this);
                ReportManager.reportEventWithDefaults("event_onclick_remind_list_more");
                break;
            case R.id.relativelayout_enterbackup:
                //进入备份
                BackupVideoActivity.launch(this, null);
                ReportManager.reportEventWithDefaults("event_onclick_backup_video_list");
                break;

            // 进入我的收益页面
            case R.id.rl_my_earning: {
                // The web activity receives the page address, the page title, and a right
                // navigation button with its own label and address through these extras.
                Intent intent = new Intent(this, BaseJsApiWebActivity.class);
                intent.putExtra("extra_key_web_url", "http://video.example/x/income/index.html");
                intent.putExtra("extra_key_web_page_title", getResources().getString(R.string.my_earning));
                intent.putExtra("extra_key_navi_right_btn_text", getResources().getString(R.string.my_earning_record));
                intent.putExtra("extra_key_navi_right_btn_url", "http://video.example/x/income/record.html");
                startActivity(intent);
                ReportManager.reportEventWithDefaults("event_onclick_my_earning");
                break;
            }

            // 进入我的主播贡献榜
            case R.id.rl_my_fans_rank_list: {
                FansContributionActivity.launch(this);
                // Uses the same forward slide that launch applies when this screen opens.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED for request code 1 closes this screen as well.
        // super still runs for every result.
        if (resultCode != RESULT_CANCELED) {

            switch (requestCode) {
                case 1:
                    finish();
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static entry point for opening this screen. Its forward slide pairs with the left_in and
     * right_out animations used on exit.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PersonalMainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    @Override
    public void onResume() {
        super.onResume();


        // The notify task runs 50 ms after resume on the UI thread. onPause ends the listeners
        // again, so a quick resume and pause can run onHide before this task.
        uiHandler.postDelayed(new UserCenterNotifyTask(this), 50);
    }

    @Override
    public void onPause() {
        // Every registered listener gets onHide when the screen leaves the foreground, matching the
        // start posted in onResume.
        Iterator<ShowHideListener> iterator = userCenterListeners.iterator();
        while (iterator.hasNext()) {
            ShowHideListener next = iterator.next();
            next.onHide();
        }
        super.onPause();
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean hasCache, boolean hasReachedEnd) {
        Log.i("BaseActivity", "onLoadFinish:" + errCode);
        UserHomeVidListModel.getInstance();
    }

    @Override
    public void onUploadEvent(UploadTask task, int state, long processedSize,
            long totalSize, int progress) {

    }

    @Override
    public final void onError(UploadTask task, Exception error) {

    }

    @Override
    public final void onQueueEmpty() {
        refreshBackupInfo();
        if (mUploadModel != null) {
            mUploadModel.removeListener(PersonalMainActivity.this);
        }
    }

    private void refreshBackupInfo() {
        if (mUploadModel != null) {
            long size = mUploadModel.getTotalSize();
            // A total size of zero or less hides the size text, and a positive size is shown with
            // its unit. The count text is set to a fixed label in both cases. Nothing changes when
            // mUploadModel is null.
            if (size > 0) {
                mTextviewBackupSpace.setText(StorageSizeUtil.formatSizeWithUnit(size, ""));
                mTextviewBackupSpace.setVisibility(View.VISIBLE);
            } else {
                 mTextviewBackupSpace.setVisibility(View.GONE);
            }
            mTextviewBackupCount.setText("管理本地备份");
        }
    }
}
