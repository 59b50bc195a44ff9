/*
 * Application class that sets up process-wide services and tracks open activities.
 * attachBaseContext installs MultiDex and Tinker, and onCreate publishes the static instance and
 * context, initializes theme, config, login listeners and startup tasks, then turns hot patching
 * on or off from channel config. Activities register through activityCreated and activityDestroyed
 * on a static stack of soft references, which getTopActivity and the two finish methods read. A
 * single static handler backs post, postDelayed and removeCallbacks.
 */
package com.tencent.qqlivebroadcast.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.goodow.realtime.android.ChannelInitProvider;
import com.tencent.bugly.beta.Beta;
import com.tencent.common.account.config.AppConfig2;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.ThemeManager;
import com.tencent.common.util.init.UtilInitializer;
import com.tencent.feedback.eup.RqdHotfix;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.component.manager.AnalyticsManager;
import com.tencent.qqlivebroadcast.config.ChannelConfig;
import com.tencent.qqlivebroadcast.feature.FeatureFlags;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.login.account.LoginListenerRegistry;
import com.tencent.qqlivebroadcast.push.services.KeepAliveActivity;
import com.tencent.qqlivebroadcast.util.AppUtils;

import java.lang.ref.SoftReference;
import java.util.Stack;

/**
 * APP应用程序类
 */

public class BroadcastApplication extends Application {

    private final static String TAG = "BroadcastApplication";
    private static BroadcastApplication mInstance;
    /**
     * Newest activity is on top; soft references let the garbage collector clear an activity under
     * memory pressure, so every read must cope with get() returning null.
     */
    private static Stack<SoftReference<Activity>> mActivityStack = new Stack<SoftReference<Activity>>();
    public Activity mKeepAliveActivity;
    public static Context mContext = null;

    private boolean mAppProc = false;
    private String processName;

    public static long elapsedTime;

    public BroadcastApplication() {
        elapsedTime = System.currentTimeMillis();
        ChannelInitProvider.a(this);
        AnalyticsManager.init();
    }

    public boolean isAppProcess() {
        return mAppProc;
    }

    /**
     * Needs mContext, which attachBaseContext sets; if called earlier, getAppContext returns null
     * and getPackageName throws a NullPointerException.
     */
    public void setMainAppProc() {
        mAppProc = true;
        processName = BroadcastApplication.getAppContext().getPackageName();
    }

    public String getMainProcessName() {
        return processName;
    }

