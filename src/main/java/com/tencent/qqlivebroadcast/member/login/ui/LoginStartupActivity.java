/*
 * Login screen with a looping background video and WX and QQ login buttons. onResume registers it
 * as LoginManager's result listener and starts the video. A click starts the chosen login, and a
 * QQ quick-login reply that arrives through onActivityResult is handed to WTLoginHelper. The
 * success callbacks clear the listener, close the loading dialog, stop the video and open the home
 * page; a failure shows a toast and leaves the user here.
 */
package com.tencent.qqlivebroadcast.member.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginResultListener;
import com.tencent.common.account.QQLoginListener;
import com.tencent.common.account.TokenRefreshManager;
import com.tencent.common.account.WTLoginHelper;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.AppInitManager;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.main.startup.AppStartup;
import com.tencent.qqlivebroadcast.main.views.LoginBackgroundVideoView;
import com.tencent.qqlivebroadcast.util.ToastUtils;

public class LoginStartupActivity extends BaseActivity implements View.OnClickListener, LoginResultListener {

    /**
     * The button and label views are package-private so the touch listeners can change their
     * drawables and alpha.
     */
    ImageView mBtnWXLogin;
    ImageView mBtnQQLogin;
    View mTextWXLogin;
    View mTextQQLogin;
    private static final String TAG = "LoginStartupActivity";
    private String mActionUrl;
    private LoginBackgroundVideoView mVVBackgroundVideo;
    private ImageView mIvLoginSlogan;
    private View mViewQQLayout;
    private View mViewWXLayout;
    ImageView mIvLoginBackground;
    public static String extraIsFinishStack = "Extra_Is_Finish_Stack";
    public static long loginSessionId = 449378638L;

    /**
     * 启动登录页
     *
     * @param context 启动所用的上下文
     * @param isNeedFinishStack 是否先关闭已有的页面栈
     */
    public static void start(Context context, boolean isNeedFinishStack) {
        // A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is
        // added; starting an activity from such a context without it throws.
        Intent intent = new Intent(context, LoginStartupActivity.class);
        intent.putExtra(extraIsFinishStack, isNeedFinishStack);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loginstartup);
        super.onCreate(savedInstanceState);

        // The video view is built in code with the application context and inserted at index 0 of
        // layout_bg, so it draws beneath the other children; it stays hidden until
        // startBackgroundVideo shows it.
        mVVBackgroundVideo = new LoginBackgroundVideoView(getApplicationContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVVBackgroundVideo.setLayoutParams(lp);
        RelativeLayout rlBackgroundLayout = findViewById(R.id.layout_bg);
        rlBackgroundLayout.addView(mVVBackgroundVideo, 0);
        mVVBackgroundVideo.setVisibility(View.GONE);
        // This listener is in effect only until onResume, where startBackgroundVideo replaces it
        // with LoginVideoErrorListener.
        mVVBackgroundVideo.setOnErrorListener(new BackgroundVideoErrorListener(this));
        handleLaunchIntent();

        bindClickListeners();

        TokenRefreshManager.getInstance().pause();
        // Any positive elapsedTime is replaced by -1; zero and negative values are left as they
        // are.
        if (BroadcastApplication.elapsedTime > 0) {
            BroadcastApplication.elapsedTime = -1;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only a non-empty actionUrl overwrites the stored one, so a later intent without it
            // keeps the earlier destination for goToHome.
            String actionUrl = intent.getStringExtra("actionUrl");
            if (!TextUtils.isEmpty(actionUrl)) {
                mActionUrl = actionUrl;
            }
        }
        AppStartup.setChannelAttendNeedRefresh(true);
        AppStartup.setNavigationNeedRefresh(true);
    }

    private void bindClickListeners() {
        mViewQQLayout.setOnClickListener(this);
        mViewWXLayout.setOnClickListener(this);
        // The touch listeners only change the pressed look and return false, so the click listener
        // above still receives each tap.
        mViewQQLayout.setOnTouchListener(new QQLoginTouchListener(this));
        mViewWXLayout.setOnTouchListener(new WXLoginTouchListener(this));
    }

