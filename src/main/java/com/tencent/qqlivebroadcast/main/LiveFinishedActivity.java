/*
 * Shows the end screen after a live broadcast or a record-only session stops. onCreate reads
 * counters, flags and ids from the launching intent's extras, and initViews then picks between the
 * record summary view and the live summary view, which carries stats and share data. When the
 * stream upload for the encoder id is not yet finished, the activity registers itself with
 * StreamUploadHelper, and onProgress moves the live view from the pushing mode to the finished
 * mode as reports arrive. Except for record-only sessions, back presses are refused with a toast
 * until that upload finishes.
 */
package com.tencent.qqlivebroadcast.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.authverified.UserAuthVerifiedActivity;
import com.tencent.qqlivebroadcast.business.recorder.views.LiveEndView;
import com.tencent.qqlivebroadcast.business.recorder.views.RecordEndView;
import com.tencent.qqlivebroadcast.business.share.api.NormalShareView;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.component.encoder.camera.StreamUploadHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.UploadProgressListener;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.LiveRecordButtonAfterLivePageCloseClickReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

public class LiveFinishedActivity extends BaseActivity implements UploadProgressListener {
    private static final String TAG = "LiveFinishedActivity";

    private int mEncoderId; //uploader id
    private long mOnlineNumber; //online number
    private long mPraiseNumber; //like number
    private long mPopulraityNumber; //hot number
    /**
     * When false, initViews replaces the label of the watch-video button with a fixed text.
     */
    boolean mHasBackup;

    private LiveEndView mLiveEndView;
    private RecordEndView mRecordEndView;
    private NormalShareView mNormalShareView;

    private Button btnApplyAuth;

    private Button btnRemindVideo;

    private ImageView ivClose;
    private View rlAuthTips;

    private String mVideoID;
    private String mSid;
    private boolean mIsSecret;
    private boolean mIsMatch;
    /**
     * True for a record-only session: only RecordEndView is shown, and back presses are never held
     * back by upload state.
     */
    private boolean mIsRecordFile;

    /**
     * Duration text handed unchanged to RecordEndView.setDuration; it is an empty string when the
     * extra is absent.
     */
    private String mRecordTimeLong;

    /**
     * The caller's bundle must carry the keys that loadIntentExtras reads; any key it lacks falls
     * back to the Bundle getter defaults there.
     */
    public static void start(BaseActivity activity, Bundle dataBundle) {
        Intent intent = new Intent(activity, LiveFinishedActivity.class);
        intent.putExtras(dataBundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_finished);

        // Extras must be loaded before initViews, because initViews branches on the flags and
        // counters they set.
        loadIntentExtras();
        initViews();
    }

