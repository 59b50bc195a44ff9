/*
 * Drives the form shown before a broadcast, a scheduled notice, a notice edit, a recording or a
 * video upload, with the integer aimTo selecting which widgets show and what the publish button
 * does. onCreateView inflates and caches one view tree, applyIntentAndState reads the mode and any
 * PidInfo from the intent or a saved Bundle, initViews fills the form, and bindListeners routes
 * taps to onClick. setTopic, setDate, setCategoryInfo and setLocation take the user's choices,
 * while presenters call back with presets, cover upload URLs, share steps and results. In mode 2
 * each edit is compared with the initPidInfo baseline, and the resulting flags gate the save
 * button. doPublishNotice validates the form and then creates or edits a notice, starts a live or
 * record session, or queues the upload task.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.base.PersonalConfigManager;
import com.tencent.qqlivebroadcast.business.backup.activity.BackupVideoActivity;
import com.tencent.qqlivebroadcast.business.notice.ClipPictureActivity;
import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.business.notice.bean.LocationItem;
import com.tencent.qqlivebroadcast.business.notice.dialog.NoticeDialogs;
import com.tencent.qqlivebroadcast.business.notice.fragments.presenter.NoticePresenter;
import com.tencent.qqlivebroadcast.business.notice.fragments.presenter.NoticeView;
import com.tencent.qqlivebroadcast.business.notice.presenter.ArrangementListener;
import com.tencent.qqlivebroadcast.business.notice.presenter.CoverUploadListener;
import com.tencent.qqlivebroadcast.business.notice.presenter.LiveInfoView;
import com.tencent.qqlivebroadcast.business.notice.presenter.LivePresenter;
import com.tencent.qqlivebroadcast.business.notice.presenter.ShareArrangementPresenter;
import com.tencent.qqlivebroadcast.business.notice.presenter.UploadCoverPresenter;
import com.tencent.qqlivebroadcast.business.notice.reporter.OrderEventReporter;
import com.tencent.qqlivebroadcast.business.notice.view.ChangeSkinSmoothView;
import com.tencent.qqlivebroadcast.business.notice.view.CoverEventListener;
import com.tencent.qqlivebroadcast.business.notice.view.SelectCoverDialog;
import com.tencent.qqlivebroadcast.business.notice.view.UploadCoverLayout;
import com.tencent.qqlivebroadcast.business.personal.activity.UserProtocolActivity;
import com.tencent.qqlivebroadcast.business.recorder.reporter.LocationSelectType;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveSpeedTest;
import com.tencent.qqlivebroadcast.business.recorder.utils.SpeedListener;
import com.tencent.qqlivebroadcast.business.recorder.utils.TimeFormatter;
import com.tencent.qqlivebroadcast.business.share.api.MutilChoiceShareView;
import com.tencent.qqlivebroadcast.business.share.api.ShareCallback;
import com.tencent.qqlivebroadcast.component.broadcast.GlobalBroadcast;
import com.tencent.qqlivebroadcast.component.broadcast.SystemDialogListener;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.LiveRecordTextViewInputTitleReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.NoticePublishBtnClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.NoticeSaveBtnClickReportObj;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;
import com.tencent.qqlivebroadcast.member.upload.UploadParcelable;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.FileUriUtil;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;
import com.tencent.qqlivebroadcast.view.dialog.DialogCloseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements several listener interfaces so that presenters, the location SDK, the cover layout
 * and the share view all call back into this one object; most callbacks write the shared form
 * fields declared below.
 */
public class NoticeSetFragment extends LiveBaseFragment implements View.OnClickListener, TencentLocationListener, LiveInfoView, ArrangementListener, CoverUploadListener, NoticeView, CoverEventListener {

    /**
     * Shown as the description counter's starting value in mode 6; doPublishNotice enforces the
     * same 100-character limit with its own literal.
     */
    static final int MAX_NUMBER = 100;
    EditText etTitle;
    private EditText etRecordTitle;
    private EditText etRecordDesc;
    private RelativeLayout rlNoticeSet;
    private RelativeLayout rlNoticeSetAll;
    private TextView tvSelectTag;
    TextView tvSelectLocation;
    private TextView tvSelectDate;
    private ImageView ivCameraSwitch;
    private ImageView ivFaceSwitch;
    private ImageView ivSwitchOrientation;
    private LinearLayout llPublishNotice;
    private LinearLayout llSaveNotice;
    private LinearLayout llNoticeLocation;
    private LinearLayout llNoticeDate;
    private LinearLayout llCentreDateAddressTop;
    private ImageView ivPrepareClose;

    ChangeSkinSmoothView cssv;
    View mAllView;

    private LinearLayout llCategoryTag;
    private TextView tvSelectCategory;

    private ImageView ivLeftDiv;
    private ImageView ivRightDiv;
    private LinearLayout llTitle;
    private RelativeLayout rlRecordTitle;
    private TextView tvRecordDuration;
    private TextView tvRecordFinished;
    private TextView userAgreementConfirm;

    private MutilChoiceShareView mutilShareView;
    private UploadCoverPresenter uploadCoverPresenter;
    private LivePresenter liveInfoPresenter;
    private NoticePresenter mGetUserPresetConfigPresenter;
    private ShareArrangementPresenter shareArrangementPresenter;

    private static final String TAG = "NoticeSetFragment";
    private static final String SAVE_AIM_TO = "SAVE_AIM_TO";
    private static final String SAVE_CAMERA_ID = "SAVE_CAMERA_ID";
    private static final String SAVE_SECRET_LIVE = "SAVE_SECRET_LIVE";

    private static final String SAVE_ETTITLEMODIFY = "EtTitleModify";
    private static final String SAVE_TOPICINFOMODIFY = "TopicInfoModify";
    private static final String SAVE_SELECTEDDATEMODIFY = "SelectedDateModify";

    private static final String SAVE_CATEGORYINFO_MODIFY = "CategoryInfoModify";

    private static final String SAVE_PHOTO_MODIFY = "PhotoModify";


    private static final String SAVE_INITPIDINFO = "initPidInfo";

    private static final int GET_LOCATION = 4;

    private static final int DEFAULT_DURATION = 1500;

    private ImageView tvNoticeSecret;
    private ImageView ivNoticeSecret;
    private TextView tvSaveNotice;
    private TextView tvSecretLive;
    TextView tvDescCount;


    /**
     * The upload-state constants are final instance fields, so they can only be set here: -1 idle,
     * 1 uploading, 2 uploaded, with both cover states starting idle. Field initializers such as
     * isSkinSmoothOn run before this body, so assigning it again only repeats the value.
     */
    public NoticeSetFragment() {
        UPLOAD_INIT = -1;
        UPLOADING = 1;
        UPLOADED = 2;
        squareStat = -1;
        rectStat = -1;
        isLocating = false;
        isSkinSmoothOn = true;
    }




    /**
     * Screen mode: 1 schedules a new notice, 2 edits an existing one, 3 goes live now, 4 records,
     * 6 fills in an upload's details, and 7 exists only while a mode 2 publish runs. Defaults to
     * 3, but onCreateView overwrites it from the activity's intent.
     */
    int aimTo = 3;

    //修改预约时各项是否被改动
    boolean isEtTitleModify = false;
    /**
     * Each flag is set only by the matching setter in mode 2. Together they drive updateSaveButton
     * and the unsaved-change toasts on close and back.
     */
    boolean isTopicInfoModify = false;
    boolean isSelectedDateModify = false;
    boolean isCategoryInfoModify = false;
    boolean isPhotoModify = false;

    //修改预约发布时标题、时间是否改变，用于上报
    boolean isTitleChanged = false;
    /**
     * Both are computed in doPublishNotice's mode 2 branch and read only by onModifyResult.
     */
    boolean isTimeChanged = false;

    /**
     * Chosen start time as text in the select_time_format pattern; parseDateToSeconds turns it
     * back into seconds for validation and requests. It stays empty until a date is picked or
     * restored.
     */
    private String selectTime ;
    /**
     * Minimum lead time for a new notice, in milliseconds, read in initConfig; the minute copy
     * below feeds the validity check and its toast.
     */
    private long minSchedulepretime;
    private int minSchedulepretimeForMinute = 15;


    /**
     * Committed cover URLs, horizontal and vertical. They change only after both halves of an
     * upload succeed or updateDefaultPic runs; the tmp fields hold the first half in the meantime.
     */
    private String picUrl = "";
    private String picUrlVertical = "";
    private String tmpPicUrl = "";
    private String tmpPicUrlVertical = "";
    private int cameraId;//摄像头ID
    //设置的话题
    TopicInfo topicInfo = null;

    CategoryPair mLiveCategoryInfo = null;//设置的类型

    //详情
    PidInfo pidInfo;

    /**
     * Baseline copy of the notice as loaded, cloned from the intent's PidInfo in mode 2 or
     * restored from the Bundle. setTopic, setDate and setCategoryInfo compare against it in mode
     * 2.
     */
    PidInfo initPidInfo;


    private boolean mResumed = false;
    /**
     * Becomes true only in networkOkRemind; startLive uses it to choose between the presenter's
     * record path and LiveHelper.
     */
    private boolean canStartLive = false;
    /**
     * Last network verdict, kept so that setUiDisable runs only when the verdict flips.
     */
    private boolean lastNetWorkOk = true;
    /**
     * Set when the cover dialog opens, not when an upload finishes, and read only for the
     * start-live report.
     */
    private boolean hasSetCover = false;
    private boolean hasSetTopic = false;
    /**
     * Raised in onReady when a share starts in landscape and kept across recreation through the
     * Bundle; onResult clears it.
     */
    private boolean isAboutToShare = false;
    /**
     * Makes a recreated view replay the upload-success fade in initViews.
     */
    private boolean isNeedShowUploadPicResult = false;
    private boolean isNewsActor = false;
    private boolean isSkinSmoothOn = true;
    /**
     * Comes from setLocation and decides which location-select type doPublishNotice reports.
     */
    private boolean mIsAfterSearch;


    private TextView tvNetworkRemind;

    private ImageView ivRecord;

    private TextView tvPublishNotice;


    private TextView tvUploadResult;
    private UploadCoverLayout ucrlUploadcover;
    private String mCoverImgFileUri;

    private UploadParcelable uploadTask;
    /**
     * Bundle read by applyIntentAndState; one injected through setPreInstanceState wins over the
     * savedInstanceState of the first onCreateView.
     */
    private Bundle mPreInstanceState;
    private LinearLayout llNoticeTag;
    private LinearLayout llCoverTip;
    private RelativeLayout rlOrientationTip;
    private static final int DEFALUT_DELAY_TIME = 2000;