    private void handleLaunchIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false, so a plain launch leaves existing activities open; when true, the
            // application finishes its activity stack.
            boolean isNeedFinishStack = intent.getBooleanExtra(extraIsFinishStack, false);
            Logger.logInfo(TAG, "isNeedFinishStack = " + isNeedFinishStack);
            if (isNeedFinishStack) {
                BroadcastApplication.getInstance().finishStackActivity();
            }
            String actionUrl = intent.getStringExtra("actionUrl");
            if (!TextUtils.isEmpty(actionUrl)) {
                mActionUrl = actionUrl;
            }
        }
        AppStartup.setChannelAttendNeedRefresh(true);
        AppStartup.setNavigationNeedRefresh(true);
    }

    /**
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        // Registered on every resume because each success and failure callback sets the listener
        // back to null; the video restarts here because onPause stops it.
        LoginManager.getInstance().setLoginResultListener(this);
        super.onResume();
        startBackgroundVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVVBackgroundVideo.stopPlayback();
    }

    /**
     * 启动登录背景视频
     */
    private void startBackgroundVideo() {
        mVVBackgroundVideo.setVisibility(View.VISIBLE);
        // Scales the video to the screen size, given a 1080 by 1920 source frame.
        mVVBackgroundVideo.fitVideoToScreen(getResources().getDisplayMetrics().widthPixels, getResources()
                .getDisplayMetrics().heightPixels, 1080, 1920);
        // The video is a resource addressed by package name and numeric resource id.
        Uri backgroundVideoUri = Uri.parse("android.resource://" + getPackageName() + "/2131099653");
        mVVBackgroundVideo.setVideoURI(backgroundVideoUri);
        mVVBackgroundVideo.setOnPreparedListener(new VideoPreparedListener(this));
        mVVBackgroundVideo.setOnErrorListener(new LoginVideoErrorListener(this));
        mVVBackgroundVideo.start();
    }

    @Override
    public void onClick(View v) {
        // Each login can be reached from both its layout id and its button id; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.ll_wxlogin:
            case R.id.btn_wxlogin:
                // The outcome arrives later through this activity's LoginResultListener callbacks.
                LoginManager.getInstance().wxLogin(this, LoginSource.TENCENTLIVE);
                break;
            case R.id.ll_qqlogin:
            case R.id.btn_qqlogin:
                // The quick-login result reaches LoginManager through this listener.
                WTLoginHelper.getWtLoginHelper(getApplicationContext()).SetListener(new QQLoginListener(getApplicationContext()));
                LoginManager.getInstance().qqLogin(this, LoginSource.TENCENTLIVE);
                break;
            default:
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posts a dismiss so the loading dialog does not outlive this activity.
        LoginDialogHelper.dismissLoading();
    }

    private void goToHome() {
        // With a stored actionUrl, HomeActivity receives it as an extra; otherwise a fixed channel
        // action URL is dispatched. This activity is not finished here.
        if (!TextUtils.isEmpty(mActionUrl)) {
            Intent it = new Intent(this, HomeActivity.class);
            it.putExtra("actionUrl", mActionUrl);
            startActivity(it);
        } else {
            ActionManager.doAction("txlive://views/ChannelView?selected_id=2001", this);
        }
        Logger.logDebug(TAG, "goToHomeActity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1201 and 1202 with RESULT_OK are processed; any other result just
        // goes to super.
        if (requestCode == 1201 || requestCode == 1202) {
            if (Activity.RESULT_OK == resultCode) {
                if (BroadcastApplication.getTopActivity() != null) {
                    LoginDialogHelper.showLoading(BroadcastApplication.getTopActivity());
                }
                Logger.logInfo(TAG, "Activity.RESULT_OK = " + Activity.RESULT_OK);
                QQLoginListener listener = new QQLoginListener(getApplicationContext());
                // onActivityResult runs before onResume, so the listener is registered here to be
                // in place when WTLoginHelper reports the login outcome.
                LoginManager.getInstance().setLoginResultListener(this);
                WTLoginHelper.getWtLoginHelper(getApplicationContext()).SetListener(listener);
                // The returned data is passed to WTLoginHelper together with a freshly built
                // quick-login parameter; ret is logged, and any value other than -1001 is also
                // logged as an error.
                int ret = WTLoginHelper.getWtLoginHelper(getApplicationContext())
                        .onQuickLoginActivityResultData(WTLoginHelper.buildQuickLoginParam(), data);
                Logger.logInfo(TAG, "ret = " + ret);
                if (-1001 != ret) {
                    Logger.logError(this.getPackageName(), "onQuickLoginActivityResultData failed " + ret);
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onQqLoginSuccess(int source, InnerAccount account, boolean freshToken) {
        // Clearing the listener first keeps later results from reaching this activity; the dialog
        // is dismissed only when some activity is on top.
        LoginManager.getInstance().setLoginResultListener(null);
        if (null != BroadcastApplication.getTopActivity()) {
            LoginDialogHelper.dismissLoading();
        }
        mVVBackgroundVideo.stopPlayback();
        goToHome();
    }

    @Override
    public void onLoginFailed(int errCode, String errMsg, boolean bAutoLogin) {
        LoginManager.getInstance().setLoginResultListener(null);
        // The dialog is dismissed unconditionally and the user stays on this screen; errCode 3,
        // for example, shows the toast 登录错误:3.
        LoginDialogHelper.dismissLoading();
        ToastUtils.showShort(getApplicationContext(), "登录错误:" + errCode);
    }

    @Override
    public void onLoginSuccess(int source) {
        LoginManager.getInstance().setLoginResultListener(null);
        if (null != BroadcastApplication.getTopActivity()) {
            LoginDialogHelper.dismissLoading();
        }
        mVVBackgroundVideo.stopPlayback();
        goToHome();
    }

    @Override
    public void onBackPressed() {
        // super is not called; after the loading dialog is closed, the exit is handed to
        // AppInitManager.onAppExit2.
        LoginDialogHelper.dismissLoading();
        AppInitManager.onAppExit2();
    }
}
