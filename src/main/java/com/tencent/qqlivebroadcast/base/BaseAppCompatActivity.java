/*
 * Base activity that keeps BroadcastApplication's activity stack and a stats manager informed of
 * its lifecycle. onCreate injects views into the window's decor view, then pushes this activity
 * onto the application's stack, logging elapsed time after each step through a static timer shared
 * by every instance. finish and onDestroy both ask the application to drop it; that call pops only
 * when this activity is on top, so the later of the two calls normally finds nothing to remove.
 */
package com.tencent.qqlivebroadcast.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.qqlivebroadcast.util.ViewInjector;
import com.tencent.common.util.SharedHelper;

/**
 * APP提供的基本Activity
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    protected final String TAG = BaseAppCompatActivity.class.getSimpleName();
    static SharedHelper timeStat = new SharedHelper();
    /**
     * Set in onCreate and onDestroy so isDestroyed has an answer on API levels below 17, where the
     * platform's isDestroyed is unavailable.
     */
    private boolean mDestroyed;
    private int commonActivityId = 0;

    /**
     * 用于存储调用该activity的路径
     */
    protected CallingPath callingPath;

    private boolean isFinishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // timeStat is static and shared by every instance; markStart() runs before the two marks that
        // time decor setup and stack registration.
        timeStat.markStart();
        setupDecorView();
        BaseAppCompatActivity.timeStat.logElapsed("timeStatBaseActivity", "bindingView");
        BroadcastApplication.getInstance().activityCreated(this);
        BaseAppCompatActivity.timeStat.logElapsed("timeStatBaseActivity", "initInBaseActivityCreate");

        mDestroyed = false;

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
        mDestroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT < 17) {
            return mDestroyed;
        }
        return super.isDestroyed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are forwarded to the stat manager in matching pairs, each after the
        // superclass call.
        com.tencent.odk.client.service.dispatch.StatManager.getInstance(this).onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tencent.odk.client.service.dispatch.StatManager.getInstance(this).onPause(this);
    }

    public void setupDecorView() {
        ViewInjector.injectViews(getWindow().getDecorView(), this);

    }

    @Override
    public void finish() {
        super.finish();
        BroadcastApplication.getInstance().activityDestroyed(this);
    }

}