    private LinearLayout llSecretLive;
    private TextView tvSecretLiveTip;
    /**
     * Toggled by the secret-live row, saved across recreation and passed on when a live starts; in
     * modes 3 and 7 it also switches LiveHelper to live mode 1.
     */
    boolean mIsSecretLive = false;
    private boolean mIsShowSecretLiveTip = false;
    private LinearLayout llUserProtocolRemind;
    /**
     * Bound to the main looper; location text and the delayed share dialog are posted through it
     * from callbacks.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    String initTitle;
    /**
     * The inflated root is kept for the fragment's lifetime, so onCreateView builds it once and
     * later hands back the same tree.
     */
    private View prepareView = null;
    private TencentLocationManager mLocationManager;
    private TencentLocation mLocation;
    /**
     * Location text built in onLocationChanged and held for the runnable posted to the main
     * handler.
     */
    String prefixToAdd;
    private Calendar calendar;
    /**
     * Registered in onVisible and unregistered in onInVisible.
     */
    private SystemDialogListener homeKeyStateListener = new NoticeHomeKeyListener(this);
    private DialogCloseListener mShareDialogListener = new NoticeRefreshCallback(this);

    public void setAimTo(int aimTo) {
        this.aimTo = aimTo;
    }

    /**
     * Must be called before onCreateView for mode 6 to show the record header. doPublishNotice
     * queues this task, and with no task a mode 6 publish does nothing.
     */
    public void setUploadTask(UploadParcelable task){
        uploadTask = task ;
        Logger.logWarn(TAG, "setUploadTask, task=" + task);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.logInfo(TAG, "onCreateView");
        // A later call reuses the cached tree. It is detached from its old parent first because an
        // Android View can have only one parent, and adding it again would throw.
        if(prepareView!=null){
            Logger.logInfo(TAG, "onCreateView, has view, remove it!");
            ViewGroup parentView = (ViewGroup) prepareView.getParent();
            if (parentView != null) {
                parentView.removeView(prepareView);
            }

        }else{
            Logger.logInfo(TAG, "onCreateView, has no view, create it!");
            // initConfig runs before the views are filled because initViews reads isNewsActor.
            initConfig();
            Intent intent = getActivity().getIntent();
            if(null != intent){
                // The layout is chosen from the intent's mode here; a missing extra gives -1 and
                // the general layout.
                this.aimTo = intent.getIntExtra("AIM_TO",-1);
            }
            if(aimTo == 6){
                prepareView = inflater.inflate(R.layout.fragment_notice_set_layout_for_videoinfo, container, false);
            }else{
                prepareView = inflater.inflate(R.layout.fragment_notice_set_layout, container, false);
            }
            injectViews(prepareView);
            initDefaultViews();
            cssv = (ChangeSkinSmoothView) prepareView.findViewById(R.id.change_smooth);
            mAllView = prepareView.findViewById(R.id.all_except_smooth);

            // Only the first Bundle is kept; later calls reuse the view and never reach this
            // branch.
            if(mPreInstanceState==null){
                mPreInstanceState = savedInstanceState;
            }

            // Presenters may already exist from an earlier view, and either way they are rebound
            // to this fragment.
            if (uploadCoverPresenter == null) {
                uploadCoverPresenter = new UploadCoverPresenter();
            }
            uploadCoverPresenter.setListener(this);
            if (liveInfoPresenter == null) {
                liveInfoPresenter = new LivePresenter();
            }
            liveInfoPresenter.setView(this);

            if (shareArrangementPresenter == null) {
                shareArrangementPresenter = new ShareArrangementPresenter();
            }
            shareArrangementPresenter.setListener(this);

            // Must follow injectViews, because it toggles the injected widgets, and precede
            // initViews, which reads pidInfo and the mode it sets.
            applyIntentAndState(getActivity().getIntent(), mPreInstanceState);

            initViews();

            bindListeners();

            // Mode 4 hides the cover picker; INVISIBLE keeps its space in the layout.
            if(aimTo!=4){
                ucrlUploadcover.setVisibility(View.VISIBLE);
                ucrlUploadcover.showCover(pidInfo,aimTo);
                ucrlUploadcover.setListener(this);
            }else{
                ucrlUploadcover.setVisibility(View.INVISIBLE);
            }
        }

        Logger.logInfo(TAG, "onCreateView finished");

        // Runs on every call, reuse included; the orientation tip is offered only when the cover
        // tip is not shown right now.
        mutilShareView.setTipsVisible(false);
        if (!showCoverTip()) {
            showOrientationTip();
        }

        return prepareView;
    }

    @Override
    public void onStart() {
        Logger.logInfo(TAG, "onStart");
        super.onStart();
        // Re-registers the speed listener that onStop removed, after the share view's
        // resumeSharing.
        mutilShareView.resumeSharing();
        resumeNetworkListener();
        Logger.logInfo(TAG, "onStart finished");
    }