    /**
     * Fills the fields from the intent extras and throws RuntimeException when the intent or its
     * extras bundle is null, so the screen cannot start without data.
     */
    private void loadIntentExtras() {
        //init as default
        mOnlineNumber = 0;
        mPraiseNumber = -1;
        mPopulraityNumber = -1;
        mEncoderId = -1;

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                // Bundle getters return 0 or false for missing keys and so overwrite the -1
                // defaults above; a sender that wants the praise row hidden must put negative
                // values explicitly.
                mOnlineNumber = bundle.getLong("com.tencent.qqlivebroadcast.main.LiveFinished.onlineNumber");
                mPraiseNumber = bundle.getLong("com.tencent.qqlivebroadcast.main.LiveFinished.praiseNumber");
                mPopulraityNumber = bundle.getLong("com.tencent.qqlivebroadcast.main.LiveFinished.populraity");
                mEncoderId = bundle.getInt("com.tencent.qqlivebroadcast.main.LiveFinished.encoderID");
                mHasBackup = bundle.getBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.hasBackup");
                mNeedReplaceBackup = bundle.getBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.needReplaceBackup");
                mIsRecordFile = bundle.getBoolean("com.tencent.qqlivebroadcast.main.LiveFinished.isOnlyRecord");

                mIsSecret = bundle.getBoolean("com.tencent.qqlivebroadcast.business.notice.fragments.noticesetfragment.mIsSecretLive");
                mIsMatch = bundle.getBoolean("com.tencent.qqlivebroadcast.business.notice.fragments.noticesetfragment.mIsMatchLive");

                // The string reads default to an empty string rather than null when the key is
                // absent.
                mRecordTimeLong = bundle.getString("com.tencent.qqlivebroadcast.main.LiveFinished.recordtimelong", "");

                mVideoID = bundle.getString("com.tencent.qqlivebroadcast.main.LiveFinished.videoID", "");
                mSid = bundle.getString("com.tencent.qqlivebroadcast.main.LiveFinished.sid", "");
            } else {
                throw new RuntimeException("LiveFinishedActivity, cannot got bundle here");
            }
        } else {
            throw new RuntimeException("LiveFinishedActivity, cannot got intent here");
        }

        Logger.logDebug(TAG, String.format("id %d, online %d, praise %d", mEncoderId, mOnlineNumber, mPraiseNumber));
    }

    /**
     * Looks up the views and sets visibility for one of two modes: record-only shows RecordEndView
     * with its duration; otherwise LiveEndView gets stats, share data and a display mode that
     * depends on upload state.
     */
    private void initViews() {
        mNormalShareView = this.findViewById(R.id.normal_share_view);
        mLiveEndView = this.findViewById(R.id.fl_live_end_view);
        mRecordEndView = this.findViewById(R.id.fl_record_end_view);

        ivClose = this.findViewById(R.id.iv_close);
        btnRemindVideo = this.findViewById(R.id.btn_watch_local_video);

        if (!mHasBackup) {
            btnRemindVideo.setText("查看我的视频");
        }

        if (mIsRecordFile) {
            mNormalShareView.setVisibility(View.GONE);
            mLiveEndView.setVisibility(View.GONE);
            mRecordEndView.setVisibility(View.VISIBLE);
            mRecordEndView.setDuration(mRecordTimeLong);
        } else {
            mRecordEndView.setVisibility(View.GONE);
            mLiveEndView.setVisibility(View.VISIBLE);

            /**分享**/
            shareLive(mVideoID, "", mSid, ShareFacade.ShareScene.RECORD_LIVE_FINISH);
            this.updateStats(mOnlineNumber, mPraiseNumber, mPopulraityNumber);

            // An unfinished upload puts the view in the pushing mode and subscribes this activity
            // to progress, and onProgress later switches it to finished; a finished upload goes
            // straight to the finished mode with the default text.
            if (!StreamUploadHelper.getInstance().isFinished(mEncoderId) && !mIsRecordFile) {
                mLiveEndView.setDisplayMode(LiveEndView.DisplayMode.DefaultLivePushingData);
                StreamUploadHelper.getInstance().addUploadListener(mEncoderId, this);
            } else {
                mLiveEndView.setDisplayMode(LiveEndView.DisplayMode.DefaultLiveFinished);
                mLiveEndView.setLiveEndText(getString(R.string.live_finished_text_default));
            }

            mLiveEndView.setMatch(mIsMatch);
        }

        ivClose.setOnClickListener(new LiveFinishedClickListener(this));

        // Checked after the mode branch, so a secret session hides sharing in both modes.
        if (mIsSecret) {
            mNormalShareView.setVisibility(View.GONE);
        }

        btnRemindVideo.setOnClickListener(new BackupClickListener(this));

        // The auth row is given a click listener and then hidden at the end of setup.
        rlAuthTips = findViewById(R.id.rl_apply);
        btnApplyAuth = findViewById(R.id.btn_apply_super_auth);
        btnApplyAuth.setOnClickListener(new LiveFinishedActionListener(this));

        rlAuthTips.setVisibility(View.GONE);
    }

    /**
     * Opens UserAuthVerifiedActivity with argument 3 and a right-in, left-out slide transition.
     */
    final void openAuthVerify() {
        UserAuthVerifiedActivity.launch(LiveFinishedActivity.this, 3);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * update statictics
     * @param onlineNumber online count
     * @param praiseNumber like count
     * @param populraityNumber hot count
     */
    public void updateStats(long onlineNumber, long praiseNumber, long populraityNumber) {
		// The watch count is shown only when the stored watchNumEnable preference equals 1, which
		// is also the default when the preference is unset.
		long open = PreferenceUtil.getLong("watchNumEnable", 1l);
		if (open == 1) {
            mLiveEndView.setWatchNumber(onlineNumber);
		} else {
            mLiveEndView.setWatchNumberVisible(false);
		}

        // Popularity wins over praise: (praise 10, popularity 50) shows hot number 50, (10, -1)
        // shows like number 10, and (-1, -1) hides the row.
        if (praiseNumber < 0 && populraityNumber < 0) {
            mLiveEndView.setPraiseVisible(false);
		} else {
            if (populraityNumber >= 0) {
                mLiveEndView.showFinishedHotNumber(populraityNumber);
			} else {
                mLiveEndView.showFinishedLikeNumber(praiseNumber);
			}
		}
	}

    @Override
    public void onProgress(int status, int progress) {
        // Status 0 is an in-progress report and 1 is completion; any other status is ignored.
        // Progress arrives as a percentage and becomes a 0..1 fraction, e.g. 45 becomes 0.45f.
        switch (status) {
            case 0:
                //progress
                Logger.logInfo(TAG, "onUpdateProgress, uploading, " + progress + "%");
                mLiveEndView.setDisplayMode(LiveEndView.DisplayMode.DefaultLivePushingData);
                mLiveEndView.setLiveEndText(getString(R.string.live_finished_toast_uploading));
                mLiveEndView.setProgress(progress / 100.0f);
                break;

            case 1:
                //finished
                mLiveEndView.setDisplayMode(LiveEndView.DisplayMode.DefaultLiveFinished);
                mLiveEndView.setLiveEndText(getString(R.string.live_finished_title_neednot_replace_backup));
                break;

            default:
                break;
        }
    }

    /**
     * While a live upload is unfinished, only the uploading toast is shown and the screen stays.
     * Otherwise it reports the close click, runs the base back handling and flags the channel hot
     * list for refresh.
     */
    final void handleBackPress() {
        if (!mIsRecordFile && !StreamUploadHelper.getInstance().isFinished(mEncoderId)) {
            NetworkUtils.showToast(getString(R.string.live_finished_toast_uploading));
        } else {
            new LiveRecordButtonAfterLivePageCloseClickReportObj().report();
            // Calls the superclass directly because this class's own onBackPressed routes back
            // here.
            super.onBackPressed();
            AppStartup.setChannelHotNeedRefresh(true);
        }
    }
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Packs the ids into a ShareReqInfo with no extra first argument; initViews passes the video
     * id as pid and an empty vid.
     */
    public void shareLive(String pid, String vid, String sid,ShareFacade.ShareScene shareScene){
        ShareReqInfo shareReqInfo =new ShareReqInfo();
        shareReqInfo.shareScene = shareScene;
        shareReqInfo.pid = pid;
        shareReqInfo.vid = vid;
        shareReqInfo.sid = sid;

        mNormalShareView.setShareData(null,shareReqInfo);

    }
	
	boolean mNeedReplaceBackup;
}
