/*
 * Shows the broadcaster part of the personal page and changes what it shows based on the user's
 * live and OM authorization. refreshAuthView either shows the live content directly from
 * LoginManager state or asks QQLiveAndOmModel to load the account's statuses. onLoadFinish stores
 * those statuses, and setApplyStatus shows the apply tips and sets the apply button's state.
 * Backup space comes from the shared UploadModel and earnings come from the fragment arguments.
 * Rows open activities or web pages and send reports. Listeners are registered in onCreate and
 * onCreateView and removed in onDetach, and the cached root view is detached in onDestroyView so
 * it can be reused.
 */
package com.tencent.qqlivebroadcast.business.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.backup.activity.BackupVideoActivity;
import com.tencent.qqlivebroadcast.business.notice.NoticeListActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.FansContributionActivity;
import com.tencent.qqlivebroadcast.business.personal.activity.LiveBackVideoActivity;
import com.tencent.qqlivebroadcast.component.log.AppLogger;
import com.tencent.qqlivebroadcast.component.model.base.BaseModel;
import com.tencent.qqlivebroadcast.component.model.base.LoadListener;
import com.tencent.qqlivebroadcast.component.model.ModelManager;
import com.tencent.qqlivebroadcast.component.modelv2.QQLiveAndOmModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.reporter.api.EventReporter;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.LiveRecordButtonChangeAccountReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyButtonApplyLivePriviledgeClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyButtonNoticeMoreClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.MyButtonRankClickReportObj;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;
import com.tencent.qqlivebroadcast.main.LoginStartupActivity;
import com.tencent.qqlivebroadcast.member.login.LoginManager;
import com.tencent.qqlivebroadcast.member.login.LoginSource;
import com.tencent.qqlivebroadcast.member.login.QQLoginListener;
import com.tencent.qqlivebroadcast.member.upload.UploadListener;
import com.tencent.qqlivebroadcast.member.upload.UploadModel;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.ToastUtil;
import com.tencent.qqlivebroadcast.util.FileSizeUtil;
import com.tencent.qqlivebroadcast.view.UserCenterListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalMyLiveFragment extends Fragment implements View.OnClickListener, LoadListener, QQLoginListener, UploadListener {

    /**
     * Status codes passed to setApplyStatus; onLoadFinish derives them from the two model status
     * values.
     */
    private static final int NOAPPLY = 1;
    private static final int APPLING = 2;
    private static final int APPLYFAILED = 3;

    private static final String TAG = "PersonalMyLiveFragment";
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private RelativeLayout rlPersonTips;
    private LinearLayout llPersonalMylive;
    private View broadcastRecordView;
    private View broadcastNoticeView;
    private Button mBtnChangeAccount;
    private Button mBtnApplyAccount;
    private QQLiveAndOmModel readQQLiveAndOmModel;
    private RelativeLayout mLayoutEnterbBackup;
    private TextView mTextviewBackupSpace;
    private TextView mTextviewBackupCount;
    private UploadModel mUploadModel;
    private RelativeLayout rlMyEarning;
    private View flMyEarning;
    private TextView mTextEarningAmount;
    private RelativeLayout rlMyFansRankList;
    private View flMyFansRankList;
    private RelativeLayout rlMyOmAuth;
    private View flMyOmAuth;
    private TextView tvAuthTips;
    private View rootView = null;
    /**
     * -1 means no earnings value was passed, and the earnings text is then left as the layout sets
     * it.
     */
    private long myFunding = -1;
    List<UserCenterListener> userCenterListeners;
    /**
     * Starting values used by the apply-button click before any load finishes; with 5 and 3 that
     * click opens the second guide page. These are also the pair that onLoadFinish maps to
     * NOAPPLY.
     */
    private int liveAuthStatus = 5;
    private int omAuthStatus = 3;

    boolean showFansList;
    boolean showIncomeList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // When the bundle exists but has no "person_funding" key, Bundle.getLong returns 0, so 0
        // is shown rather than the -1 sentinel being kept.
        if (bundle != null) {
            myFunding = bundle.getLong("person_funding");
        }
        // The model is created once per fragment instance and registered on each create. onDetach unregisters it.
        if (readQQLiveAndOmModel == null) {
            readQQLiveAndOmModel = new QQLiveAndOmModel();
        }
        readQQLiveAndOmModel.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once, with the application context, and only while attached; later calls reuse
        // the cached root, whose old parent was removed in onDestroyView.
        if (isAdded() && getActivity() != null && rootView == null) {
            rootView = LayoutInflater.from(BroadcastApplication.appContext).inflate(R.layout.layout_personal_my_live,
                    container, false);
        }
        userCenterListeners = new ArrayList<UserCenterListener>();
        // Registers this fragment as a LoadListener and triggers a refresh; onLoadFinish acts only
        // on QQLiveAndOmModel results.
        ModelManager.getInstance().register(this);
        ModelManager.getInstance().refresh();
        rlPersonTips = (RelativeLayout) rootView.findViewById(R.id.rl_person_live_tips);
        llPersonalMylive = (LinearLayout) rootView.findViewById(R.id.ll_perspon_my_live_info);
        broadcastRecordView = rootView.findViewById(R.id.br_record_view);
        broadcastNoticeView = rootView.findViewById(R.id.br_notice_view);
        mTextviewBackupSpace = (TextView) rootView.findViewById(R.id.textview_backupspace);
        mTextviewBackupCount = (TextView) rootView.findViewById(R.id.textview_backupcount);
        mLayoutEnterbBackup = (RelativeLayout) rootView.findViewById(R.id.relativelayout_enterbackup);
        rlMyEarning = (RelativeLayout) rootView.findViewById(R.id.rl_my_earning);
        flMyEarning = rootView.findViewById(R.id.fl_my_earning);
        mTextEarningAmount = (TextView) rootView.findViewById(R.id.tv_my_earning_value);
        // Example: myFunding 120 gives "120" followed by the unit string, and the span covers
        // indexes 0 to 3, so only the digits get the tip color.
        if (myFunding != -1) {
            SpannableString ss = new SpannableString(myFunding + "" + getResources().getString(R.string.my_earning_unit));
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_auth_tip));
            ss.setSpan(span, 0, (myFunding + "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextEarningAmount.setText(ss);
        }
        rlMyFansRankList = (RelativeLayout) rootView.findViewById(R.id.rl_my_fans_rank_list);
        flMyFansRankList = rootView.findViewById(R.id.fl_my_fans_rank_list);
        rlMyOmAuth = (RelativeLayout) rootView.findViewById(R.id.rl_my_om_auth);
        flMyOmAuth = rootView.findViewById(R.id.fl_my_om_auth);
        tvAuthTips = (TextView) rootView.findViewById(R.id.text_auth_tips);
        mBtnApplyAccount = (Button) rootView.findViewById(R.id.btn_applyaccount);
        mBtnChangeAccount = (Button) rootView.findViewById(R.id.btn_changeaccount);
        mBtnChangeAccount.setOnClickListener(this);
        mBtnApplyAccount.setOnClickListener(this);
        rlMyEarning.setOnClickListener(this);
        rlMyFansRankList.setOnClickListener(this);
        broadcastRecordView.setOnClickListener(this);
        broadcastNoticeView.setOnClickListener(this);
        rlMyEarning.setOnClickListener(this);
        rlMyFansRankList.setOnClickListener(this);
        rlMyOmAuth.setOnClickListener(this);
        mLayoutEnterbBackup.setOnClickListener(this);

        // The layout's record and notice views must implement UserCenterListener, or these casts
        // throw; onPause notifies both.
        userCenterListeners.add((UserCenterListener) broadcastRecordView);
        userCenterListeners.add((UserCenterListener) broadcastNoticeView);

        LoginManager.getInstance().register(this);
        mUploadModel = UploadModel.getInstance(getActivity().getApplicationContext());
        // If the upload model is already registered, backup space can be shown now; otherwise this
        // fragment waits for onBackupStateChanged, which then refreshes and unregisters.
        if (mUploadModel != null) {
            if (mUploadModel.isRegistered()) {//注册成功
                refreshBackupSpace();
            } else {//注册未成功，再注册监听
                mUploadModel.register(this);
            }
        }
        refreshAuthView();
        // Both rows are shown unless the stored preference is false; true is the default when
        // nothing is stored.
        showFansList = AppUtils.getValueFromPrefrences("fansListShowEnable", true);//true
        showIncomeList = AppUtils.getValueFromPrefrences("incomeListShowEnable", true);//true
        if((!showIncomeList) && rlMyEarning != null){
            rlMyEarning.setVisibility(View.GONE);
        }
        if((!showFansList) && rlMyEarning != null){
            rlMyFansRankList.setVisibility(View.GONE);
        }

        return rootView;

    }

    /**
     * Runs on view creation and on every resume. When the user is logged in and has any of the
     * live, publish or OM rights, the live content is shown directly. Otherwise a status load is
     * started, and onLoadFinish decides between the tips and the content.
     */
    private void refreshAuthView() {
        // Returns early when detached, because the view updates and model load need a live
        // activity.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (rlPersonTips != null && llPersonalMylive != null) {
            if (LoginManager.getInstance().isLogined()
                    && ( LoginManager.getInstance().hasLiveRight()
                        || LoginManager.getInstance().hasPublishRight()
                        || LoginManager.getInstance().isOmAuthed()) ) {
                rlPersonTips.setVisibility(View.GONE);
                llPersonalMylive.setVisibility(View.VISIBLE);
            } else {
                //请求
                Account account = new Account(1, LoginManager.getInstance().getAccountInfo().getAccountId());
                // The load finishes asynchronously in onLoadFinish, which is where liveAuthStatus
                // and omAuthStatus get updated.
                readQQLiveAndOmModel.load(account);
            }
        }
        if(rlMyOmAuth != null){
            // The OM authorization row stays visible until the user is both logged in and OM
            // authed.
            if(LoginManager.getInstance().isLogined() && LoginManager.getInstance().isOmAuthed()){
                rlMyOmAuth.setVisibility(View.GONE);
            }else{
                rlMyOmAuth.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != mUploadModel) {
            mUploadModel.unregister(this);
        }
        LoginManager.getInstance().unregister(this);
        readQQLiveAndOmModel.unregister(this);
    }

    /**
     * Detaches the cached root from its parent so the next onCreateView can return the same view
     * without an already-has-parent error.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh task runs 50 ms later on the main thread, while the auth and backup views
        // update right away.
        uiHandler.postDelayed(new LiveFragmentRefreshTask(this), 50);
        refreshAuthView();
        refreshBackupSpace();
    }

    @Override
    public void onPause() {
        for (UserCenterListener listener : userCenterListeners) {
            listener.onFragmentPause();
        }
        super.onPause();
    }

    /**
     * Opens the JS-API web activity for a result with request code 1, using the same slide-in
     * animation as the other web entries.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(getActivity(), BaseJsApiWebActivity.class);
        intent.putExtra("extra_key_web_url", url);
        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_changeaccount:
                // 点击更换帐号
                LoginManager.getInstance().switchAccount();
                // Disabled right after the switch is requested, so a second tap cannot start
                // another switch.
                mBtnChangeAccount.setEnabled(false);
                new LiveRecordButtonChangeAccountReportObj().report();
                break;
            case R.id.btn_applyaccount:
                // Uses the statuses stored by the last onLoadFinish, or the initial 5 and 3. With
                // live 3 only a refusal toast appears and nothing is reported. With OM 1 and live
                // 5 the first page opens; any other pair opens the guide page.
                if (liveAuthStatus == 3) {
                    // 审核未通过
                     ToastUtil.show(getActivity(),getString(R.string.login_register_refuse));
                }else{
                    if(omAuthStatus == 1 && liveAuthStatus == 5){
                        openWebPage("http://m.portal.example/app/live/registry/index.html");
                    }else{
                        openWebPage("https://m.media.example/liveapp/guide");
                    }
                    new MyButtonApplyLivePriviledgeClickReportObj().report();
                }
                break;
            case R.id.br_record_view://预告列表入口
                LiveBackVideoActivity.launch(getActivity());
                EventReporter.reportEvent("event_onclick_remind_video_list_more");
                break;
            case R.id.br_notice_view:
                NoticeListActivity.launch(getActivity());
                new MyButtonNoticeMoreClickReportObj().report();
                break;
            case R.id.relativelayout_enterbackup://备份列表入口
                BackupVideoActivity.launch(getActivity(),null);
                EventReporter.reportEvent("event_onclick_backup_video_list");
                break;
            case R.id.rl_my_earning:
                // Besides the page URL and title, it passes a label and URL for a right-hand
                // navigation button that leads to the earnings record page.
                Intent intent = new Intent(getActivity(), BaseJsApiWebActivity.class);
                intent.putExtra("extra_key_web_url", "http://www.portal.example/x/income/index.html");
                intent.putExtra("extra_key_web_page_title", getResources().getString(R.string.my_earning));
                intent.putExtra("extra_key_navi_right_btn_text", getResources().getString(R.string.my_earning_record));
                intent.putExtra("extra_key_navi_right_btn_url", "http://www.portal.example/x/income/record.html");

                startActivity(intent);
                EventReporter.reportEvent("event_onclick_my_earnings");
                break;
            case R.id.rl_my_fans_rank_list:
                FansContributionActivity.launch(getActivity());
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                new MyButtonRankClickReportObj().report();
                break;
            // Opens the same guide page as openWebPage's default branch, but inline and without a
            // click report.
            case R.id.rl_my_om_auth:
                Intent intentWeb = new Intent(getActivity(), BaseJsApiWebActivity.class);
                intentWeb.putExtra("extra_key_web_url", "https://m.media.example/liveapp/guide");
                startActivityForResult(intentWeb, 1);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            default:
                break;
        }
    }

    /**
     * Ignores results from any model other than QQLiveAndOmModel. The status pair is then checked
     * in order and the first match wins. For example, live 3 with OM 2 gives APPLING, because that
     * test runs before the APPLYFAILED one. Live 4 with OM 1 gives APPLYFAILED, and live 5 with OM
     * 1 gives NOAPPLY. Any pair that matches no test shows the live content instead of the tips.
     */
    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean hasCache, boolean hasMore) {
        Log.i(TAG, "onLoadFinish:" + errCode);
        ModelManager.getInstance();

        if (model instanceof QQLiveAndOmModel) {
            // Logs the statuses held before this result is applied, not the new ones.
            AppLogger.log(TAG, "CheckStatus:" + liveAuthStatus + "CheckStatusOM" + omAuthStatus, 2);
            liveAuthStatus = readQQLiveAndOmModel.getLiveAuthInfo().checkStatus;
            omAuthStatus =  readQQLiveAndOmModel.getOmAuthInfo().checkStatus;
            if(liveAuthStatus == 5 && omAuthStatus == 3){
                setApplyStatus(NOAPPLY);
            }else if(liveAuthStatus == 3 || omAuthStatus == 0){
                setApplyStatus(APPLING);
            }else if(liveAuthStatus == 4 || omAuthStatus == 2){
                setApplyStatus(APPLYFAILED);
            }else if((liveAuthStatus == 5 && omAuthStatus == 1)){
                setApplyStatus(NOAPPLY);
            }else{
                rlPersonTips.setVisibility(View.GONE);
                llPersonalMylive.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onBackupStateChanged() {
        refreshBackupSpace();
        if (mUploadModel != null) {
            mUploadModel.unregister(this);
        }
    }

    /**
     * Shows the backup space only when it is positive. The color span covers every character
     * except the last, so the last character keeps the default text color. A value of zero or less
     * hides the text.
     */
    private void refreshBackupSpace() {
        if (mUploadModel != null) {
            long userBandwidth = mUploadModel.getBackupSpace();
            if (userBandwidth > 0) {//显示用户备份空间
                String sizeText = "" + FileSizeUtil.format(userBandwidth, "");
                SpannableString sp = new SpannableString(sizeText);
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_auth_tip)), 0, sizeText.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTextviewBackupSpace.setText(sp);
                mTextviewBackupSpace.setVisibility(View.VISIBLE);
            } else {
                mTextviewBackupSpace.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Among the login events, this fragment acts only on logout; the other LoginManager and upload
     * callbacks are left empty.
     */
    @Override
    public void onQQLoginFinish(int err, String msg) {
    }

    @Override
    public void onQQLoginCancel() {

    }


    @Override
    public void onQQLogoutFinish(int err, String msg) {
        Log.i(TAG, "onQQLogoutFinish errCode:" + err + " errMsg:" + msg);
        if (isAdded()) {
            Intent loginIntent = new Intent(getActivity(), LoginStartupActivity.class);
            loginIntent.putExtra(LoginStartupActivity.finishStackExtraKey, true);
            startActivity(loginIntent);
            LoginManager.getInstance().login(getActivity(), LoginSource.TENCENTLIVE);
        }
    }

    @Override
    public void onAutoLoginBegin() {

    }

    @Override
    public void onAuthFinish(int err, String msg) {

    }

    /**
     * Every status shows the tips and hides the live content. Only NOAPPLY leaves the apply button
     * clickable with this fragment as its listener. Every other status removes the listener, so
     * that button's click branch in onClick cannot run until a later NOAPPLY sets it again.
     */
    private void setApplyStatus(int status) {
        AppLogger.log(TAG, "setApplyStatus" + status, 2);
        rlPersonTips.setVisibility(View.VISIBLE);
        llPersonalMylive.setVisibility(View.GONE);

        if (mBtnApplyAccount != null) {
            if (status == NOAPPLY) {
                // 未申请状态 是可以点击的
                mBtnApplyAccount.setClickable(true);
                mBtnApplyAccount.setOnClickListener(this);
                mBtnApplyAccount.setBackgroundResource(R.drawable.profile_btn_shengqi);
            } else {
                // 其他状态 是无法点击的
                mBtnApplyAccount.setClickable(false);
                mBtnApplyAccount.setOnClickListener(null);
                mBtnApplyAccount.setBackgroundResource(R.drawable.btn_quanxian);
            }
        }

        if (tvAuthTips != null) {
            // A status other than the three constants leaves the tip text unchanged.
            switch (status) {
                case NOAPPLY:
                    tvAuthTips.setText(getString(R.string.login_register_noauthing));
                    break;
                case APPLING:
                    tvAuthTips.setText(getString(R.string.login_register_authing));
                    break;
                case APPLYFAILED:
                    tvAuthTips.setText(getString(R.string.login_register_refuse));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onUploadError(UploadTask task, Exception exception) {
    }

    @Override
    public void onUploadEvent(UploadTask task, int eventId, long totalCount, long progress, int state) {
    }
}
