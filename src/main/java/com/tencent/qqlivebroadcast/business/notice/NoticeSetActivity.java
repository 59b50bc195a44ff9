/*
 * Drives one form for three kinds of live broadcast: a scheduled notice (aimTo 1), an edit of an
 * existing notice with delete (aimTo 2), and an immediate live (aimTo 3). onCreate reads the mode
 * and any PidInfo through applyIntentState, prefills the title and wires the click listeners.
 * onClick checks the fields and passes them to LiveInfoPresenter, or for aimTo 3 to publishNotice.
 * Cover images come in through onActivityResult and onEvent, and are uploaded as a square file and
 * then a rect file, tracked by squareStat and rectStat. For aimTo 3, the SpeedTester level goes
 * through updateRecordState, which sets canStartLive and enables or locks the inputs.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.notice.bean.LocationItem;
import com.tencent.qqlivebroadcast.business.notice.presenter.LiveInfoPresenter;
import com.tencent.qqlivebroadcast.business.notice.presenter.UploadCoverPresenter;
import com.tencent.qqlivebroadcast.business.notice.reporter.OrderDeleteReporter;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.ModifyOrderPublishReportObj;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.UploadLiveCoverReportObj;
import com.tencent.qqlivebroadcast.business.notice.view.ChangeDateTimeDialog;
import com.tencent.qqlivebroadcast.business.notice.view.CoverSelectDialog;
import com.tencent.qqlivebroadcast.business.notice.view.EventListener;
import com.tencent.qqlivebroadcast.business.notice.view.UploadCoverLayout;
import com.tencent.qqlivebroadcast.business.recorder.c.LiveHelper;
import com.tencent.qqlivebroadcast.business.recorder.c.SpeedTestListener;
import com.tencent.qqlivebroadcast.business.recorder.c.SpeedTester;
import com.tencent.qqlivebroadcast.business.recorder.reporter.LocationSelectType;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.business.recorder.reporter.bean.LocationSelectTypeReportObj;
import com.tencent.qqlivebroadcast.business.share.api.MutilChoiceShareView;
import com.tencent.qqlivebroadcast.business.share.api.ShareCallback;
import com.tencent.qqlivebroadcast.component.broadcast.GlobalBroadcast;
import com.tencent.qqlivebroadcast.component.broadcast.HomeKeyReceiver;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupManager;
import com.tencent.qqlivebroadcast.component.encoder.camera.SpaceInfo;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.protocol.bean.TopicInfo;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportHub;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.member.login.QQLoginManager;
import com.tencent.qqlivebroadcast.member.login.account.QQUserAccount;
import com.tencent.qqlivebroadcast.member.upload.UploadModel;
import com.tencent.qqlivebroadcast.util.BoolPrefs;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.DeviceUtils;
import com.tencent.qqlivebroadcast.util.PrefsUtils;
import com.tencent.qqlivebroadcast.view.dialog.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NoticeSetActivity extends BaseActivity implements View.OnClickListener, EventListener, ShareCallback {

    /**
     * Puts the mode into the intent, and the PidInfo only when it is non-null. applyIntentState
     * reads "PidInfo" back only when the mode is 2, so for other modes it is ignored.
     */
    public static void start(Context context, int aimTo, PidInfo pidInfo) {
        Intent intent = new Intent(context, NoticeSetActivity.class);
        intent.putExtra("AIM_TO", aimTo);
        if (pidInfo != null) {
            intent.putExtra("PidInfo", pidInfo);
        }
        context.startActivity(intent);
    }

    /**
     * 以指定摄像头打开立即直播页面
     */
    public static void startLiveWithCamera(Context context, int cameraId) {
        // Mode 3 sends applyIntentState into the speed-test branch. The camera id goes under the
        // same extra key that applyIntentState reads, which defaults to 0 when it is absent.
        Intent intent = new Intent(context, NoticeSetActivity.class);
        intent.putExtra("AIM_TO", 3);
        intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.cameraId", cameraId);
        context.startActivity(intent);
    }

    /**
     * Request code of the onActivityResult case that reads the chosen LocationItem and the
     * isAfterSearch flag from LocationListActivity's extras.
     */
    private static final int GET_LOCATION = 4;

    /**
     * Bundle key for the PidInfo that onSaveInstanceState assembles from the form and
     * applyIntentState restores. The saved value takes precedence over the intent's.
     */
    private static final String SAVE_PID_INFO = "SAVE_PID_INFO";

    /**
     * Bundle key for aimTo. Restoring it keeps the layout mode across recreation.
     */
    private static final String SAVE_AIM_TO = "SAVE_AIM_TO";

    /**
     * Bundle key for cameraId. It is restored together with aimTo so both survive recreation.
     */
    private static final String SAVE_CAMERA_ID = "SAVE_CAMERA_ID";

    /**
     * Backing record of the form: it comes from the intent (mode 2) or the saved bundle. It is
     * replaced by publishNotice when going live, and onResult later writes the returned pid into
     * it.
     */
    private PidInfo pidInfo;

    /**
     * -1 until applyIntentState reads the intent. Only 1, 2 and 3 have their own branches; any
     * other value gets the default layout, and publishing does nothing beyond the location report.
     */
    private int aimTo = -1;

    private int cameraId;

    private RelativeLayout rlNoticeClose;

    EditText etTitle;

    TextView tvSelectDate;

    private TextView tvSelectLocation;

    private TextView tvPublishNotice;

    LinearLayout llPublishNotice;

    private LinearLayout llSelectTag;

    private LinearLayout llSelectDate;

    private LinearLayout llMiddle;

    private LinearLayout llSelectLocation;

    private ImageView ivMask;

    private ImageView ivMiddleMask;

    private LinearLayout llDeleteNotice;

    private RelativeLayout rlAllMiddle;

    private LinearLayout llSelectcategory;// 二级分区

    private RelativeLayout rlNoticeSet;

    private RelativeLayout rlNoticeSetAll;

    private LocationItem locationItem;

    private UploadCoverLayout ucrlUploadcover;

    /**
     * Whole minutes, recomputed in onCreate from the millisecond pref (900000 ms / 60000 = 15).
     * Used by isTimeValid and the "time should be after" toast.
     */
    private int minSchedulepretimeForMinute=15;

    /**
     * Millisecond form of the minimum lead time. It is added to the current time to produce the
     * default selectTime.
     */
    private long minSchedulepretime;

    /**
     * Committed landscape cover URL; it is assigned only after both the square and the rect upload
     * succeed, or from an onEvent 2 PidInfo. picUrlVertical holds the square upload's URL, while
     * the tmp fields hold results until the pair is complete.
     */
    private String picUrl = "";
    private String picUrlVertical = "";
    private String tmpPicUrl = "";
    private String tmpPicUrlVertical = "";

    /**
     * Local URI of the clipped cover, or a remote URL from onEvent 2. It is passed to the share
     * view as the share image.
     */
    private String mCoverImgFileUri;

    private TopicInfo topicInfo = null;

    private TextView tvSelectTag;

    private SecondTypeInfo mSecondTypeInfo = null;

    TextView tvSpeedTest;

    private ImageView ivRecord;
    private TextView tvNetworkRemind;

    private TextView tvSelectcategory;

    /**
     * Computed once in onCreate from the login state. It decides whether the category row replaces
     * the topic row, and whether a category is required before publishing.
     */
    boolean isNewsActor = false;

    private MutilChoiceShareView mutilShareView;
    private LiveInfoPresenter liveInfoPresenter;
    private UploadCoverPresenter uploadCoverPresenter;

    private SpeedTestListener mTestListener;

    /**
     * Set from the location picker result. It selects BY_SEARCH over BY_RECOMMEND in the
     * location-select report sent on each publish.
     */
    private boolean isAfterSearch;

    private Button btSelectLocation;

    private ImageView ivLeftDiv, ivRightDiv;
    private ImageView ivMiddleMiddleDiv, ivLeftMiddleDiv, ivRightMiddleDiv;

    /**
     * Set when a mode-2 edit is submitted, by comparing against the original pidInfo.
     * reportModifyOrder reads both flags.
     */
    boolean titleModified = false;
    boolean timeModified = false;

    /**
     * Formatted date-time string. CommonUtils.parseTimeToSeconds turns it into the epoch seconds
     * sent to the presenter.
     */
    String selectTime;

    private boolean mResumed = false;
    /**
     * True only after updateRecordState sees speed level 0, 1 or 3. publishNotice uses it to
     * choose between publishing now and the LiveHelper path.
     */
    boolean canStartLive = false;

    /**
     * Remembers whether the last applied UI state was enabled. updateRecordState then calls
     * setUiDisable only when the state flips, not on every level report.
     */
    private boolean lastNetWorkOk = true;

    /**
     * Only reported when a live starts without them, except hasSetCateGory, which news accounts
     * must have unless the speed level is -1.
     */
    private boolean hasSetCover = false;
    private boolean hasSetTopic = false;
    private boolean hasSetCateGory = false;

    private Calendar calendar;

    /**
     * Bound to the main looper, so the delayed finish runnables run on the UI thread whatever
     * thread posts them.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onReady when sharing has to wait for a switch to portrait. onStart consumes it, and
     * it is saved in the bundle so a recreated instance still starts sharing.
     */
    private boolean isAboutToShare = false;

    ImageView ivSearchClear; // 清空编辑框
    /**
     * Trimmed prefilled title captured in onCreate. publishNotice reports event_modify_title when
     * the submitted title differs from it.
     */
    private String initTitle;

    /**
     * Per-file upload states. The square file must reach UPLOADED before the rect upload starts,
     * and both are needed before the URLs are committed.
     */
    private final int UPLOAD_INIT = -1;
    private final int UPLOADING = 1;
    private final int UPLOADED = 2;
    private int squareStat = UPLOAD_INIT;
    private int rectStat = UPLOAD_INIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else and unregistered in onDestroy. The receiver field's
        // initializer has already run, so it is non-null here.
        Logger.log("BaseActivity", "onCreate", 2);
        GlobalBroadcast.register(homeKeyStateListener);
        /**
         * 开始绑定布局
         */
        disableAutoRotate();
        setContentView(R.layout.notice_set_activity);
        super.onCreate(savedInstanceState);

        // isNewsActor must be known before applyIntentState, which uses it to choose between the
        // category row and the topic row.
        if (QQLoginManager.getInstance().isLoggedIn()) {
            QQLoginManager.getInstance();
            if (QQLoginManager.isAccountValid()) {
                isNewsActor = AppConfig.isNewsAccount();
            }
        }

        // On recreation the bundle values overwrite whatever the intent supplied.
        applyIntentState(getIntent(), savedInstanceState);

        calendar = Calendar.getInstance();

        String titlePrefix = getResources().getString(R.string.notice_set_title);
        QQUserAccount account = QQLoginManager.getInstance().getUserAccount();
        // Placeholder nickname used in the default title when there is no account object.
        String nickName = "xxx";
        if (account != null) {
            nickName = account.getNickName();
        }
        // Calendar.MONTH is zero-based, so +1 is added: on March 5 the format receives (nick, 3,
        // 5). News accounts get an empty field with a hint instead, and the empty-title check in
        // onClick then forces them to type one.
        if (aimTo == 3) {
            String titleFormat = getResources().getString(R.string.notice_set_title);
            etTitle.setText(String.format(titleFormat, nickName, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));

            if (isNewsActor) {
                etTitle.setHint(getResources().getString(R.string.notice_news_title));
                etTitle.setText("");

            }
        } else if (aimTo == 1) {
            String titleFormat = getResources().getString(R.string.notice_set_new_title);
            etTitle.setText(String.format(titleFormat, nickName));
            if (isNewsActor) {
                etTitle.setHint(getResources().getString(R.string.notice_news_title));
                etTitle.setText("");

            }
        }

        // Taken after prefilling, so an untouched default title does not count as a modification.
        initTitle = etTitle.getText().toString().trim();
        // Pref value in milliseconds with a 900000 default; integer division gives the minutes
        // used in validation and messages.
        minSchedulepretime = PrefsUtils.getLongPref("minScheduleTimeInterval", 900000L);
        minSchedulepretimeForMinute = (int) (minSchedulepretime / 60000);
        rlNoticeClose.setOnClickListener(this);
        llPublishNotice.setOnClickListener(this);
        llSelectTag.setOnClickListener(this);
        llSelectDate.setOnClickListener(this);
        llSelectLocation.setOnClickListener(this);
        llSelectcategory.setOnClickListener(this);
        SearchTextWatcher titleTextWatcher = new SearchTextWatcher(this);
        etTitle.addTextChangedListener(titleTextWatcher);
        ivSearchClear.setOnClickListener(this);
        // A Drawable without bounds draws nothing, so its intrinsic minimum size is set before the
        // focus listener uses it.
        Drawable nav_up = getResources().getDrawable(R.drawable.barrage_icon_edit);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        etTitle.setOnFocusChangeListener(new TitleFocusListener(this, nav_up));
        ivSearchClear.setVisibility(View.GONE);
        // Focus goes to the root container, so the title field does not start focused with the
        // keyboard open.
        rlNoticeSetAll.setFocusable(true);
        rlNoticeSetAll.setFocusableInTouchMode(true);
        rlNoticeSetAll.requestFocus();
        rlNoticeSetAll.setOnClickListener(this);

        llDeleteNotice.setOnClickListener(this);
        // Presenters are created only if absent but attached on every create. onDestroy detaches
        // them and nulls them only when the activity is finishing.
        if (uploadCoverPresenter == null) {
            uploadCoverPresenter = new UploadCoverPresenter();
        }
        uploadCoverPresenter.attachView(this);
        if (liveInfoPresenter == null) {
            liveInfoPresenter = new LiveInfoPresenter();
        }
        liveInfoPresenter.attachView(this);
        // The cover layout gets the restored record and the mode, and reports cover events back
        // through onEvent.
        ucrlUploadcover.bindPidInfo(pidInfo, aimTo);
        ucrlUploadcover.setUploadListener(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Passing no bundle means only intent extras are re-read; the mode and visibility branches
        // run again against the new intent.
        applyIntentState(intent, null);
        Logger.log("BaseActivity", "onNewIntent", 2);
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After onReady asked for portrait, sharing starts here once the activity is visible
        // again. The flag is cleared so it fires only once; otherwise an interrupted share is
        // resumed.
        if (isAboutToShare) {
            mutilShareView.startSharing();
            isAboutToShare = false;
        } else {
            mutilShareView.resumeSharing();
        }
        Logger.log("BaseActivity", "onStart", 2);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the share view state plus the current form, written into pidInfo (created if null)
        // so applyIntentState can rebuild the screen.
        mutilShareView.saveState(outState);
        outState.putInt(SAVE_AIM_TO, aimTo);
        outState.putInt(SAVE_CAMERA_ID, cameraId);
        outState.putBoolean("extra_is_about_to_share", isAboutToShare);

        String pTitle = etTitle.getText().toString().trim();
        String pAddress = tvSelectLocation.getText().toString().trim();
        long preSetTime;
        if (pidInfo == null) {
            pidInfo = new PidInfo();
        }

        // selectTime is set only once a time exists, so preSetBeginTime is left untouched when it
        // is empty.
        if (!TextUtils.isEmpty(selectTime)) {
            preSetTime = CommonUtils.parseTimeToSeconds(selectTime);
            pidInfo.preSetBeginTime = preSetTime;
        }

        pidInfo.title = pTitle;
        pidInfo.address = pAddress;
        // Empty cover URLs do not overwrite a cover already in the record.
        if (!TextUtils.isEmpty(picUrl)) {
            pidInfo.coverPic = picUrl;
        }
        if (!TextUtils.isEmpty(picUrlVertical)) {
            pidInfo.coverPicVertical = picUrlVertical;

        }
        // Only the first topic slot is used: it is added to an empty list or replaces element 0.
        if (topicInfo != null) {
            if (pidInfo.topics == null) {
                pidInfo.topics = new ArrayList<TopicInfo>();
            }
            if (pidInfo.topics.isEmpty()) {
                pidInfo.topics.add(topicInfo);
            } else {
                pidInfo.topics.set(0, topicInfo);
            }
        }
        if (mSecondTypeInfo != null) {
            pidInfo.secondTypeId = mSecondTypeInfo.secondTypeId;
            pidInfo.secondType = mSecondTypeInfo.secondTypeValue;
        }
        outState.putSerializable(SAVE_PID_INFO, pidInfo);
        super.onSaveInstanceState(outState);
    }

    private void applyIntentState(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            // -1 and 0 are the defaults when extras are missing, which sends the mode into the
            // default layout branch.
            aimTo = intent.getIntExtra("AIM_TO", -1);
            cameraId = intent.getIntExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.cameraId", 0);

            if (aimTo == 2) {
                pidInfo = (PidInfo) intent.getSerializableExtra("PidInfo");
            }
        }
        if (savedInstanceState != null) {
            // Bundle getters return 0 for absent keys, so a bundle without these keys sets aimTo
            // to 0.
            aimTo = savedInstanceState.getInt(SAVE_AIM_TO);
            cameraId = savedInstanceState.getInt(SAVE_CAMERA_ID);
            pidInfo = (PidInfo) savedInstanceState.getSerializable(SAVE_PID_INFO);

            isAboutToShare = savedInstanceState.getBoolean("extra_is_about_to_share");
            Logger.log("", "savedInstanceState is not null! need to Share", 2);
            // The share view is restored and re-listened only on recreation, matching the state
            // saveState wrote.
            mutilShareView.restoreState(savedInstanceState);
            mutilShareView.setListener(this);
        }
        if (isNewsActor) {
            llSelectcategory.setVisibility(View.VISIBLE);
            llSelectTag.setVisibility(View.GONE);
        } else {
            llSelectcategory.setVisibility(View.GONE);
            llSelectTag.setVisibility(View.VISIBLE);
        }
        // Edit mode shows delete and hides location and speed info. The middle divider follows the
        // visibility of the category row.
        if (aimTo == 2) {
            llDeleteNotice.setVisibility(View.VISIBLE);
            llSelectLocation.setVisibility(View.GONE);
            tvSpeedTest.setVisibility(View.GONE);
            ivLeftMiddleDiv.setVisibility(View.GONE);
            ivRightMiddleDiv.setVisibility(View.VISIBLE);
            if (isNewsActor) {
                ivMiddleMiddleDiv.setVisibility(View.VISIBLE);
            } else {
                ivMiddleMiddleDiv.setVisibility(View.GONE);
            }
            tvPublishNotice.setText(R.string.notice_set_modify);
        } else if (aimTo == 3) {
            tvSpeedTest.setVisibility(View.VISIBLE);
            llSelectDate.setVisibility(View.GONE);
            ivLeftMiddleDiv.setVisibility(View.VISIBLE);
            ivRightMiddleDiv.setVisibility(View.GONE);
            ivMiddleMiddleDiv.setVisibility(View.GONE);
            tvPublishNotice.setText(R.string.notice_rightnow_broadcast);
            llPublishNotice.setBackgroundResource(R.drawable.button_default35_list);
            mTestListener = new PublishSpeedTestListener(this);
            if (SpeedTester.getInstance().isTesting()) {
                tvSpeedTest.setText(R.string.cannot_start_live_by_testing_speed);
                llPublishNotice.setBackgroundResource(R.drawable.button_default35_list_off);
                canStartLive = false;
            } else {
                updateRecordState(SpeedTester.getInstance().getLevel());
            }
            SpeedTester.getInstance().addTestListener(mTestListener);
            SpeedTester.getInstance();
            SpeedTester.startIdleTest();
            // Level -1 locks the inputs at once. Setting lastNetWorkOk to false lets a later good
            // level re-enable them through updateRecordState.
            if (SpeedTester.getInstance().getLevel() == -1) {
                // 默认关闭所选图片，所选分区，所选话题字体
                setUiDisable(1);
                lastNetWorkOk = false;
            }

        } else {
            ivLeftMiddleDiv.setVisibility(View.GONE);
            ivRightMiddleDiv.setVisibility(View.VISIBLE);
            ivMiddleMiddleDiv.setVisibility(View.VISIBLE);
            llSelectLocation.setVisibility(View.GONE);
            tvSpeedTest.setVisibility(View.GONE);
        }
        if (pidInfo != null) {
            etTitle.setText(pidInfo.title);
            picUrl = pidInfo.coverPic;
            picUrlVertical = pidInfo.coverPicVertical;
            // An empty address shows the select-location placeholder. onClick maps that
            // placeholder back to an empty address.
            if (TextUtils.isEmpty(pidInfo.address)) {
                tvSelectLocation.setText(getResources().getString(R.string.select_location));
            } else {
                tvSelectLocation.setText(pidInfo.address);
            }

            // preSetBeginTime is in epoch seconds; 0 means unset. In that case selectTime defaults
            // to now plus minSchedulepretime, converted from milliseconds to seconds.
            if (pidInfo.preSetBeginTime != 0) {
                tvSelectDate.setText(CommonUtils.formatMonthDayTime(pidInfo.preSetBeginTime));
                selectTime = CommonUtils.formatDateTime(pidInfo.preSetBeginTime);
            } else {
                long curSeconds = (System.currentTimeMillis() + minSchedulepretime) / 1000;
                selectTime = CommonUtils.formatDateTime(curSeconds);
            }
            if (pidInfo.topics != null && !pidInfo.topics.isEmpty()) {
                tvSelectTag.setText(pidInfo.topics.get(0).topicValue);
                topicInfo = pidInfo.topics.get(0);
            }
            // A category is restored only when it has both a name and a non-zero id.
            if (pidInfo.secondType != null && pidInfo.secondTypeId != 0) {
                tvSelectcategory.setText(pidInfo.secondType);
                mSecondTypeInfo = new SecondTypeInfo(pidInfo.secondTypeId, pidInfo.secondType);
            }

        }

    }

    /**
     * Whitespace-only text counts as empty, so "   " keeps the clear icon hidden.
     */
    protected final void updateClearButton(String editTextString) {
        if (editTextString.trim().length() == 0)
            ivSearchClear.setVisibility(View.GONE);
        else
            ivSearchClear.setVisibility(View.VISIBLE);
    }

    /**
     * Theme : 收键盘有问题 点击输入框并弹出键盘，任意处点击之后收起描述键盘,此方法在该Act所有子view之前调用
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        // 手指按下时，判断布局中当前获得焦点的控件，并获取该输入框的位置
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            // Only an EditText with focus is tested. getLocationInWindow and the event's X/Y are
            // both window coordinates, so they can be compared directly.
            View v = this.getCurrentFocus(); // 得到当前页面的焦点

            // 判断用户点击的是否是输入框以外的区域
            boolean shouldHideInput = false;
            if (v != null && (v instanceof EditText)) {
                int[] leftTop = {0, 0};
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();

                // The comparisons are strict, so a touch exactly on the field's edge counts as
                // outside and hides the keyboard.
                shouldHideInput = !(evt.getX() > left && evt.getX() < right && evt.getY() > top && evt.getY() < bottom);
            }

            if (shouldHideInput) {

                // 隐藏键盘

                InputMethodManager imm = (InputMethodManager) NoticeSetActivity.this.getSystemService(INPUT_METHOD_SERVICE);

                if (imm != null) {
                    // v is non-null here because shouldHideInput can only be true when v is an
                    // EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // 隐藏完键盘后，获取焦点，防止点击空白区域再弹出键盘

                    if (rlNoticeSet != null) {
                        rlNoticeSet.setFocusable(true);
                        rlNoticeSet.setFocusableInTouchMode(true);
                        rlNoticeSet.requestFocus();
                    }
                }


            }
            // ACTION_DOWN goes through the normal Activity dispatch. Other actions go straight to
            // the window and then to onTouchEvent.
            return super.dispatchTouchEvent(evt);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(evt)) {
            return true;
        }
        return onTouchEvent(evt);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log("BaseActivity", "onRestart", 2);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("BaseActivity", "onStop", 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        Logger.log("BaseActivity", "onResume", 1);
        // Rotation lock and immersive flags are reapplied on each resume. Sticky immersive lets a
        // swipe show the bars briefly before they hide again.
        disableAutoRotate();

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onDestroy() {
        if (uploadCoverPresenter != null) {
            // The presenters are detached so they do not call back into a destroyed activity. They
            // are dropped only when the activity is actually finishing.
            uploadCoverPresenter.attachView((NoticeSetActivity) null);
            if (isFinishing()) {
                uploadCoverPresenter = null;
            }
        }
        if (liveInfoPresenter != null) {
            liveInfoPresenter.attachView((NoticeSetActivity) null);
            if (isFinishing()) {
                liveInfoPresenter = null;
            }
        }

        if (ucrlUploadcover != null) {
            ucrlUploadcover.destroy();
        }
        Logger.log("BaseActivity", "onDestroy", 2);
        GlobalBroadcast.unregister(homeKeyStateListener);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code. Other codes are matched against
        // the cover, location, topic and category requests.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0:
                    // Code 0 carries a picked image URI in data. Code 1 uses the fixed cover.png
                    // in external storage, so it needs no data. Both are sent to
                    // ClipPictureActivity for cropping.
                    ClipPictureActivity.start2(this, data.getData(), 1);
                    break;
                case 1:
                    ClipPictureActivity
                            .start2(this, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "cover.png")), 1);
                    break;
                case 2:
                    // Only RESULT_OK triggers the upload of the clipped files. Any other
                    // non-cancel result shows the format-failure toast.
                    if (resultCode == RESULT_OK) {
                        uploadClippedCover();
                    } else {
                        DeviceUtils.showToastResId(R.string.cover_format_fail);
                    }
                    break;
                case GET_LOCATION:
                    locationItem = (LocationItem) data.getSerializableExtra(LocationListActivity.locationItemKey);
                    isAfterSearch = data.getBooleanExtra(LocationListActivity.isAfterSearchKey, false);
                    // A null item keeps the previous location text, but isAfterSearch is still
                    // updated from the result.
                    if (locationItem != null) {
                        tvSelectLocation.setText(locationItem.name);
                    }
                    break;

                case 5:
                    // The topic is stored even when its value is null; only the label update is
                    // skipped then.
                    topicInfo = (TopicInfo) data.getSerializableExtra("LIVE_TOPIC");

                    String topicValue = topicInfo.topicValue;
                    if (topicValue != null) {
                        tvSelectTag.setText(topicValue);
                    }
                    hasSetTopic = true;
                    break;

                case 6:
                    // Same pattern as topics: the category object is kept, and the label changes
                    // only for a non-null name.
                    mSecondTypeInfo = (SecondTypeInfo) data.getSerializableExtra("LIVE_CATEGORY");
                    String secondType = mSecondTypeInfo.secondTypeValue;
                    if (secondType != null) {
                        tvSelectcategory.setText(secondType);
                    }
                    hasSetCateGory = true;
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        long preSetTime = -1;
        switch (v.getId()) {
            case R.id.rl_notice_close: {
                // 退出直播预告设置页面时，开启系统锁屏方向。
                int lock = BoolPrefs.getIntPref("key_user_default_lock_stat", -1);
                if (lock != -1) {
                    Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, lock);
                }
                finish();
                break;
            }
            case R.id.ll_delete_notice:
                // Delete applies only to edit mode, where pidInfo came from the intent or the
                // bundle. It deletes by pid and reports the single order.
                if (aimTo == 2) {
                    liveInfoPresenter.deleteLiveInfo(pidInfo.pid);
                    // 点击删除按钮
                    List<PidInfo> infos = new ArrayList<PidInfo>();
                    infos.add(pidInfo);
                    OrderDeleteReporter.reportDeleteOrders(infos);
                }
                break;
            case R.id.ll_publish_notice:
                // Checks run in order: empty title, missing category for news accounts, address
                // placeholders, and then the date for modes 1 and 2. The first failure shows a
                // toast and stops.
                String title = etTitle.getText().toString().trim();
                String address = tvSelectLocation.getText().toString().trim();
                String date = tvSelectDate.getText().toString().trim();
                String notSelectAddressString = getResources().getString(R.string.donot_show_address);
                String selectDateString = getResources().getString(R.string.select_date);
                String selectLocationString = getResources().getString(R.string.select_location);
                if (TextUtils.isEmpty(title)) {
                    DeviceUtils.showToastResId(R.string.title_cannot_empty);
                    break;
                }
                if (isNewsActor) {
                    // A news account may skip the category only when the speed level is -1.
                    if (!hasSetCateGory && SpeedTester.getInstance().getLevel() != -1) {
                        DeviceUtils.showToastResId(R.string.category_cannot_empty);
                        break;
                    }
                }
                // Placeholder labels count as no address, so "" is sent instead of the label text.
                if (TextUtils.isEmpty(address) || selectLocationString.equals(address) || notSelectAddressString.equals(address)) {
                    address = "";
                }
                if (aimTo == 2 || aimTo == 1) {
                    if (TextUtils.isEmpty(date) || selectDateString.equals(date)) {
                        DeviceUtils.showToastResId(R.string.time_cannot_empty);
                        break;
                    } else {
                        preSetTime = CommonUtils.parseTimeToSeconds(selectTime);
                    }
                }

                // isRapidRepeat guards against double taps, so repeated presses do not create
                // duplicate notices.
                if (!CommonUtils.isRapidRepeat()) {
                    LocationSelectType type = LocationSelectType.BY_RECOMMEND;
                    if (isAfterSearch) {
                        type = LocationSelectType.BY_SEARCH;
                    }
                    ReportHub.reportEventJson("event_location_select_type", new LocationSelectTypeReportObj(type.ordinal()).toJson());

                    if (aimTo == 2) {
                        // isTimeValid with type 2 always returns true, so edits accept any time.
                        // The pid makes the presenter change the existing notice, and the two
                        // flags record what changed for reportModifyOrder.
                        if (isTimeValid(preSetTime, 2, 0)) {
                            liveInfoPresenter.createLiveInfo(title, preSetTime, address, picUrl, picUrlVertical, topicInfo, mSecondTypeInfo,
                                    pidInfo.pid);
                            uploadCoverPresenter.cancelUpload();
                            titleModified = !title.equals(pidInfo.title);
                            timeModified = preSetTime != pidInfo.preSetBeginTime;
                        } else {
                            DeviceUtils.showToastResId(R.string.time_illegal);
                        }
                        break;
                    }
                    if (aimTo == 3) {
                        if (!hasSetCover) {
                            ReportHub.reportEvent("event_start_live_without_upload_cover");
                        }
                        if (!hasSetTopic) {
                            ReportHub.reportEvent("event_start_live_without_set_topic");
                        }
                        // Pending video uploads trigger a confirmation dialog. The final copies
                        // let the listener publish later with the values as they were when
                        // clicked.
                        List<?> list = UploadModel.getInstance(BroadcastApplication.getAppContext()).getPendingTaskPaths();
                        if (list != null && list.size() > 0) {
                            final TopicInfo topicInfoBak = topicInfo;
                            final SecondTypeInfo mSecondTypeInfoBak = mSecondTypeInfo;
                            final String titleBak = title;
                            final String addressBak = address;

                            CommonDialog dialog = new CommonDialog(this, null, "有视频正在上传，是否暂停上传并立即直播？", "立即直播", "继续上传");
                            dialog.setCallBack(new PublishConfirmListener(this, titleBak, addressBak, topicInfoBak, mSecondTypeInfoBak));
                            dialog.show();
                        } else {
                            publishNotice(title, address, topicInfo, mSecondTypeInfo);
                        }
                        break;
                    } else if (aimTo == 1) {
                        // For scheduling, the time must be at least the minimum lead minus one
                        // minute ahead. The toast shows the minute figure, e.g. 15.
                        if (isTimeValid(preSetTime, 1, minSchedulepretimeForMinute)) {
                            liveInfoPresenter.createLiveInfoSimple(title, preSetTime, address, picUrl, picUrlVertical, topicInfo, mSecondTypeInfo);
                            uploadCoverPresenter.cancelUpload();
                        } else {
                            DeviceUtils.showToastText(String.format(getResources().getString(R.string.time_should_after), minSchedulepretimeForMinute));
                        }
                        break;
                    }
                }
                break;
            case R.id.ll_selectLocation:
                LocationListActivity.launch(this);
                break;
            case R.id.ll_selectDate:
                // Edit mode seeds the picker with the existing begin time; other modes pass -1.
                if (aimTo == 2) {
                    preSetTime = pidInfo.preSetBeginTime;
                }
                String timeFormat = getResources().getString(R.string.select_time_format);
                String showTimeFormat = getResources().getString(R.string.select_show_time_format);

                ChangeDateTimeDialog dialog = new ChangeDateTimeDialog(this, preSetTime);
                // Orientation is locked while the dialog is open; the listener receives the
                // formats used to set selectTime and the label.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                dialog.show();

                dialog.setOnDateChangeListener(new TimeSelectListener(this, timeFormat, showTimeFormat));
                break;
            case R.id.ll_selectcategory:
                LiveCateGoryGridActivity.start(NoticeSetActivity.this);
                break;
            case R.id.ll_selectTag:
                LiveTopicGridActivity.launch(this);
                ReportHub.reportEvent("event_onclick_topic_before_live");
                break;

            case R.id.iv_search_clear:
                etTitle.setText("");
                break;
            default:
                // do nothing
                break;
        }
    }

    final void publishNotice(String pTitle, String pAddress, final TopicInfo topicInfo, final SecondTypeInfo mSecondTypeInfo) {
        // The modify-title event fires only when the title differs from the prefilled one.
        if (!pTitle.equals(initTitle)) {
            ReportHub.reportEvent("event_modify_title");
        }
        DeviceUtils.hideKeyboard(this, llPublishNotice);
        // A new record with an empty pid is built. The parameters shadow the fields of the same
        // name, so the confirm dialog's saved copies are used.
        PidInfo piInfo = new PidInfo();
        piInfo.title = pTitle;
        piInfo.address = pAddress;
        piInfo.pid = "";
        piInfo.coverPic = picUrl;
        piInfo.coverPicVertical = picUrlVertical;
        if (mSecondTypeInfo != null) {
            piInfo.secondType = mSecondTypeInfo.secondTypeValue;
            piInfo.secondTypeId = mSecondTypeInfo.secondTypeId;
        }
        if (topicInfo != null) {
            if (piInfo.topics == null) {
                piInfo.topics = new ArrayList<TopicInfo>();
            }
            if (piInfo.topics.isEmpty()) {
                piInfo.topics.add(topicInfo);
            } else {
                piInfo.topics.set(0, topicInfo);
            }
        }
        // Only the live branch stores the new record in pidInfo; onResult later needs it to attach
        // the pid returned by sharing.
        if (canStartLive) {
            // 立即直播
            pidInfo = piInfo;
            liveInfoPresenter.publishPidInfo(piInfo, topicInfo, mSecondTypeInfo, mutilShareView.hasSelection());
        } else {
            // prepare to shot/quality poor
            LiveHelper.getInstance().startLiveFromActivity(this, false, piInfo, new NoticeRecorderListener(this));
        }
        // Any cover upload still in progress is cancelled on both paths once publishing begins.
        uploadCoverPresenter.cancelUpload();
    }

    private void setUiDisable(int stat) {
        // 1 masks the cover and middle areas and makes location, topic and category unclickable. 0
        // unmasks them and makes them clickable again. 2 hides the middle block and cover mask but
        // keeps clickability.
        ucrlUploadcover.setPhotoState(stat);
        if (stat == 1) {
            // 默认关闭图片分区
            ivMask.setVisibility(View.VISIBLE);
            rlAllMiddle.setVisibility(View.VISIBLE);
            ivMiddleMask.setVisibility(View.VISIBLE);
            // 默认关闭所选位置
            llSelectLocation.setClickable(false);
            // 默认关闭所选话题
            llSelectTag.setClickable(false);
            // 默认关闭所选分区
            llSelectcategory.setClickable(false);
            Logger.log("BaseActivity", "setUiDisable:STATE_DISABLE", 2);
        } else if (stat == 0) {
            ivMask.setVisibility(View.GONE);
            rlAllMiddle.setVisibility(View.VISIBLE);
            ivMiddleMask.setVisibility(View.GONE);
            // 打开所选位置
            llSelectLocation.setClickable(true);
            // 打开所选话题
            llSelectTag.setClickable(true);
            // 打开所选分区
            llSelectcategory.setClickable(true);
            Logger.log("BaseActivity", "setUiDisable:STATE_NORMAL", 2);
        } else if (stat == 2) {
            rlAllMiddle.setVisibility(View.GONE);
            ivMask.setVisibility(View.GONE);
        }
    }

    /**
     * The argument is the SpeedTester level. Levels 0, 1 and 3 enable going live, -1 switches to
     * the record state, and any other level only hides the reminder and keeps the previous state.
     */
    final void updateRecordState(int recordDuration) {
        SpaceInfo spaceInfo = BackupManager.getInstance().getSpaceInfo();
        if (spaceInfo != null) {
            // Duration text appears only above 100 MB of free space; exactly 100 counts as not
            // enough.
            if (spaceInfo.spaceMb > 100L) {
                tvSpeedTest.setText(CommonUtils.buildRecordDurationText(spaceInfo, this));
                tvSpeedTest.setVisibility(View.VISIBLE);
            } else {
                tvSpeedTest.setVisibility(View.GONE);
            }
        }
        switch (recordDuration) {
            case 0:
            case 1:
            case 3:
                llPublishNotice.setBackgroundResource(R.drawable.notice_set_selector);
                tvPublishNotice.setText(getResources().getString(R.string.notice_rightnow_broadcast));
                tvPublishNotice.setTextColor(getResources().getColor(R.color.white));
                canStartLive = true;
                mutilShareView.setButtonsEnabled(true);
                llSelectLocation.setEnabled(true);
                llSelectcategory.setEnabled(true);
                // 检测网速成功
                if(!lastNetWorkOk){
                    setUiDisable(0);
                    // Inside this branch the flag is false, so this sets it true; the -1 branch
                    // does the opposite. setUiDisable therefore runs only on transitions.
                    lastNetWorkOk = lastNetWorkOk?false:true;
                }
                if (spaceInfo!= null) {
                    if (spaceInfo.spaceMb <= 100L) {
                        tvNetworkRemind.setText(R.string.networkok_space_not_enough);
                        // 网速检测OK，内存不足时显示
                        tvNetworkRemind.setVisibility(View.VISIBLE);
                    }else{
                        // 网速检测OK，内存足够隐藏
                        tvNetworkRemind.setVisibility(View.GONE);
                    }

                }
                ivRecord.setVisibility(View.GONE);


                break;
            default:
                // 其他状态不予提示
                tvNetworkRemind.setVisibility(View.GONE);
                break;
            case -1:
                llPublishNotice.setBackgroundResource(R.drawable.button_rec_default35);
                mutilShareView.setButtonsEnabled(false);
                llSelectLocation.setEnabled(false);
                llSelectcategory.setEnabled(false);
                ivRecord.setVisibility(View.VISIBLE);
                tvPublishNotice.setText(getResources().getString(R.string.notice_record));
                tvPublishNotice.setTextColor(getResources().getColor(R.color.black));
                canStartLive = false;
                if (lastNetWorkOk) {
                    setUiDisable(1);
                    lastNetWorkOk = lastNetWorkOk?false:true;
                }
                // The reminder combines network failure with the space check: above 100 MB and at
                // or below 100 MB give different texts.
                if (spaceInfo != null) {
                    if (spaceInfo.spaceMb>100L) {
                        tvNetworkRemind.setText(R.string.networkerr_space_enough);
                    }else{
                        tvNetworkRemind.setText(R.string.networkerr_space_not_enough);
                    }
                }
                tvNetworkRemind.setVisibility(View.VISIBLE);

                break;
        }
    }

    public final void reportModifyOrder(int operationType) {
        // 修改预告
        boolean titleModify = titleModified;
        boolean timeModify = timeModified;
        // Booleans become 1/0, e.g. title changed and time unchanged gives (1, 0, operationType).
        ModifyOrderPublishReportObj obj = new ModifyOrderPublishReportObj(titleModify ? 1 : 0, timeModify ? 1 : 0, operationType);
        ReportHub.reportEventJson("event_modify_order", obj.toJson());
    }

    public final void scheduleDelayedUpdate() {
        // The same delayed finish runnable as the non-live path in onResult, posted to the main
        // thread after 500 ms.
        mUiHandler.postDelayed(new NoticeSetFinishRunnable(this), 500L);
    }

    private void uploadClippedCover() {
        // The clip step leaves clip_cover.png in external storage. A missing file only logs, and
        // no upload state changes.
        File imageFile = new File(Environment.getExternalStorageDirectory(), "clip_cover.png");
        if (imageFile.exists()) {
            ucrlUploadcover.setCoverFromFile(imageFile);
            mCoverImgFileUri = Uri.fromFile(imageFile).toString();
            // Orientation stays locked during the upload. onUploadCoverFinish and
            // onUploadCoverSuccess unlock it.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            // 准备向服务器上传方形图片
            ucrlUploadcover.setUploadState(0);

            uploadCoverPresenter.uploadCover(imageFile);
            // Marks the square file as in flight, so the next success callback is treated as the
            // square result.
            squareStat = UPLOADING;
        } else {
            Logger.log("BaseActivity", "square file no exist ", 4);
        }
    }

    public final void onUploadCoverFinish(int uploadCoverState) {
        // Reports the given state and resets the cover view to the last committed square URL, so a
        // partial upload never replaces the shown cover.
        ReportHub.reportEventJson("event_upload_live_cover_finish", new UploadLiveCoverReportObj(uploadCoverState).toJson());
        ucrlUploadcover.setUploadState(1);
        ucrlUploadcover.setRemindState(1);
        ucrlUploadcover.setCoverUrl(picUrlVertical);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * The parameter shadows the field, so this.picUrl is the committed URL. The first success
     * stores the square URL and starts the rect upload; the second commits both.
     */
    public final void onUploadCoverSuccess(String picUrl) {
        if (squareStat == UPLOADING) {
            tmpPicUrlVertical = picUrl;
            squareStat = UPLOADED;
            Logger.log("BaseActivity", "upload square success:" + picUrlVertical, 2);
            File imageFileRect = new File(Environment.getExternalStorageDirectory(), "clip_cover_rect.png");
            // If the rect file is missing, rectStat stays unchanged and neither URL is committed.
            if (imageFileRect.exists()) {
                uploadCoverPresenter.uploadCover(imageFileRect);
                rectStat = UPLOADING;
            } else {
                Logger.log("BaseActivity", "rect file no exist ", 4);
            }
        } else if (squareStat == UPLOADED) {
            if (rectStat == UPLOADING) {
                tmpPicUrl = picUrl;
                rectStat = UPLOADED;
                Logger.log("BaseActivity", "upload rect success:" + this.picUrl, 2);
                picUrlVertical = tmpPicUrlVertical;
                this.picUrl = tmpPicUrl;
                ReportHub.reportEventJson("event_upload_live_cover_finish", new UploadLiveCoverReportObj(0).toJson());
                // 上传成功后更改UI显示
                ucrlUploadcover.setCoverUrl(picUrlVertical);
                ucrlUploadcover.setRemindState(2);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else if (rectStat == UPLOADED) {
                ReportHub.reportEventJson("event_upload_live_cover_finish", new UploadLiveCoverReportObj(0).toJson());
                // 上传成功后更改UI显示
                ucrlUploadcover.setCoverUrl(picUrlVertical);
                ucrlUploadcover.setRemindState(2);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    public final void shareNotice(String liveTitle, String pid, ShareCallback shareListener) {
        // Scheduled-notice sharing; it uses the live title text and the local or remote cover from
        // mCoverImgFileUri.
        mutilShareView.shareOrderLive(liveTitle, pid, etTitle.getText().toString(), mCoverImgFileUri, shareListener);
    }

    public final void shareNoticeDirect(String liveTitle, String pid, ShareCallback shareListener) {
        // Immediate-live sharing, with the same title and cover inputs as shareNotice.
        mutilShareView.shareStartLive(liveTitle, pid, etTitle.getText().toString(), mCoverImgFileUri, shareListener);
    }

    @Override
    public void onEvent(int eventId, Object arg) {
        switch (eventId) {
            // hasSetCover is set when the cover dialog is opened, not when an upload finishes.
            case 0:
                coverDialog = new CoverSelectDialog(this);
                coverDialog.show();
                hasSetCover = true;
                break;
            case 1:
                uploadClippedCover();
                break;
            case 2:
                // Event 2 takes both cover URLs from the record, and the vertical URL also becomes
                // the share image.
                if (arg instanceof PidInfo) {
                    PidInfo pidInfoTemp = (PidInfo) arg;
                    picUrl = pidInfoTemp.coverPic;
                    picUrlVertical = pidInfoTemp.coverPicVertical;
                    mCoverImgFileUri = pidInfoTemp.coverPicVertical;
                }
                break;
            default:
                break;
        }
    }

    CoverSelectDialog coverDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, restores the rotation setting and
        // finishes; held-key repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 退出页面时，开启系统锁屏方向。
            int lock = BoolPrefs.getIntPref("key_user_default_lock_stat", -1);
            if (lock != -1) {
                Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, lock);
            }

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("BaseActivity", "onConfigurationChanged", 2);
    }

    @Override
    public final void onReady() {
        // In landscape, sharing waits until portrait: isAboutToShare makes onStart call
        // startSharing. In portrait it starts at once.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isAboutToShare = true;
        } else {
            mutilShareView.startSharing();
        }
    }

    @Override
    public final void onResult(String pid) {
        Logger.log("", "share finished!aim is:" + aimTo, 2);
        // For immediate live, the pid from sharing completes the record stored by publishNotice
        // before recording starts. Other modes close after 500 ms.
        if (aimTo == 3) {
            pidInfo.pid = pid;
            liveInfoPresenter.startRecording(pidInfo);
        } else {
            mUiHandler.postDelayed(new NoticeSetFinishRunnable(this), 500L);
        }

        // Sensor orientation is restored and the saved rotation setting is put back once sharing
        // is done.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // 开启系统锁屏方向。
        int lock = BoolPrefs.getIntPref("key_user_default_lock_stat", -1);
        if (lock != -1) {
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, lock);
        }
    }

    /**
     * Built in the field initializer so it exists before onCreate registers it.
     */
    private HomeKeyReceiver homeKeyStateListener = new NoticeSetHomeKeyReceiver(this);

    /**
     * Times are in epoch seconds. Type 1 needs preTime at least minutes*60-60 seconds ahead: with
     * 15 the bar is 840, so 850 seconds ahead passes and 780 fails. Type 2 always passes and other
     * types always fail.
     */
    private static boolean isTimeValid(long preTime, int type, int minScheduleTimeIntervalMinutes) {
        long curTimeSecond = System.currentTimeMillis() / 1000;
        if (type == 1) {
            // 允许1分钟误差
            return (preTime - curTimeSecond) >= (minScheduleTimeIntervalMinutes*60 -60);
        } else if (type == 2) {
            return true;
        }

        return false;
    }
}
