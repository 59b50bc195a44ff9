/*
 * Launch splash screen that decides where the app starts and routes there. onCreate turns away
 * non-ARM devices, sends logged-out users to the login screen after one second, and stores any
 * launch URL from the intent. For logged-in users, onResume shows the splash layout, starts the
 * shared resume tasks and requests a splash ad. Two flags gate the exit: isHomeReady, set when the
 * recommend fragment is prebuilt, and isAdComplete, which the ad path controls. Each change
 * reposts mStartHomeRunnable, which calls startHome only when both flags are true; startHome hands
 * the prebuilt fragment to HomeActivity and opens the target screen.
 */
package com.tencent.qqlivebroadcast.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.ads.service.AppAdConfig;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DeviceUtil;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.AppInitManager;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.fragment.RecommendPagerFragment;
import com.tencent.qqlivebroadcast.member.login.ui.LoginStartupActivity;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.tads.splash.SplashManager;
import com.tencent.tads.utils.AppInfo;
import com.tencent.tads.utils.AppUserInfo;

public class FlickerActivity extends BaseActivity implements View.OnClickListener {
    protected final String TAG = "FlickerActivity";
    // 认为，一旦产生调用，就一定执行完了启动HomeActivity
    static boolean homeLaunched;
    RelativeLayout mRLSplashContent; // 开屏内容
    String desActionUrl;
    /**
     * Set only by RecommendLoadTask once the recommend fragment exists; it is one of the two
     * conditions StartHomeCheckTask requires.
     */
    volatile boolean isHomeReady = false;
    RecommendPagerFragment recommendPagerFragment;

    // 默认的动画延时时间
    private final int DEFAULT_ANIMATION_DURATION = 0;

    // 标识后台任务是否起来过
    private volatile boolean sHasPostInit = false;

    Handler uiHandler = new Handler();
    /**
     * False when the device is unsupported or the user must log in, which keeps onResume from
     * inflating the splash or starting init tasks.
     */
    private boolean isNeedLoadUI = true;

    /**
     * onCreate
     * 检查是否登陆，去登陆
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(TAG, "onCreate");

        // 初始化广告参数
        initAdConfig();

        // 更新页面信息
        AppInfo.updateActivity(this);

        // 设备不受支持的时候: the native encoder and player libraries are built for ARM only
        if (!DeviceUtil.isSupportArm()) {
            ToastUtils.showLong(BroadcastApplication.getAppContext(), "当前版本不支持该手机");
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
            isNeedLoadUI = false;
            return;
        }

        // 处理登陆等，界面按需加载，在onResume中加载
        Logger.logDebug(TAG, "onCreate LoginManager.getInstance().isLogined2()=" + LoginManager.getInstance().isLogined2());
        if (LoginManager.getInstance().isLogined2()) {
            Logger.logDebug(TAG, "已经登录过");
            // 已经登录，需要加载UI
            isNeedLoadUI = true;
            String QQ = LoginManager.getInstance().getQqId();
            TencentVideo.setQQ(QQ);
            Logger.logInfo(TAG, "onLoginFinish QQ = " + QQ);
        } else {
            Logger.logDebug(TAG, "没有登录过");
            // 没有登录，跳转到登录页面
            isNeedLoadUI = false;
            // Posted through the application rather than uiHandler, so onDestroy does not cancel
            // it; passing null means a launch URL read by handleIntent is not forwarded on this
            // path.
            BroadcastApplication.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHome(null);
                }
            }, 1000);
        }

        Logger.logDebug(TAG, "isNeedLoadUI = " + isNeedLoadUI);

        // Runs in both branches, so desActionUrl is set before onResume can lead to startHome.
        handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logDebug(TAG, "onResume isNeedLoadUI = " + isNeedLoadUI);
        if (isNeedLoadUI) {
            // Runs on every resume while isNeedLoadUI holds; postInitTask itself guards the
            // one-time work.
            this.setContentView(R.layout.activity_flicker);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 清理栈中的Activity
            BroadcastApplication.getInstance().finishStackActivity();
            postInitTask();
        }
    }

    /**
     * 检查后台预加载任务并执行，主要是Recommend
     */
    private void postInitTask() {
        Logger.logDebug(TAG, "postInitTask sHasPostInit = " + sHasPostInit);
        Logger.logDebug(TAG, "postInitTask isAdComplete = " + isAdComplete);

        // On a repeat resume after the ad has finished, re-checks the start conditions before the
        // once-only guard below returns.
        if (isAdComplete) {
            uiHandler.postDelayed(mStartHomeRunnable, 0);
        }

        synchronized (FlickerActivity.class) {
            if (!sHasPostInit) {
                sHasPostInit = true; // 保证后台任务只起一次
            } else {
                return;
            }
        }

        Logger.logDebug(TAG, "postInitTask get lock");

        // If the resume tasks have already finished, the fragment is built now; it is also
        // registered as pending so AppInitManager can run it when its tasks complete.
        if (AppInitManager.isActivityResumeTasksDone()) {
            onUiDoneRunnable.run();
        }

        AppInitManager.setPendingRunnable(onUiDoneRunnable);

        AppInitManager.runActivityResumeTasks();

        if (shouldShowAdSplash()) {
            Logger.logInfo(TAG, "execute AiD splash");
            // requestAdSplash clears isAdComplete before asking SplashManager, so home cannot
            // start until that flag becomes true again.
            requestAdSplash();
        } else {
            Logger.logInfo(TAG, "execute normal Splash");
            isAdComplete = true;
            uiHandler.postDelayed(mStartHomeRunnable, 0);
        }
    }

