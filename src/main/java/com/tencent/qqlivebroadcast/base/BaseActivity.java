/*
 * Base for the app's screens. onCreate binds tagged views into the subclass's fields, reports the
 * activity to the application object and starts local push, logging timings through one static
 * helper that every subclass shares. onDestroy reports the activity's removal, and resume and
 * pause are forwarded to WDKService. A separate pair of methods turns auto-rotate on and later
 * restores the user's value through a stored preference.
 */
package com.tencent.qqlivebroadcast.base;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.tencent.omg.WDK.WDKService;
import com.tencent.qqlivebroadcast.push.local.NativePushManager;
import com.tencent.qqlivebroadcast.util.BoolPrefs;
import com.tencent.common.util.SharedHelper;
import com.tencent.qqlivebroadcast.util.ViewInjector;

public class BaseActivity extends FragmentActivity {
    
    protected final String TAG = "BaseActivity";
    
    static SharedHelper timeStat = new SharedHelper();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeStat.markStart();
        // Injection searches the window's views as they stand now, so a subclass must set its
        // content view before calling super.onCreate or its fields stay unset.
        ViewInjector.injectViews(getWindow().getDecorView(), this);
        timeStat.logElapsed("timeStatBaseActivity", "bindingView");

        // Paired with activityDestroyed in onDestroy.
        BroadcastApplication.getInstance().activityCreated(this);
        NativePushManager.startPush(BroadcastApplication.getAppContext());
        timeStat.logElapsed("timeStatBaseActivity", "initInBaseActivityCreate");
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
        BroadcastApplication.getInstance().activityDestroyed(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WDKService.onResume(this);
    }

    /**
     * Runs the application's activity-resume start-up tasks when this screen is resumed before
     * the launch screen ran them, as after the process was restored straight into it.
     */
    protected void prepareOnResume() {
        if (!AppInitManager.isActivityResumeTasksDone()) {
            AppInitManager.runActivityResumeTasks();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        WDKService.onPause(this);
    }

    /**
     * 若系统自动旋转处于关闭状态，记录原值并开启自动旋转
     */
    protected final void disableAutoRotate() {
        int defaultValue = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        // Only the off state is saved, so restoreAutoRotate later writes 0 back. If rotation was
        // already on, nothing is saved and restore leaves the setting as it is.
        if (defaultValue == 0) {
            BoolPrefs.putInt("key_user_default_lock_stat", defaultValue);
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        }
    }

    /**
     * 恢复记录的自动旋转设置
     */
    public final void restoreAutoRotate() {
        // -1 means nothing was recorded. The stored value is cleared once written back, so
        // later calls leave the setting alone.
        int defaultValue = BoolPrefs.getInt("key_user_default_lock_stat", -1);
        if (defaultValue != -1) {
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, defaultValue);
            BoolPrefs.putInt("key_user_default_lock_stat", -1);
        }
    }
}