    /**
     * post, postDelayed and removeCallbacks all delegate to this one static handler, so
     * removeCallbacks only cancels runnables queued on it.
     */
    public static Handler sHandler = new MessageRunnableHandler();

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        sHandler.postDelayed(runnable, delay);
    }

    public static void removeCallbacks(Runnable runnable) {
        sHandler.removeCallbacks(runnable);
    }

    public void startKeepAliveActivity() {
        Intent intent = new Intent(this, KeepAliveActivity.class);
        // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void finishKeepAliveActivity() {
        if (mKeepAliveActivity != null) {
            mKeepAliveActivity.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        // mInstance is assigned only here, so getInstance returns null until onCreate runs;
        // BaseAppCompatActivity calls getInstance in its own lifecycle and depends on it being
        // set.
        mInstance = this;


        // The Firebase and realtime-channel setup runs only when FeatureFlags reports the feature
        // disabled.
        if (FeatureFlags.isDisabled()) {
            com.google.firebase.FirebaseApp.initializeApp(this);
            com.goodow.realtime.channel.c.a.b();
        }
        com.goodow.realtime.channel.c.a.a().a("#", new ApplicationChannelListener(this));
        //设置主题
        ThemeManager.applyTheme(this, R.style.CurrentTheme);

        UtilInitializer.init(this);
        /**初始化AppConfig*/
        AppConfig2.setAppContext(this);
        AppConfig2.setLoginType(AppUtils.getAppVersionCode());

        /**登录用户信息*/
        LoginListenerRegistry.register();

        AppInitManager.runOnCreateTasks();

        registerActivityLifecycleCallbacks(new ActivityLogger());

        //设置开关关闭热更新功能
        boolean isApplyHotPatch = ChannelConfig.getInstance().isHotPatchAllowed();
        // Both hot-fix engines follow the same channel switch: off disables Tinker and Rqd, on
        // enables both and configures Rqd through setHotFix.
        if (!isApplyHotPatch) {
            //关闭tinker热更新
            Beta.enableHotfix = false;
            //关闭rqd热更新
            RqdHotfix.setEnableHotfix(false);
            Logger.logInfo(TAG, "setHotFix isApplyHotPatch false");
        } else {
            //打开rqd热更新
            RqdHotfix.setEnableHotfix(true);
            Beta.enableHotfix = true;
            //设置热更新功能
            setHotFix();
            Logger.logInfo(TAG, "setHotFix isApplyHotPatch true");
        }
    }

    private void setHotFix() {
        Logger.logInfo(TAG, "setHotFix()");
        /**是否为开发设备*/
        if (PreferenceUtil.getBoolean("IsDevDevices", false)) {
            RqdHotfix.setIsDevelopmentDevice(getApplicationContext(), true);
            Logger.logInfo(TAG, "setHotFix is dev");
        } else {
            RqdHotfix.setIsDevelopmentDevice(getApplicationContext(), false);
            Logger.logInfo(TAG, "setHotFix is not dev");
        }

        /**是否提示用户重启以加载补丁*/
        String isResetStart = PreferenceUtil.getString("isRemindUserRestartForHotPatch", "0");
        // Only the stored string "1" lets Rqd prompt for a restart; the default "0" or any other
        // value turns the prompt off.
        if (isResetStart.equals("1")) {
            RqdHotfix.setCanNotifyUserRestart(true);
            Logger.logInfo(TAG, "setHotFix NotifyUserRestart true");
        } else {
            RqdHotfix.setCanNotifyUserRestart(false);
            Logger.logInfo(TAG, "setHotFix NotifyUserRestart false");
        }

        //设置补丁监听接口
        RqdHotfix.setPatchListener(new PatchListener(this));

        RqdHotfix.setLogAble(true, false);

        RqdHotfix.initCrashReport(getApplicationContext());
    }

    public static BroadcastApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        NativeDataReporter.shutdown();
        AppLaunchManager.reportExit();
    }

    /**
     * 获取当前的Activity
     *
     * @return Activity
     */
    public static Activity getTopActivity() {
        // Only the top entry is checked: if the stack is empty or that activity has been
        // collected, null is returned even when older entries still hold live activities.
        if (!mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.peek().get();
            if (activity != null) {
                return activity;
            }
        }

        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mContext = this;
        // MultiDex is installed here, before onCreate, so classes in secondary dex files are
        // loadable when onCreate starts; Tinker is installed right after.
        MultiDex.install(base);
        Beta.installTinker();
        Logger.logInfo("BroadcastApplication", "Beta.installTinker");
        Logger.logInfo(TAG, "attachBaseContext Beta.installTinker");
    }

    /**
     * Null activities are ignored; duplicates are not checked, so the same activity pushed twice
     * occupies two entries.
     */
    public void activityCreated(Activity activity) {
        if (activity != null) {
            SoftReference<Activity> softReference = new SoftReference<Activity>(activity);
            mActivityStack.push(softReference);
        }

    }

    public void activityDestroyed(Activity activity) {
        if (activity != null && !mActivityStack.isEmpty()) {
            // Pops only when the activity is on top. Example: with stack [A, B], destroying A
            // leaves the stack unchanged, so an out-of-order destroy keeps A's entry.
            if (mActivityStack.peek().get() == activity) {
                mActivityStack.pop();
            }
        }

    }

    public void finishAllActivity() {
        // Pops from the top down, finishing each activity that has not been collected; the stack
        // is already empty when the loop exits.
        while (!mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.pop().get();
            if (activity != null) {
                activity.finish();
            }
        }

        mActivityStack.clear();

    }

    public void finishStackActivity() {
        if (!mActivityStack.isEmpty()) {
            // Keeps only the top entry. Example: stack [A, B, C] with C on top finishes B, then A,
            // and leaves [C]; if C was already collected, a reference to null is pushed back.
            SoftReference<Activity> curSrActivity = mActivityStack.pop();
            Activity curActivity = curSrActivity.get();
            while (!mActivityStack.isEmpty()) {
                Activity activity = mActivityStack.pop().get();
                if (activity != null) {
                    activity.finish();
                }
            }
            mActivityStack.clear();
            mActivityStack.push(new SoftReference<>(curActivity));
        }

    }

    public static Context getAppContext() {
        return mContext;
    }
}