    /**
     * 根据登录状态打开首页或登录页
     */
    void startHome(String actionUrl) {
        Logger.logDebug(TAG, "startHome");
        // 标记一下resume的任务已经开启，防止重复开启
        AppInitManager.markStarted();

        // Hands the prebuilt fragment to HomeActivity through its static field only if none is
        // parked there yet. It is removed from this activity's fragment manager first, with state
        // loss allowed because this screen is about to finish.
        if (!isDestroyed() && recommendPagerFragment != null && HomeActivity.recommendFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(recommendPagerFragment);
            transaction.commitAllowingStateLoss();
            HomeActivity.recommendFragment = recommendPagerFragment;
        }

        Logger.logDebug(TAG, "onResume LoginManager.getInstance().isLogined2()=" + LoginManager.getInstance().isLogined2());
        // Rechecked here because the destination follows the login state at the moment of the
        // call, including the delayed logged-out path from onCreate.
        if (LoginManager.getInstance().isLogined2()) {
            Intent intent = new Intent(this, HomeActivity.class);
            // A null or empty URL adds no actionUrl extra.
            if (!TextUtils.isEmpty(actionUrl)) {
                intent.putExtra("actionUrl", actionUrl);
            }
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        } else {
            Intent intent = new Intent(this, LoginStartupActivity.class);
            if (!TextUtils.isEmpty(actionUrl)) {
                intent.putExtra("actionUrl", actionUrl);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.login_fade_in, R.anim.flicker_fade_out);
            finish();
        }
        try {
            // Auto login is tried after the target activity starts; any exception is only logged,
            // so it cannot stop the finish below.
            if (NetworkUtils.isNetworkAvailable(this) && LoginManager.getInstance().isQqLogined()) {
                // 自动登陆
                Logger.logInfo(TAG, "网络好尝试登录一下 auto");
                LoginManager.getInstance().autoLogin();
            }
        } catch (Exception e) {
            Logger.logError(TAG, Log.getStackTraceString(e));
        }

        homeLaunched = true;
        finish();
    }

    /**
     * 处理Intent的数据
     */
    private void handleIntent(Intent data) {
        Logger.logDebug(TAG, "handleIntent");
        if (data != null) {
            try {
                // Only a non-empty value replaces desActionUrl; a failed read is printed and
                // leaves it unchanged.
                String url = (String) data.getStringExtra("com.tencent.qqlivebroadcast.main.FlickerActivity.launch.data");
                if (!TextUtils.isEmpty(url)) {
                    desActionUrl = url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View view) {
    }

    private boolean shouldShowAdSplash() {
        return true;
    }

    volatile boolean isAdComplete = false;

    private void requestAdSplash() {
        isAdComplete = false;
        SplashManager.requestSplashAd(new SplashAdListener(this), this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Empty body, so back presses are ignored while the splash decides where to go.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed finish and start-home posts so they cannot fire on a destroyed
        // activity; exceptions from super.onDestroy are swallowed.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        onUiDoneRunnable = null;
        recommendPagerFragment = null;
        try {
            super.onDestroy();
        } catch (Exception e) {
        }

    }

    private Runnable onUiDoneRunnable = new RecommendLoadTask();

    class RecommendLoadTask implements Runnable {
        @Override
        public void run() {

            // Removing any queued check before reposting leaves at most one mStartHomeRunnable
            // pending from this path.
            recommendPagerFragment = new RecommendPagerFragment();
            uiHandler.removeCallbacks(mStartHomeRunnable);
            isHomeReady = true;
            uiHandler.postDelayed(mStartHomeRunnable, 0);
        }
    }

    final Runnable mStartHomeRunnable = new StartHomeCheckTask();

    class StartHomeCheckTask implements Runnable {
        @Override
        public void run() {
            // Home opens once both the recommend preload and the splash ad have finished.
            if (isHomeReady && isAdComplete)
                startHome(desActionUrl);
        }
    }

    private void initAdConfig() {
        // Ad SDK settings and the current QQ id are applied in onCreate, before any splash request
        // in postInitTask.
        AppAdConfig.getInstance().setChid("45");
        AppAdConfig.getInstance().setInterceptList(null, false);

        AppAdConfig.getInstance().setOpenLandingPageWay(1);
        AppAdConfig.getInstance().setUseMma(true);
        AppAdConfig.getInstance().setShowAdLog(true);

        AppUserInfo.getInstance().updateQQ(LoginManager.getInstance().getQqId());
        AppAdConfig.getInstance().setAdServiceHandler(new AdServiceProvider());
    }
}