    /**
     * Sets the mode-dependent state and widget visibility. Intent extras apply only on a fresh
     * start; with a Bundle, the mode, camera, notice and share flags come from it instead, so a
     * recreated screen keeps the user's edits rather than the launch data.
     */
    private void applyIntentAndState(Intent intent, Bundle savedInstanceState) {
        if(intent!=null && savedInstanceState==null){
            aimTo = intent.getIntExtra("AIM_TO",-1);
            cameraId = intent.getIntExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.cameraId", 0);
            if(aimTo == 2){
                // Mode 2 needs the PID_INFO extra; its clone becomes the untouched baseline while
                // pidInfo is edited.
                pidInfo = (PidInfo)intent.getSerializableExtra("PID_INFO");
                initPidInfo = (PidInfo) pidInfo.clone();
                Logger.logDebug(TAG, " initPidInfo = " + initPidInfo);
            }
        }

        if(savedInstanceState!=null){
            aimTo = savedInstanceState.getInt(SAVE_AIM_TO);
            cameraId = savedInstanceState.getInt(SAVE_CAMERA_ID);
            pidInfo = (PidInfo) savedInstanceState.getSerializable("SAVE_PID_INFO");//恢复预约数据
            isAboutToShare = savedInstanceState.getBoolean("extra_is_about_to_share");
            isNeedShowUploadPicResult = savedInstanceState.getBoolean("extra_is_need_show_upload");
            mIsSecretLive = savedInstanceState.getBoolean(SAVE_SECRET_LIVE);

            Logger.logInfo("savedInstanceState is not null! need to Share");
            // The share view's state is restored and its listener set only on recreation.
            mutilShareView.restoreState(savedInstanceState);
            mutilShareView.setListener(this);
        }

        Logger.logInfo(TAG, "aimTo = " + aimTo);

        if (aimTo == 1){
            llNoticeLocation.setVisibility(View.GONE);
            llNoticeDate.setVisibility(View.VISIBLE);
            tvPublishNotice.setText(R.string.notice_new_broadcast);
            ivCameraSwitch.setVisibility(View.GONE);
            ivFaceSwitch.setVisibility(View.GONE);
            llNoticeDate.setVisibility(View.VISIBLE);
            llCategoryTag.setVisibility(View.VISIBLE);
            llNoticeTag.setVisibility(View.VISIBLE);
            mutilShareView.setVisibility(View.INVISIBLE);
        } else if (aimTo == 3){
            llNoticeLocation.setVisibility(View.VISIBLE);
            llNoticeDate.setVisibility(View.GONE);
            tvPublishNotice.setText(R.string.notice_rightnow_broadcast);
            llNoticeDate.setVisibility(View.GONE);
            llCategoryTag.setVisibility(View.VISIBLE);
            llNoticeTag.setVisibility(View.VISIBLE);
            // The secret-live row appears only in mode 3, and only in private mode.
            if(PersonalConfigManager.getInstance().isPrivateMode()){
                llSecretLive.setVisibility(View.VISIBLE);
            }
            // 仅立即直播显示
            if (ivSwitchOrientation != null)
                ivSwitchOrientation.setVisibility(View.VISIBLE);
            // Modes 2 and 3 watch network speed because both can start a live; the other modes
            // leave canStartLive false.
            initNetworkState();
        } else if (aimTo == 4){
            llNoticeDate.setVisibility(View.GONE);
            llNoticeLocation.setVisibility(View.GONE);
            llNoticeTag.setVisibility(View.GONE);
            llCategoryTag.setVisibility(View.GONE);
            mutilShareView.setVisibility(View.GONE);
            tvPublishNotice.setText(getString(R.string.notice_start_reocrd));
        }  else if (aimTo == 2){
            if(pidInfo!=null){
                Logger.logInfo(TAG, "pidInfo: " + pidInfo.toString());
            }
            llSaveNotice.setVisibility(View.VISIBLE);
            tvSaveNotice.setAlpha(0.3f);
            llNoticeLocation.setVisibility(View.GONE);
            ivCameraSwitch.setVisibility(View.GONE);
            ivFaceSwitch.setVisibility(View.GONE);
            llCategoryTag.setVisibility(View.VISIBLE);
            llNoticeTag.setVisibility(View.VISIBLE);
            llNoticeDate.setVisibility(View.VISIBLE);
            llSaveNotice.setClickable(false);
            tvPublishNotice.setText(R.string.notice_set_modify);
            mutilShareView.setVisibility(View.INVISIBLE);

            initNetworkState();

            // Flags and baseline come back from the Bundle; on a fresh start the flags stay false
            // and initPidInfo is the clone taken above.
            if (savedInstanceState != null) {
                restoreModifyFlags(savedInstanceState);
            }
            // The save button is refreshed after the flags are restored, so a saved edit
            // re-enables it.
            bindTitleWatcher();
            updateSaveButton();

        }else if (aimTo == 6) {
            ivCameraSwitch.setVisibility(View.GONE);
            ivFaceSwitch.setVisibility(View.GONE);
            mutilShareView.setVisibility(View.GONE);
            ivPrepareClose.setImageResource(R.drawable.icon_manu_login_cancle);
            ucrlUploadcover.setDarkTheme(true);
            llTitle.setVisibility(View.GONE);
            if (uploadTask != null){
                rlRecordTitle.setVisibility(View.VISIBLE);

                // serverDuration is cast to int before formatting, and an empty result hides the
                // duration line.
                String durationStr = TimeFormatter.formatDuration((int)uploadTask.serverDuration);
                if(!TextUtils.isEmpty(durationStr)) {
                    tvRecordDuration.setVisibility(View.VISIBLE);
                    tvRecordDuration.setText("时长: " + durationStr);
                }else{
                    tvRecordDuration.setVisibility(View.GONE);
                }

                // createFrom 0 and 1 choose the prompt text; for 0, the agreement link is
                // repurposed to open the local backup list and close this screen.
                if(uploadTask.createFrom == 0){
                    tvRecordFinished.setVisibility(View.VISIBLE);
                    tvRecordFinished.setText(R.string.record_finished_need_wirte_info);
                    userAgreementConfirm.setText(R.string.record_finished_watch_locals);
                    userAgreementConfirm.setTextColor(Color.argb(0xff, 0xf8, 0x6f, 0x20));
                    userAgreementConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BackupVideoActivity.launch(getActivity(), "");
                            getActivity().finish();
                        }
                    });
                } else if(uploadTask.createFrom == 1){

                    tvRecordFinished.setVisibility(View.VISIBLE);
                    tvRecordFinished.setText(R.string.upload_video_need_wirte_info);
                    userAgreementConfirm.setVisibility(View.GONE);
                }  else {
                    tvRecordFinished.setVisibility(View.GONE);
                }
            }
            String num = String.valueOf(MAX_NUMBER);
            tvDescCount.setText(num);
            llCategoryTag.setVisibility(View.VISIBLE);
            llNoticeTag.setVisibility(View.VISIBLE);
            llNoticeDate.setVisibility(View.GONE);
            tvSecretLive.setVisibility(View.GONE);
            tvPublishNotice.setText("立即上传");
            llNoticeLocation.setVisibility(View.GONE);
        }

        // The sharing arrangement is requested only in the modes that schedule or go live; its
        // callbacks toggle the protocol reminder.
        if (aimTo == 1 || aimTo == 2 || aimTo == 3) {
            shareArrangementPresenter.requestArrangement();
        }
    }

    private void restoreModifyFlags(Bundle savedInstanceState) {
        isEtTitleModify = savedInstanceState.getBoolean(SAVE_ETTITLEMODIFY);
        isTopicInfoModify = savedInstanceState.getBoolean(SAVE_TOPICINFOMODIFY);
        isSelectedDateModify = savedInstanceState.getBoolean(SAVE_SELECTEDDATEMODIFY);
        isCategoryInfoModify = savedInstanceState.getBoolean(SAVE_CATEGORYINFO_MODIFY);
        isPhotoModify = savedInstanceState.getBoolean(SAVE_PHOTO_MODIFY);
        initPidInfo = (PidInfo) savedInstanceState.getSerializable(SAVE_INITPIDINFO);
    }

    /**
     * Called only in mode 2, mirroring restoreModifyFlags.
     */
    private void saveModifyFlags(Bundle savedInstanceState){
        savedInstanceState.putBoolean(SAVE_ETTITLEMODIFY, isEtTitleModify);
        savedInstanceState.putBoolean(SAVE_TOPICINFOMODIFY, isTopicInfoModify);
        savedInstanceState.putBoolean(SAVE_SELECTEDDATEMODIFY, isSelectedDateModify);
        savedInstanceState.putBoolean(SAVE_CATEGORYINFO_MODIFY, isCategoryInfoModify);
        savedInstanceState.putBoolean(SAVE_PHOTO_MODIFY, isPhotoModify);
        savedInstanceState.putSerializable(SAVE_INITPIDINFO, initPidInfo);
    }

    private void bindTitleWatcher() {
        etTitle.addTextChangedListener(new TitleTextWatcher(this));
    }

    /**
     * A single true flag is enough. Used for the save button and for the toasts on close and back.
     */
    private boolean hasModifications() {
        return isEtTitleModify || isTopicInfoModify || isSelectedDateModify || isCategoryInfoModify || isPhotoModify;
    }

    /**
     * setClickable(false) must come after setOnClickListener, because setting a listener, even
     * null, turns clickable back on.
     */
    final void updateSaveButton() {
        Logger.logDebug(TAG, "isEtTitleModify= " + isEtTitleModify);
        if (hasModifications()) {
            llSaveNotice.setBackgroundResource(R.drawable.btn_baochun);
            llSaveNotice.setOnClickListener(this);
            llSaveNotice.setClickable(true);
            tvSaveNotice.setAlpha(1.0f);
        } else {
            llSaveNotice.setBackgroundResource(R.drawable.btn_baochun_hui);
            llSaveNotice.setOnClickListener(null);
            llSaveNotice.setClickable(false);
            tvSaveNotice.setAlpha(0.3f);
        }
    }

    /**
     * Writes the current form into pidInfo, creating it if absent, and stores it under
     * SAVE_PID_INFO, so a restored screen goes through initViews's pidInfo branch instead of
     * loading presets. pidInfo itself is changed as a side effect, also when buildSaveState calls
     * this.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        if (mutilShareView != null) {
            mutilShareView.saveState(savedInstanceState);
        }

        savedInstanceState.putInt(SAVE_AIM_TO, aimTo);
        savedInstanceState.putInt(SAVE_CAMERA_ID, cameraId);
        savedInstanceState.putBoolean("extra_is_about_to_share", isAboutToShare);
        savedInstanceState.putBoolean("extra_is_need_show_upload", isNeedShowUploadPicResult);
        savedInstanceState.putBoolean(SAVE_SECRET_LIVE, mIsSecretLive);

        String title = etTitle.getText().toString().trim();
        String address =tvSelectLocation.getText().toString().trim();

        if (pidInfo == null){
            pidInfo = new PidInfo();
        }

        // preSetBeginTime changes only when a time was chosen; otherwise the notice keeps its
        // loaded value.
        if (!TextUtils.isEmpty(selectTime)){
            long preBeginTime =  CommonUtils.parseDateToSeconds(selectTime);
            pidInfo.preSetBeginTime =  preBeginTime;
        }

        pidInfo.title = title;
        pidInfo.address = address;
        // Empty URLs do not overwrite covers the notice already had.
        if (!TextUtils.isEmpty(picUrlVertical)) {
            pidInfo.coverPicVertical = picUrlVertical;
        }
        if (!TextUtils.isEmpty(picUrl)) {
            pidInfo.coverPic = picUrl;
        }
        //话题信息
        if (topicInfo != null) {
            if (pidInfo.topics == null) {
                pidInfo.topics = new ArrayList<TopicInfo>();
            }
            // Only the first topic is replaced; any further topics in the list stay.
            if (pidInfo.topics.isEmpty()) {
                pidInfo.topics.add(topicInfo);
            }
            else {
                pidInfo.topics.set(0, topicInfo);
            }
        }
        //分类信息
        if (mLiveCategoryInfo != null) {
            if (mLiveCategoryInfo.liveCategory != null) {
                pidInfo.firstTypeId = mLiveCategoryInfo.liveCategory.categoryId;
                pidInfo.firstType = mLiveCategoryInfo.liveCategory.categoryName;
            }
            if (mLiveCategoryInfo.fansCategory != null) {
                pidInfo.secondTypeId = mLiveCategoryInfo.fansCategory.categoryId;
                pidInfo.secondType = mLiveCategoryInfo.fansCategory.categoryName;
            }
        }

        Logger.logInfo(TAG, "onSaveInstanceState pidInfo : "  + pidInfo.toString());
        savedInstanceState.putSerializable("SAVE_PID_INFO", pidInfo);
        // The modify flags and baseline are saved only in mode 2, the only mode that restores
        // them.
        if (aimTo == 2) {
            saveModifyFlags(savedInstanceState);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Builds a Bundle through the same path as the system save, for a caller that can hand it back
     * through setPreInstanceState; like that path, it fills in pidInfo.
     */
    public Bundle buildSaveState() {
        Bundle bundle = new Bundle();
        onSaveInstanceState(bundle);
        return bundle;
    }

    public void setPreInstanceState(Bundle pre){
        mPreInstanceState = pre;
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logInfo(TAG, "onStop");
        // The listener is removed both on stop and when the fragment becomes invisible.
        // onStart and onVisible add it back.
        LiveSpeedTest.getInstance().removeTestListener(mTestListener);
    }

    private void initDefaultViews() {
    }

    /**
     * Fills the form from pidInfo when there is one, as in mode 2 or on a restored screen.
     * Otherwise it asks NoticePresenter for the user's last presets, which arrive in onDataLoaded.
     */
    private void initViews() {
        calendar =  Calendar.getInstance();
        tvSelectLocation.setText(getString(R.string.show_location));
        tvSelectDate.setText(getString(R.string.select_date));
        tvSelectTag.setText(getString(R.string.select_topic));

        if (aimTo == 1 || aimTo == 3) {
            etTitle.setHint(R.string.notice_live_name_hint);
        }else {
            etTitle.setHint(R.string.notice_record_name_hint);
        }
        // The title the form starts with; a notice being changed replaces it below with its
        // original title. The title watcher and startLive's report compare against it.
        initTitle = etTitle.getText().toString().trim();
        ucrlUploadcover.setListener(this);

        if(isNeedShowUploadPicResult){
            tvUploadResult.setVisibility(View.VISIBLE);
            showUploadResultFade(tvUploadResult);
        }
        if (mIsSecretLive){
            tvSecretLive.setText(R.string.secret_live_title);
            ivNoticeSecret.setImageResource(R.drawable.icon_notice_secret_lock);
        }else {
            tvSecretLive.setText(R.string.not_secret_live_title);
            ivNoticeSecret.setImageResource(R.drawable.icon_notice_secret_unlock);
        }

        if(pidInfo!=null){
                Logger.logInfo(TAG, "恢复pid : " + pidInfo.toString());
                initTitle = (initPidInfo != null ? initPidInfo : pidInfo).title.trim();
                etTitle.setText(pidInfo.title);

                picUrl = pidInfo.coverPic;
                picUrlVertical = pidInfo.coverPicVertical;

            // set address
                if(TextUtils.isEmpty(pidInfo.address)){
                    tvSelectLocation.setText(getResources().getString(R.string.show_location));
                }else{
                    tvSelectLocation.setText(pidInfo.address);
                }
            // show date
                if(pidInfo.preSetBeginTime>0){
                    // Only a positive time is shown. selectTime gets the full format so that later
                    // parsing turns it back into the same seconds.
                    tvSelectDate.setText( CommonUtils.formatMonthDayTime(pidInfo.preSetBeginTime));
                    selectTime =  CommonUtils.formatFullDateTime(pidInfo.preSetBeginTime);
                }else{
                    tvSelectDate.setText(getString(R.string.select_date));
                }

                //设置话题
                if (pidInfo.topics == null || pidInfo.topics.isEmpty()) {
                    Logger.logInfo(TAG, "设置话题: " + getString(R.string.select_topic));
                    tvSelectTag.setText(getString(R.string.select_topic));
                }else {
                    // A first topic with an empty value counts as no topic, and topicInfo stays
                    // null.
                    if (!TextUtils.isEmpty(pidInfo.topics.get(0).topicValue)) {
                        tvSelectTag.setText(pidInfo.topics.get(0).topicValue);
                        topicInfo = pidInfo.topics.get(0);
                        Logger.logInfo(TAG, "设置话题: " + pidInfo.topics.get(0).topicValue);
                    }else {
                        Logger.logInfo(TAG, "设置话题: " + getString(R.string.select_topic));
                        tvSelectTag.setText(getString(R.string.select_topic));
                    }
                }

                //设置类型
                if (pidInfo.firstType != null && pidInfo.firstTypeId != 0 && !isNewsActor) {
                    if (mLiveCategoryInfo == null) {
                        mLiveCategoryInfo = new CategoryPair();
                    }
                    mLiveCategoryInfo.liveCategory = new CategoryInfo(pidInfo.firstTypeId, pidInfo.firstType);
                }

                if (pidInfo.secondType != null && pidInfo.secondTypeId != 0) {
                    if (mLiveCategoryInfo == null) {
                        mLiveCategoryInfo = new CategoryPair();
                    }
                    mLiveCategoryInfo.fansCategory = new CategoryInfo(pidInfo.secondTypeId, pidInfo.secondType);
                    tvSelectCategory.setText(pidInfo.secondType);
                }

            } else {
                mGetUserPresetConfigPresenter = new NoticePresenter(this);
                mGetUserPresetConfigPresenter.load();//恢复用户上一次的预设置
         }
         // The description watcher and the secret-tip check run in both branches.
         etRecordDesc.addTextChangedListener(new DescTextWatcher(this));
         updateSecretLiveTip();
    }

    /**
     * Only the label changes. doPublishNotice later reads the label and sends placeholder text as
     * an empty location.
     */
    public void setLocation(LocationItem item, boolean isAfterSearch) {
        mIsAfterSearch = isAfterSearch;
        tvSelectLocation.setText(item.name);
    }

    /**
     * In mode 2 the flag is compared with the baseline only when it had exactly one topic with a
     * value. With none, several, or an empty one, any non-empty new value counts as a change, and
     * an empty value leaves the flag as it was.
     */
    public void setTopic(TopicInfo topic) {
        topicInfo = topic;
        tvSelectTag.setText(topicInfo.topicValue);
        hasSetTopic = true;
        if(aimTo==2) {
            if (initPidInfo.topics != null && initPidInfo.topics.size() == 1) {
                if (!TextUtils.isEmpty(initPidInfo.topics.get(0).topicValue)) {
                    isTopicInfoModify = (topicInfo.topicValue.equals(initPidInfo.topics.get(0).topicValue)) ? false : true;
                }else {
                    if (!TextUtils.isEmpty(topicInfo.topicValue)) {
                        isTopicInfoModify = true;
                    }
                }
            }else {
                if (!TextUtils.isEmpty(topicInfo.topicValue)) {
                    isTopicInfoModify = true;
                }
            }
            updateSaveButton();
        }
    }

    /**
     * selectTime gets year through minute and the label month through minute. Calendar months are
     * zero-based, hence the +1, so MONTH 0 shows as 1. In mode 2 the flag is true unless the
     * parsed seconds equal the baseline's preSetBeginTime exactly.
     */
    public void setDate(Calendar calendar) {
        String ymd=getResources().getString(R.string.select_time_format);
        String ymdhm=getResources().getString(R.string.select_show_time_format);
        selectTime =String.format(ymd,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)) ;
        String showStr=String.format(ymdhm,
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE)) ;
        tvSelectDate.setText(showStr);

        if(aimTo == 2){
            isSelectedDateModify = ((CommonUtils.parseDateToSeconds(selectTime)) == initPidInfo.preSetBeginTime) ? false : true;
            updateSaveButton();
        }

    }

    /**
     * Replaces only the second-level category and keeps any first-level one. In mode 2, a baseline
     * with a second type is compared by name; without one, any non-null name counts as a change.
     */
    public void setCategoryInfo(SecondTypeInfo typeInfo) {
        Logger.logInfo(TAG, "setCategoryInfo : " + typeInfo.toString());
        if (mLiveCategoryInfo == null) {
            mLiveCategoryInfo = new CategoryPair();
        }
        mLiveCategoryInfo.fansCategory = new CategoryInfo(typeInfo.secondTypeId, typeInfo.secondTypeValue);
        String secondTypeName = typeInfo.secondTypeValue;
        if (secondTypeName != null) {
            tvSelectCategory.setText(secondTypeName);
        }

        if(aimTo == 2){
            if(initPidInfo.secondType != null && initPidInfo.secondTypeId != 0) {
                isCategoryInfoModify = (secondTypeName.equals(initPidInfo.secondType)) ? false : true;
            }else {
                if (secondTypeName != null) {
                    isCategoryInfoModify = true;
                }
            }
            updateSaveButton();
        }
    }

    /**
     * Takes the whole pair, then goes through setCategoryInfo for the label and the mode 2 flag;
     * that call swaps fansCategory for a new CategoryInfo with the same id and name.
     */
    public void setNormalCategoryInfo(CategoryPair categoryPair) {
        Logger.logInfo(TAG, "setNormalCategoryInfo : " + categoryPair.liveCategory.toString() + " second = " + categoryPair.fansCategory.toString());
        mLiveCategoryInfo = categoryPair;
        SecondTypeInfo secondTypeInfo = new SecondTypeInfo();
        secondTypeInfo.secondTypeId = categoryPair.fansCategory.categoryId;
        secondTypeInfo.secondTypeValue = categoryPair.fansCategory.categoryName;
        setCategoryInfo(secondTypeInfo);
    }

    /**
     * The stored value is in milliseconds, 15 minutes by default. Integer division gives whole
     * minutes, so 900000 ms becomes 15 and 90000 ms becomes 1. isNewsActor stays false unless the
     * user is logged in.
     */
    private void initConfig() {
        minSchedulepretime = PreferenceUtil.getLong("minScheduleTimeInterval", 15*60*1000);
        minSchedulepretimeForMinute = (int)(minSchedulepretime/1000/60);
        if (LoginManager.getInstance().isLogined2() && LoginManager.getInstance().isLoginAvailable()) {
            isNewsActor = AppConfig.isNewsAccount();
        }
    }

    private void bindListeners() {
        ivCameraSwitch.setOnClickListener(this);
        ivPrepareClose.setOnClickListener(this);
        // 切换直播方向
        if (ivSwitchOrientation != null)
            ivSwitchOrientation.setOnClickListener(this);

        rlNoticeSetAll.setOnClickListener(this);
        ivPrepareClose.setOnClickListener(this);
        llPublishNotice.setOnClickListener(this);
        llNoticeLocation.setOnClickListener(this);
        llNoticeTag.setOnClickListener(this);
        llCategoryTag.setOnClickListener(this);
        ivFaceSwitch.setOnClickListener(this);
        llNoticeDate.setOnClickListener(this);

        // Focus moves to the root container so that the title field does not start focused.
        etTitle.clearFocus();
        rlNoticeSetAll.setFocusable(true);
        rlNoticeSetAll.setFocusableInTouchMode(true);
        rlNoticeSetAll.requestFocus();
        rlNoticeSetAll.setOnClickListener(this);
        llSecretLive.setOnClickListener(this);
        if(llUserProtocolRemind != null){
            llUserProtocolRemind.setOnClickListener(this);
        }
        etTitle.setOnFocusChangeListener(new FocusLostListener(this));
        userAgreementConfirm.setOnClickListener(this);
        bindTouchListeners();
        rlNoticeSetAll.setOnTouchListener(new TouchDismissListener(this));
    }

    /**
     * Presets apply only when the form has no category yet and at least one preset name is
     * non-empty, so a restored or already chosen category wins. Both branches end with the preset
     * pair stored and its second type applied through setCategoryInfo.
     */
    @Override
    public void onDataLoaded(CategoryPair categoryPair) {

        Logger.logInfo(TAG, "categoryInfo : " + categoryPair.liveCategory.toString() + " " + categoryPair.fansCategory.toString());

        if(mLiveCategoryInfo != null || (TextUtils.isEmpty(categoryPair.liveCategory.categoryName) && TextUtils.isEmpty(categoryPair.fansCategory.categoryName))){
            return;
        }
        mLiveCategoryInfo = categoryPair;

        if (isNewsActor) {
            SecondTypeInfo secondTypeInfo = new SecondTypeInfo();
            secondTypeInfo.secondTypeId = mLiveCategoryInfo.fansCategory.categoryId;
            secondTypeInfo.secondTypeValue = mLiveCategoryInfo.fansCategory.categoryName;
            setCategoryInfo(secondTypeInfo);
        }else {
            setNormalCategoryInfo(categoryPair);
        }
    }

    @Override
    public void onLoadError(int rspRet) {
        Logger.logInfo(TAG, "onGetUserPreConfigError : " + rspRet);
    }

    /**
     * handleSpeedTest runs first because it creates mTestListener, which is registered next. A
     * level of -1 disables the form at once and records the bad verdict, so the next good level
     * re-enables it in networkOkRemind.
     */
    private void initNetworkState() {
        Logger.logInfo(TAG, "initNetworkStat");
        handleSpeedTest();
        LiveSpeedTest.getInstance().addTestListener(mTestListener);
        if (LiveSpeedTest.getInstance().getLevel() == -1) {
            Logger.logWarn(TAG, "initNetworkStat, LEVEL_CANNOT_LIVE");
            setUiDisable(1);
            lastNetWorkOk = false;
        }
        Logger.logInfo(TAG, "initNetworkStat finished");
    }

    /**
     * Each call makes a new listener. While the speed server is updating, the publish button is
     * switched off, canStartLive is false and no level is applied here.
     */
    private void handleSpeedTest() {
        Logger.logInfo(TAG, "handleSpeedTest");
        llPublishNotice.setBackgroundResource(R.drawable.button_default35_list);
        mTestListener = new BpsListener(this);
        if (LiveSpeedTest.getInstance().isUpdatingServer()) {
            llPublishNotice.setBackgroundResource(R.drawable.button_default35_list_off);
            canStartLive = false;
        }else {
            updateNetworkRemind(LiveSpeedTest.getInstance().getLevel());
        }
        Logger.logInfo(TAG, "handleSpeedTest finished");
    }

    private SpeedListener mTestListener;

    /**
     * Removing before adding keeps a single registration even when onStart and onVisible both run.
     * In modes 1, 4 and 6 no listener exists and nothing happens.
     */
    private void resumeNetworkListener() {
        if (mTestListener != null) {
            LiveSpeedTest.getInstance().removeTestListener(mTestListener);
            LiveSpeedTest.getInstance().addTestListener(mTestListener);
        }
    }

    /**
     * Level -1 puts the screen into the offline record state, and levels 0, 1 and 3 into the
     * normal state. Any other level, such as 2, only hides the reminder and leaves the buttons as
     * they were.
     */
    final void updateNetworkRemind(int level) {

        BackupInfo model = BackupHelper.getInstance().getBackupInfo();
        checkDiskSpace(model);

        switch (level) {
            case -1:
                networkErrRemind(model);
                break;
            case 0:
            case 1:
            case 3:
                networkOkRemind(model);
                break;
            default:
                tvNetworkRemind.setVisibility(View.GONE);
                break;
        }
    }

    private void checkDiskSpace(BackupInfo model) {
        if(model!=null&& model.freeSpace> 100L) {

        }
    }

    /**
     * The publish text is reset for modes 3 and 2 because networkErrRemind replaced it with the
     * record label. A free-space value above 100 hides the reminder; otherwise it warns about
     * space. Without backup info, the reminder is left as it was.
     */
    private void networkOkRemind(BackupInfo model) {
        Logger.logInfo(TAG, "networkOkRemind model : "  + model);
        llPublishNotice.setBackgroundResource(R.drawable.notice_set_selector);
        if(aimTo == 3) {
            tvPublishNotice.setText(getResources().getString(R.string.notice_rightnow_broadcast));
        } else if(aimTo == 2) {
            tvPublishNotice.setText(getResources().getString(R.string.notice_set_modify));
        }
        tvPublishNotice.setTextColor(BroadcastApplication.getAppContext().getResources().getColor(R.color.white));
        canStartLive = true;
        if(aimTo == 3){
            mutilShareView.setButtonsEnabled(true);
            mutilShareView.setVisibility(View.VISIBLE);
        }
        llNoticeLocation.setEnabled(true);
        llNoticeTag.setEnabled(true);
        llSecretLive.setEnabled(true);
        userAgreementConfirm.setVisibility(View.VISIBLE);
        if(!lastNetWorkOk){
            setUiDisable(0);
            lastNetWorkOk = true;
        }
        if(model!=null){
            if(model.freeSpace> 100L)
                tvNetworkRemind.setVisibility(View.GONE);
            else {
                tvNetworkRemind.setText(R.string.networkok_space_not_enough);
                tvNetworkRemind.setVisibility(View.VISIBLE);
            }
        }
        ivRecord.setVisibility(View.GONE);
    }

    /**
     * canStartLive becomes false here, so startLive then goes through LiveHelper instead of the
     * presenter. The reminder is shown even without backup info, keeping whatever text it had.
     */
    private void networkErrRemind(BackupInfo model) {
        Logger.logInfo(TAG, "networkErrRemind model : "  + model);
        llPublishNotice.setBackgroundResource( R.drawable.button_rec_default35);
        mutilShareView.setButtonsEnabled(false);
        llNoticeLocation.setEnabled(false);
        llNoticeTag.setEnabled(false);
        llSecretLive.setEnabled(false);
        ivRecord.setVisibility(View.VISIBLE);
        tvPublishNotice.setText(getResources().getString(R.string.notice_record));
        tvPublishNotice.setTextColor(getResources().getColor(R.color.black));
        canStartLive = false;
        if(lastNetWorkOk) {
            setUiDisable(1);
            lastNetWorkOk = false;
        }
        if(model!=null){
            if(model.freeSpace> 100L)
                tvNetworkRemind.setText(R.string.networkerr_space_enough);
            else
                tvNetworkRemind.setText(R.string.networkerr_space_not_enough);
        }
        tvNetworkRemind.setVisibility(View.VISIBLE);
    }

    // 1: 不可用, 0: 正常
    private void setUiDisable(int state) {
        // The cover layout gets the state first; values other than 0 and 1 reach only it.
        // Re-enabling shows the share row only in mode 3.
        ucrlUploadcover.setUploadState(state);

        if(state==1){
            mutilShareView.setVisibility(View.GONE);
            llNoticeLocation.setEnabled(false);
            llNoticeTag.setEnabled(false);
            llCategoryTag.setEnabled(false);
            Logger.logInfo(TAG, "setUiDisable:STATE_DISABLE");
        }else if (state == 0){
            if(aimTo == 3){
                mutilShareView.setVisibility(View.VISIBLE);
            }
            llNoticeLocation.setEnabled(true);
            llNoticeTag.setEnabled(true);
            llCategoryTag.setEnabled(true);
            Logger.logInfo(TAG, "setUiDisable:STATE_NORMAL");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfo(TAG, "onPause");
    }

    @Override
    public void onVisible() {
        // The home-key listener lives only while the fragment is visible; the speed listener is
        // re-registered here and dropped in onInVisible.
        super.onVisible();
        GlobalBroadcast.register(homeKeyStateListener);
        resumeNetworkListener();
        sendEvent(45, 0,0,"NoticeSetFragment onVisible");
        sendEvent(49, 0,0,null);
        Logger.logInfo(TAG,"onVisible");
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        GlobalBroadcast.unregister(homeKeyStateListener);
        Logger.logInfo(TAG, "onInVisible");
        LiveSpeedTest.getInstance().removeTestListener(mTestListener);
    }

    @Override
    public void onClick(View v) {
        // A tap that dismisses the secret-live tip is consumed and does nothing else.
        if (mIsShowSecretLiveTip) {
            boolean isDismiss = dismissSecretLiveTip();
            if (isDismiss) {
                return;
            }
        }
        // A mode 2 publish that stopped at a form check, or whose confirm dialog was closed
        // without a button, leaves aimTo at 7. The next tap acts in mode 2 again.
        if (aimTo == 7) {
            aimTo = 2;
        }
        switch (v.getId()) {
            case R.id.tv_user_agreement_confirm:
                if(aimTo == 6){
                    BackupVideoActivity.launch(getActivity(), "");
                    getActivity().finish();
                } else {
                    UserProtocolActivity.launch(getActivity());
                }
                break;
            case R.id.iv_prepare_camera_switch:
                sendEvent(52, 0,0,null);
                break;
            case R.id.iv_prepare_face_switch:
                Logger.logInfo(TAG, "show ChangeSkinSmooth");
                if(LiveHelper.getInstance().canUseSkinSmooth()){
                    mAllView.setVisibility(View.GONE);
                    closeInput();
                    cssv.show();
                    cssv.setLevelListener(new LevelChangeListener(this));
                }else{
                    NetworkUtils.showToast("您的手机配置过低，无法打开美颜功能！");
                }
                break;
            case R.id.iv_switch_orientation:
                // Requested orientations other than portrait and landscape, such as unspecified,
                // go to portrait; the target is passed with event 47 rather than applied here.
                int current = getActivity().getRequestedOrientation();
                int target;
                if (current == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    target = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (current == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                sendEvent(47, target,0,"手动切换横竖屏" );
                break;
            case R.id.iv_prepare_close:
                closeInput();
                // Closing still goes ahead; the toast only warns that changes are lost.
                if(hasModifications()){
                    NetworkUtils.showToast(R.string.modify_notice_not_save);
                }
                sendEvent(40,0,0,null);
                break;
            case R.id.rl_notice_setall:
                closeInput();
                if(cssv!=null && cssv.getVisibility()==View.VISIBLE) {
                    cssv.hide();
                    mAllView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_publish_notice:

                // A mode 2 publish runs doPublishNotice as mode 7, which starts the live at once
                // with the notice's pid; the save row is what sends the edit itself.
                if(aimTo == 1){
                    doPublishNotice();
                }else if(aimTo == 3){
                    doPublishNotice();
                }else if(aimTo == 4){
                    doPublishNotice();
                }else if(aimTo == 2){
                    aimTo = 7;
                    doPublishNotice();
                }else if(aimTo == 6){
                    doPublishNotice();
                }
                // Reports aimTo after the attempt, so a mode 2 publish reports 2 when the live
                // started directly and 7 when it stopped at a check or waits on a dialog.
                new NoticePublishBtnClickReportObj(String.valueOf(aimTo)).report();
                break;
            case R.id.ll_save_notice:
                if(aimTo == 2) {
                    new NoticeSaveBtnClickReportObj().report();
                    // lastNetWorkOk comes from the speed test; with no changes, saving simply
                    // closes the screen.
                    if (!lastNetWorkOk) {
                        NetworkUtils.showToast(R.string.network_error);
                    } else {
                        if (hasModifications()) {
                            doPublishNotice();
                        } else {
                            getActivity().finish();
                        }
                    }
                }
                break;
            case R.id.ll_notice_location:
                closeInput();
                // The row toggles: with the placeholder showing it starts locating, otherwise it
                // clears the chosen place back to the placeholder.
                if(tvSelectLocation.getText().equals(getResources().getString(R.string.show_location))){
                    initLocationManager();
                    startLocating();
                 }else{
                    tvSelectLocation.setText(getResources().getString(R.string.show_location));
                }
                break;
            case R.id.ll_notice_topic:
                closeInput();
                sendEvent(42,0,0,LiveTopicGridFragment.class);
                //直播前上报选择话题事件
                OrderEventReporter.reportTopicClickBeforeLive();
                break;
            case R.id.ll_notice_category:
                closeInput();
                // Event 42 carries the picker fragment class, and the category picker depends on
                // the account type.
                if(isNewsActor) {
                    sendEvent(42, 0,0,LiveNewCategoryGridFragment.class);
                } else {
                    sendEvent(42, 0,0,LiveNormalCategoryFragment.class);
                }
                break;
            case R.id.ll_notice_date:
                Logger.logInfo(TAG,"date select");
                closeInput();
                // selectTime is parsed to seconds and scaled to milliseconds for the date picker;
                // with no time yet this gives -1 * 1000 = -1000.
                long currentMillis = TextUtils.isEmpty(selectTime)? -1 : CommonUtils.parseDateToSeconds(selectTime);
                long initTimes = currentMillis*1000;
                sendEvent(42,initTimes,0,DateSelectFragment.class);
                break;
            case R.id.ll_cover_tip:
                if (llCoverTip != null) {
                    llCoverTip.setVisibility(View.GONE);
                }
                showOrientationTip();
                break;
            case R.id.rl_orientation_tip:
                if (rlOrientationTip != null) {
                    rlOrientationTip.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_secret_live:
                Logger.logInfo(TAG, "onClick secret");
                if (mIsSecretLive){
                    tvSecretLive.setText(R.string.not_secret_live_title);
                    ivNoticeSecret.setImageResource(R.drawable.icon_notice_secret_unlock);
                }else {
                    tvSecretLive.setText(R.string.secret_live_title);
                    ivNoticeSecret.setImageResource(R.drawable.icon_notice_secret_lock);
                }
                mIsSecretLive = !mIsSecretLive;
                updateSecretLiveTip();
                break;
            case R.id.ll_user_protocol_remind:
                openIncomeWebView();
                break ;
            default:
                break;
        }
    }

    final void closeInput(){
        Logger.logInfo(TAG, "closeInput");
        // Hides the keyboard from whichever of the three views holds focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if(etTitle.hasFocus() && imm!=null){
            imm.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);
        }
        if(etRecordDesc.hasFocus() && imm!=null){
            imm.hideSoftInputFromWindow(etRecordDesc.getWindowToken(), 0);
        }
        if(rlNoticeSetAll.hasFocus() && imm!=null){
            imm.hideSoftInputFromWindow(rlNoticeSetAll.getWindowToken(), 0);
        }
    }

    /**
     * Checks run in order, and each failure shows a toast and returns; mode 4 skips all but the
     * empty-title check. time stays -1 unless modes 1, 2 or 7 parse selectTime.
     */
    private void doPublishNotice() {
        if(CommonUtils.isFastClick()){
            NetworkUtils.showToast(R.string.submit_too_fast);
            return;
        }
        Logger.logInfo(TAG, "doPublishNotice");
        String title = etTitle.getText().toString().trim();
        if(aimTo == 6){
            title = etRecordTitle.getText().toString().trim();
        }
        String desc = etRecordDesc.getText().toString().trim();
        String location = tvSelectLocation.getText().toString().trim();
        String date = tvSelectDate.getText().toString().trim();
        String donotShowAddress = getResources().getString(R.string.donot_show_address);
        String tag = getResources().getString(R.string.select_date);
        String showLocation = getResources().getString(R.string.show_location);
        if (TextUtils.isEmpty(title)) {
            NetworkUtils.showToast(R.string.title_cannot_empty);
            return;
        }
        long time = -1;
        if(aimTo != 4){
            // Titles equal to a hint text are refused; the record hint is compared without case.
            if (title.equals(getString(R.string.notice_live_name_hint)) || title.equalsIgnoreCase(getString(R.string.notice_record_title_hint))){
                NetworkUtils.showToast(R.string.title_cannot_use_default);
                return;
            }

            if(aimTo == 6){
                if(!TextUtils.isEmpty(desc)) {
                    // The limit counts Java chars after trimming, and a description equal to the
                    // hint text is sent as empty.
                    if(desc.length() > 100) {
                        NetworkUtils.showToast("描述信息不能超过100个字符");
                        return;
                    }else {
                        if (desc.equalsIgnoreCase(getString(R.string.notice_record_description_hint))){
                            desc = "";
                        }
                    }
                }
            }

            // A category is required only while the speed level is not -1, so an offline record
            // can start without one.
            if ((mLiveCategoryInfo == null || mLiveCategoryInfo.isEmpty()) && (LiveSpeedTest.getInstance().getLevel() != -1)) {
                NetworkUtils.showToast(R.string.category_cannot_empty);
                return;
            }

            // Placeholder labels count as no location and are sent as an empty string.
            if (TextUtils.isEmpty(location) || showLocation.equals(location) || donotShowAddress.equals(location)) {
                location = "";
            }

            if (aimTo == 2 || aimTo == 1 || aimTo == 7) {
                if (TextUtils.isEmpty(date) || tag.equals(date)) {
                    NetworkUtils.showToast(R.string.time_cannot_empty);
                    return;
                }
                time = CommonUtils.parseDateToSeconds(selectTime);
            }

            // Reported for every mode except 4, even when no place was chosen.
            LocationSelectType locationSelectType = mIsAfterSearch ? LocationSelectType.BY_SEARCH : LocationSelectType.BY_RECOMMEND;
            RecorderReportWrapper.reportLocationSelectType(locationSelectType);
        }

        if (aimTo == 1) {
            // With the default of 15 minutes, the notice must start at least 14 minutes ahead; see
            // isPublishTimeValid.
            if (!isPublishTimeValid(time,1, minSchedulepretimeForMinute)) {
                NetworkUtils.showToast(String.format(getResources().getString(R.string.time_should_after),minSchedulepretimeForMinute));
                return ;
            }
            Logger.logInfo(TAG, "新增预约");
            if (NetworkUtil.isNetworkAvailable(BroadcastApplication.getAppContext())) {
                liveInfoPresenter.createLive(title,time, location ,picUrl,picUrlVertical,topicInfo,mLiveCategoryInfo);
                // Any cover upload still running is cancelled once the request is made; the URLs
                // already committed are the ones sent.
                uploadCoverPresenter.cancelUpload();
            } else {
                NetworkUtils.showToast(R.string.notice_network_error);
            }
        } else if (aimTo == 3||aimTo == 7) {

            if(!hasSetCover){
                OrderEventReporter.reportStartLiveWithoutUploadCover();
            }

            if(!hasSetTopic){
                OrderEventReporter.reportStartLiveWithoutTopic();
            }
                //新增“加入粉丝可见”时开启该模式
                if (mIsSecretLive){
                    LiveHelper.getInstance().setLiveMode(1);
                }

                // 查询有没有正在上传的任务
                List<?> mIds = UploadManager.getInstance(BroadcastApplication.getAppContext()).getActiveTaskIds();

                //如果存在正在上传的任务，则弹窗提醒
                if(mIds != null && mIds.size() > 0){
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), null, "有视频正在上传，是否暂停上传并立即直播？", "立即直播", "继续上传");
                    final String finalTitle1 = title;
                    final String finalLocation = location;
                    final long finalTime = time;
                    confirmDialog.setCallback(new TitleConfirmListener(this, finalTitle1, finalLocation, finalTime));
                    confirmDialog.show();
                } else {
                    new LiveRecordTextViewInputTitleReportObj().report();
                    String pid = "";
                    if (pidInfo != null) {
                        pid = pidInfo.pid;
                    }
                    // In mode 7 the loaded notice's pid is used and isAboutToShare is true;
                    // afterwards the mode returns to 2.
                    startLive(title, location, topicInfo, mLiveCategoryInfo, mIsSecretLive, pid, aimTo == 7, time);
                    if (aimTo == 7) {
                        aimTo = 2;
                    }
                }

        } else if(aimTo == 2) {

            // Page 2 accepts any time, so a mode 2 save is not held back by the time check.
            if (!isPublishTimeValid(time,2, 0)){
                NetworkUtils.showToast(R.string.time_illegal);
                return;
            }

            liveInfoPresenter.createLiveWithTag( title,time, location, picUrl, picUrlVertical, topicInfo, mLiveCategoryInfo,pidInfo.pid);

            uploadCoverPresenter.cancelUpload();
            // The change flags for onModifyResult compare with the loaded notice, so a kept title
            // with a moved time reports title unchanged and time changed.
            PidInfo loadedInfo = initPidInfo != null ? initPidInfo : pidInfo;
            isTitleChanged = title.equals(loadedInfo.title)?false:true;
            isTimeChanged = (time == loadedInfo.preSetBeginTime)?false:true;

        } else if(aimTo == 4) {
            // canStartLive false forces the LiveHelper path in startLive, with live mode 2 and no
            // location, topic or category.
            canStartLive = false;
            LiveHelper.getInstance().setLiveMode(2);
            startLive(title, null, null, null, false, "", false, time);
        } else if(aimTo == 6){
            if(uploadTask!=null){
                uploadTask.title = title ;

                if (topicInfo != null) {
                    uploadTask.topicId = topicInfo.topicId;
                    uploadTask.topicValue = topicInfo.topicValue;
                }
                //分类信息
                if (mLiveCategoryInfo != null) {
                    if (mLiveCategoryInfo.liveCategory != null) {
                        uploadTask.firstType = mLiveCategoryInfo.liveCategory.categoryName;
                        uploadTask.firstTypeId = mLiveCategoryInfo.liveCategory.categoryId;
                    }
                    if (mLiveCategoryInfo.fansCategory != null) {
                        uploadTask.secondType = mLiveCategoryInfo.fansCategory.categoryName;
                        uploadTask.secondTypeId = mLiveCategoryInfo.fansCategory.categoryId;
                    }
                }
                uploadTask.description = desc;

                uploadTask.coverPic =  picUrl;
                uploadTask.coverPicVertical  = picUrlVertical;
                // The task is marked as filled in and not private before BackupHelper queues it;
                // the returned path opens the backup list.
                uploadTask.privateType = 0 ;
                uploadTask.hasWriteInfo = true ;

                Logger.logInfo(TAG, "doPublish, uploadTask=" + uploadTask);

                String path = BackupHelper.getInstance().addUploadTask(uploadTask);


                BackupVideoActivity.launch(getActivity(),path);
                getActivity().finish();
            }
        }

    }

    /**
     * Times are in seconds. For page 1 the start must be at least duration minutes minus one
     * minute ahead, so duration 15 needs 15*60-60 = 840 seconds. Page 2 passes any time, and any
     * other page fails.
     */
    private boolean isPublishTimeValid(long time, int fromPage, int duration){
        long currentTime = System.currentTimeMillis() / 1000;
        if (fromPage == 1) {
            return (time - currentTime >= duration * 60 - 60);
        } else if (fromPage == 2) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new PidInfo from the arguments and the committed cover URLs, shadowing the pidInfo
     * field. With canStartLive the presenter starts recording and receives the share selection;
     * otherwise LiveHelper starts it with a StartLiveListener. The title report compares with
     * initTitle, which in mode 7 is the loaded notice's title.
     */
    final void startLive(String title,String location, final TopicInfo topicInfo, final CategoryPair categoryInfo, boolean isSecretLive, String pid, boolean isAboutToShare, long preSetBeginTime) {

        if(!title.equals(initTitle)){
            RecorderReportWrapper.reportModifyTitle();
        }
        NetworkUtils.hideSoftKeyboard(getActivity(), llPublishNotice);
        PidInfo pidInfo = new PidInfo();
        pidInfo.title = title;
        pidInfo.address = location;
        pidInfo.pid = pid;
        pidInfo.coverPic = picUrl;
        pidInfo.coverPicVertical = picUrlVertical;
        pidInfo.preSetBeginTime = preSetBeginTime;

        //话题信息
        if (topicInfo != null) {
            if (pidInfo.topics == null) {
                pidInfo.topics = new ArrayList<TopicInfo>();
            }
            if (pidInfo.topics.isEmpty()) {
                pidInfo.topics.add(topicInfo);
            }else {
                pidInfo.topics.set(0, topicInfo);
            }
        }
        //分类信息
        if (categoryInfo != null) {
            if (categoryInfo.liveCategory != null) {
                pidInfo.firstTypeId = categoryInfo.liveCategory.categoryId;
                pidInfo.firstType = categoryInfo.liveCategory.categoryName;
            }
            if (categoryInfo.fansCategory != null) {
                pidInfo.secondTypeId = categoryInfo.fansCategory.categoryId;
                pidInfo.secondType = categoryInfo.fansCategory.categoryName;
            }
        }

        if (canStartLive) {
            Logger.logInfo(TAG, "CanStartLive? " + canStartLive + " 启动一个直播");
            liveInfoPresenter.startRecord(getActivity(), pidInfo, topicInfo, mLiveCategoryInfo, mutilShareView.hasSelection(), isSecretLive, isAboutToShare);
        } else {
            LiveHelper.getInstance().startLive(getActivity(), isAboutToShare, false, pidInfo, new StartLiveListener(this), false);
        }

        uploadCoverPresenter.cancelUpload();
    }

    /**
     * Event 0 opens the cover source dialog and marks the cover as set at that moment, 1 restarts
     * the upload from the clipped files, and 2 takes cover URLs from a PidInfo extra, ignoring
     * other extras.
     */
    @Override
    public void onEvent(int type, Object extra) {
        switch (type){
            case 0:
                SelectCoverDialog coverDialog = new SelectCoverDialog(getActivity(), 1);
                coverDialog.setCoverDialogCallback(new NoticeDialogListener(this));
                sendEvent(44, 0,0,"NoticeSetFragment TYPE_SHOW_SELECTCOVER_DIALOG");
                coverDialog.show();
                hasSetCover = true;
                break;
            case 1:
            	reUploadFile();
            	break;
            case 2:
                if (extra instanceof PidInfo) {
                    PidInfo mPidInfo = ((PidInfo)extra);
                    updateDefaultPic(mPidInfo.coverPic, mPidInfo.coverPicVertical);
                }
            	break;
            default:
                break;
        }
    }
    /**
     * Request 0 clips the Uri returned by a picker, 1 clips cover.png in external storage, and 2
     * is the clip result: OK uploads, -200 reopens the cover choice, and anything else is a format
     * error. A cancelled result is dropped before the switch, so request 2 never shows that toast
     * on cancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        switch (requestCode) {
            case 0:
            	startClipPicture(data.getData());
                break;

            case 1:
            	startClipPicture(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "cover.png")));
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK){
                	reUploadFile();
                } else if (resultCode == -200){
                    // 重新选择封面
                	ucrlUploadcover.reselectCover();
                } else {
                    NetworkUtils.showToast(R.string.cover_format_fail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showShare(ShareItem item, String shareUrl, ShareCallback callback) {
        mutilShareView.startRecordLiveShare(item, shareUrl, etTitle.getText().toString(), mCoverImgFileUri, callback);
    }

    @Override
    public void onModifyResult(int result) {
        OrderEventReporter.reportModifyOrderPublish(isTitleChanged,isTimeChanged,result);
    }

    @Override
    public void updateShare(ShareItem item, String shareUrl, ShareCallback callback) {
        Logger.logInfo(TAG, "shareOrderLive");
        mutilShareView.startOrderLiveShare(item, shareUrl, etTitle.getText().toString(), mCoverImgFileUri, callback);
    }

    /**
     * Static, so every instance of this fragment shares it; -1 means no landscape share is
     * pending.
     */
    private static int beforShareOri = -1;
    @Override
    public void onReady() {
        Logger.logInfo(TAG, "onBeforeShare");
        sendEvent(44, 0,0,"NoticeSetFragment onBeforeShare");
        // The orientation is read only while attached. Landscape also sends an extra event 44 and
        // sets isAboutToShare, so a recreation mid-share keeps that flag.
        if(getActivity()!=null){
            beforShareOri = getResources().getConfiguration().orientation;
        }
        if(beforShareOri == Configuration.ORIENTATION_LANDSCAPE){
        	sendEvent(44, 0,0,null);
        	Logger.logInfo(TAG, "分享前屏幕为横屏,强制设置为竖屏,进行分析,分析后进行恢复。"  );
        	isAboutToShare = true;
            mutilShareView.startSharing();
        } else {
            mutilShareView.startSharing();
        }
    }

    @Override
    public void onResult(String pid) {
        Logger.logInfo(TAG, "onShareFinished pid : " + pid);
        // Landscape shares send the restore events and reset the static orientation.
        if (beforShareOri == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.logInfo(TAG, "分享结束,分享之前为横屏,这里进行恢复。"  );
			sendEvent(44, 0,0,"分享前是横屏，分享结束后需要恢复");
			sendEvent(47, 0,0,"NoticeSetFragment onShareFinished");
            sendEvent(45, 0,0,"NoticeSetFragment onShareFinished beforShareOri");
            beforShareOri = -1;
        }
        sendEvent(45, 0,0,"NoticeSetFragment onShareFinished");

        // In mode 3 the pid from the share goes into pidInfo and recording starts; other modes
        // fall through to onStateChanged(0), which schedules the share dialog.
        if(aimTo == 3) {
            sendEvent(45, 0,0,"NoticeSetFragment onShareFinished liveShareEnd");

            pidInfo.pid = pid;
            liveInfoPresenter.startLiveRecording(BroadcastApplication.getTopActivity(), pidInfo, mIsSecretLive, aimTo == 7);
        } else {
            onStateChanged(0, null);
        }

        isAboutToShare = false;
    }

    @Override
    public void onStateChanged(int type, @Nullable Object extra) {
        // Types 0, 1 and unknown types all schedule the share dialog; only 2 shows the notice
        // dialog, whose extra must then be a String URL.
        switch (type){
            case 0:
                showShareDialog();
            	break;
            case 1:
                showShareDialog();
                break;
            case 2:
                String liveUrl = (String) extra;
                NoticeDialogs.showDialog(getActivity(), liveUrl, mShareDialogListener);
                break;
            default:
            	showShareDialog();
                break;
        }
    }

    final void showShareDialog() {
        // Waits half a second on the main handler before NoticeLiveFinishTask runs.
        mUiHandler.postDelayed(new NoticeLiveFinishTask(this) , 500);
    }

    public void startClipPicture(Uri uri) {
		Activity activity = BroadcastApplication.getTopActivity();
		ClipPictureActivity.startClipActivity(activity, uri, 2);
    }

    /**
     * Clears the clip-success preference, previews the rect image at once, and starts the two-part
     * upload with the square image. Without the square file nothing is uploaded and both states
     * stay as they were.
     */
    public void reUploadFile() {
        Logger.logInfo(TAG, "reUploadFile");
        PreferenceUtil.putBoolean("com.tencent.qqlivebroadcast.business.notice.ClipPictureActivity.clippicturesuccess", false);
        sendEvent(44, 0,0,"NoticeSetFragment reUploadFile");

        //rect为原始比例图片
        File fileRect = new File(Environment.getExternalStorageDirectory(), "clip_cover_rect.png");
        //显示本地图片，无需等上传成功
        ucrlUploadcover.showLocalCover(fileRect);
        //square为方形
        File fileSquare = new File(Environment.getExternalStorageDirectory(), "clip_cover_square.png");
        if (fileSquare.exists()) {
            mCoverImgFileUri = Uri.fromFile(fileSquare).toString();
            //先上传方形图片
            ucrlUploadcover.setCoverStatus(0);
            uploadCoverPresenter.uploadCover(fileSquare);
            // Set after the call; onCoverUrl uses it to tell which half a returned URL belongs to.
            squareStat = UPLOADING;
        } else {
        	Logger.logError(TAG, "square file no exist ");
        }
    }

    /**
     * Sets both committed URLs directly, bypassing the upload sequence, and hides any upload
     * result; the share image then points at the horizontal URL.
     */
    public void updateDefaultPic(String picUrl,String picUrlVertical){
        Logger.logInfo(TAG, "updateDefaultPic: picUrl = " + picUrl + " picUrlVertical = " + picUrlVertical);
        this.picUrl = picUrl;
        this.picUrlVertical = picUrlVertical;
        mCoverImgFileUri = picUrl;
        tvUploadResult.setVisibility(View.GONE);
        isNeedShowUploadPicResult = false;
    }

    /**
     * Second half of the sequence, started from onCoverUrl; a missing rect file leaves rectStat
     * unchanged and the square URL unused in tmpPicUrlVertical.
     */
    private void reUploadRectCover() {
        //rect为原始比例图片
        File fileRect = new File(Environment.getExternalStorageDirectory(), "clip_cover_rect.png");
        if (fileRect.exists()) {
            uploadCoverPresenter.uploadCover(fileRect);
            rectStat = UPLOADING;
        } else {
            Logger.logError(TAG, "rect file no exist ");
        }
    }

    @Override
    public void onCoverError(int ret) {
        // The preview goes back to picUrl, the last fully uploaded cover, since a failed half
        // never commits.
        Logger.logInfo(TAG, "onUploadFailed : " + ret);
        OrderEventReporter.reportUploadCoverFinish(ret);
        ucrlUploadcover.setCoverStatus(1);
        ucrlUploadcover.handleStatus(1);
        ucrlUploadcover.showCoverUrl(picUrl);
        sendEvent(45, 0,0,"NoticeSetFragment uploadPhotoFail");
    }

    public void onUploadAllSuccess() {
        //最终上传成功
        OrderEventReporter.reportUploadCoverFinish(0);
        ucrlUploadcover.showCoverUrl(picUrl);
        ucrlUploadcover.handleStatus(2);
        sendEvent(45, 0,0,"NoticeSetFragment uploadPhotoAllSuccess");
        tvUploadResult.setVisibility(View.VISIBLE);
        showUploadResultFade(tvUploadResult);
        isNeedShowUploadPicResult = true;
        // Only the horizontal URL is compared with the initPidInfo baseline's cover. Without a
        // baseline the cover does not count as modified.
        isPhotoModify = initPidInfo != null && !picUrl.equals(initPidInfo.coverPic);
        updateSaveButton();
    }

    /**
     * Sequence: reUploadFile marks square as UPLOADING; the first URL goes to tmpPicUrlVertical
     * and starts the rect upload; the second goes to tmpPicUrl, and only then are both committed.
     * A URL arriving while squareStat is still -1 is ignored.
     */
    @Override
    public void onCoverUrl(String url) {
        //上传图片阶段  square -> rect
        if (squareStat == UPLOADING) {
            //1.square上传结束
            tmpPicUrlVertical = url;
            squareStat = UPLOADED;
            Logger.logInfo(TAG, "upload square success:" + tmpPicUrlVertical);
            reUploadRectCover();
        } else if (squareStat == UPLOADED) {
            if (rectStat == UPLOADING) {
                //2.rect上传结束
                tmpPicUrl = url;
                rectStat = UPLOADED;
                Logger.logInfo(TAG, "upload rect success:" + picUrl);
                //2.1 mark URL
                picUrlVertical = tmpPicUrlVertical;
                picUrl = tmpPicUrl;
                onUploadAllSuccess();
            } else if (rectStat == UPLOADED) {
                //3.全部上传结束
                onUploadAllSuccess();
            }
        }
    }

    private int squareStat;
    private int rectStat;
    private final int UPLOAD_INIT;
    private final int UPLOADING;
    private final int UPLOADED;
    /**
     * True between startLocating and stopLocating; initLocationManager skips setup while it is
     * set.
     */
    private boolean isLocating;

    private void showUploadResultFade(View uploadResult) {
        //延时2s，花1.5s淡出
        fadeOutView(uploadResult, DEFALUT_DELAY_TIME, DEFAULT_DURATION, false);
    }

    /**
     * 延迟一段时间，并且动态化隐藏
     */
    private void fadeOutView(final View view, long delayTime, long duration, final boolean isClickble){
        // A null view, a negative delay or a non-positive duration does nothing. The no-argument
        // Handler takes the calling thread's looper, so this must run on a looper thread such as
        // the UI thread.
        if(view != null && delayTime >= 0 && duration > 0){
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 1f,0f);
            fadeAnim.setDuration(duration);
            fadeAnim.addListener(new NoticeAnimationEndListener(this, view, isClickble));
            //延时启动动画
            Handler handler = new Handler();
            handler.postDelayed(new StartAnimatorRunnable(this, fadeAnim), delayTime);
        }
    }

    /**
     * 初始化定位SDK
     */
    private void initLocationManager(){
        // The manager is fetched once and set to GCJ-02 coordinates; later taps reuse it.
        if (null == mLocationManager && !isLocating) {
            mLocationManager = TencentLocationManager.getInstance(getActivity().getApplicationContext());
            // 设置坐标系类型，可以设置：
            //    TencentLocationManager.COORDINATE_TYPE_WGS84
            //    TencentLocationManager.COORDINATE_TYPE_GCJ02
            int coordinate_type = TencentLocationManager.COORDINATE_TYPE_GCJ02 ;
            mLocationManager.setCoordinateType(coordinate_type);

        }
    }


    /**
     * Needs initLocationManager first, since it uses mLocationManager; cached positions are
     * refused, so each tap asks for a fresh one.
     */
    public void startLocating() {
        /**
         * 控制定位启动
         */
        isLocating = true;
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setAllowCache(false);
        request.setRequestLevel(3);
        mLocationManager.requestLocationUpdates(request, this) ;
    }

    public void stopLocating() {
        mLocationManager.removeUpdates(this);
        isLocating = false;
    }


    /**
     * 获取提供的位置信息
     *
     * @param tencentLocation 新的位置信息
     * @param error           错误码
     * @param reason          状态描述
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // One answer is enough: updates stop after the first success or error. On error the
        // permission dialog is shown whatever the error code.
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            mLocation = tencentLocation;
            prefixToAdd = buildLocationText(mLocation).toString();
            Logger.logInfo(TAG, "prefixToAdd = " + prefixToAdd);

            mUiHandler.post(new SetLocationTextRunnable(this));
            stopLocating();
        } else {
            stopLocating();
            showLocationPermissionDialog();
        }
    }

    /**
     * 位置提供者的状态更新
     *
     * @param name   位置提供者的名称
     * @param status 位置提供者的状态
     * @param desc   状态详情
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        Logger.logError(TAG,"s : " + name + " s1 = " + desc);
    }

    private void showLocationPermissionDialog(){
        ConfirmDialog promotDialog = new ConfirmDialog(this
                .getActivity(), "", this.getResources()
                .getString(R.string.location_permission_failed), "确定", true, "取消", false);
        promotDialog.setCancelable(false);
        promotDialog.setCallback(new ExitDialogListener(this,promotDialog));
        promotDialog.show();
    }

    /**
     * Despite the variable name, the first part is the nation, left out when it equals the
     * localized china string. That nation with city X gives X, another nation gives nation·X, and
     * empty fields give an empty string.
     */
    private StringBuffer buildLocationText(TencentLocation loc) {
        String province = loc.getNation();
        String city = loc.getCity();
        StringBuffer locationStr = new StringBuffer();
        String china = getActivity().getResources().getString(R.string.china);
        if (!TextUtils.isEmpty(province) && !province.equals(china)) {
            locationStr.append(province).append("·");
        }
        if (!TextUtils.isEmpty(city)) {
            locationStr.append(city);
        }
        return locationStr;
    }


    /**
     * The tip is shown only when secret live is on and the preference says it was never dismissed;
     * turning secret live off does not hide it.
     */
    private void updateSecretLiveTip() {

        if (true == mIsSecretLive) {
            boolean notice_set_live_secret_tip = PreferenceUtil.getBoolean("notice_set_live_secret_tip", false);
            if (false == notice_set_live_secret_tip) {
                mIsShowSecretLiveTip = true;
                tvSecretLiveTip.setVisibility(View.VISIBLE);
                tvSecretLiveTip.setOnClickListener(this);
            }
        }
    }

    private boolean dismissSecretLiveTip() {
        // Returns true only when a tip was showing, so onClick consumes that tap. Dismissal is
        // remembered in preferences, and the tip fades to transparent without its visibility
        // changing.
        if (false == mIsShowSecretLiveTip) {
            return false;
        }
        mIsShowSecretLiveTip = false;

        PreferenceUtil.putBoolean("notice_set_live_secret_tip", true);

        tvSecretLiveTip.setClickable(false);
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(tvSecretLiveTip, "alpha", 1f, 0f);
        fadeAnim.setDuration(100);
        fadeAnim.start();


        return true;
    }


    private void bindTouchListeners() {
        // One listener instance is shared by the three rows.
        AlphaTouchListener alphaTouchListener = new AlphaTouchListener(this);
        llCategoryTag.setOnTouchListener(alphaTouchListener);
        llNoticeDate.setOnTouchListener(alphaTouchListener);
        llNoticeTag.setOnTouchListener(alphaTouchListener);
    }

    /**
     * 进入收益认证页面
     */
    private void openIncomeWebView() {
        // The page address is encoded into the url query parameter of an in-app WebView action,
        // which ActionManager dispatches.
        String INCOME_URL = "https://v.qq.com/x/income/index.html";
        String url = "?url=" + FileUriUtil.encodeOrEmpty(INCOME_URL);
        Action action = new Action();
        action.url = "txlive://views/WebView" + url;
        ActionManager.doAction(action, getActivity());
    }

    @Override
    public void onArrangementFailed() {
        Logger.logDebug(TAG, "onShareArrangementFailure");
        // A failed arrangement shows the protocol reminder row, when the layout has one.
        if(llUserProtocolRemind!=null) {
            llUserProtocolRemind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onArrangementReady() {
        Logger.logDebug(TAG, "onShareArrangementSuccess");
        if (llUserProtocolRemind != null) {
            llUserProtocolRemind.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only warns; the back press is still handled by the base class.
        if (hasModifications()) {
            NetworkUtils.showToast(R.string.modify_notice_not_save);
        }
        return super.onBackPressed();
    }


    /**
     * show cover tip
     * @return if tip has already shown,return false;
     */
    private boolean showCoverTip(){
        // Shown once, since the preference is set as soon as the tip appears. Returns true only
        // when shown now; tapping it then offers the orientation tip.
        if (llCoverTip != null){
            boolean isShowCover = PreferenceUtil.getBoolean("notice_set_cover_tip",false);
            llCoverTip.setVisibility(View.GONE);
            llCoverTip.setOnClickListener(this);
            if (!isShowCover){
                Logger.logInfo(TAG, "showCoverTip begin");
                llCoverTip.setVisibility(View.VISIBLE);
                PreferenceUtil.putBoolean("notice_set_cover_tip", true);
                Logger.logInfo(TAG, "showCoverTip show");
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    /**
     * show orientation tip
     * @return if tip has already shown,return false;
     */
    private boolean showOrientationTip(){
        // Needs the orientation switch to be visible, which applyIntentAndState does only in mode
        // 3, and an unset preference; the click listener is attached even when the tip stays
        // hidden.
        if (rlOrientationTip != null && ivSwitchOrientation != null && ivSwitchOrientation.getVisibility() == View.VISIBLE){
            boolean isShowCover = PreferenceUtil.getBoolean("notice_set_orientaion_tip",false);
            rlOrientationTip.setVisibility(View.GONE);
            rlOrientationTip.setOnClickListener(this);
            if (!isShowCover){
                Logger.logInfo(TAG, "show orientation tip begin");
                rlOrientationTip.setVisibility(View.VISIBLE);
                PreferenceUtil.putBoolean("notice_set_orientaion_tip", true);
                Logger.logInfo(TAG, "show orientaion tip end");
                return true;
            }else {
                return false;
            }
        }
        return false;
    }
}
