/*
 * Logs activity lifecycle transitions at debug level for any activity whose callbacks reach this
 * listener. Creation, resume, pause and destruction each write one line with the activity's simple
 * class name and task id under the shared tag. Start, stop and instance-state saving are accepted
 * and ignored. No state is kept between calls.
 */
package com.tencent.qqlivebroadcast.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.qqlivebroadcast.log.Logger;

public class ActivityLogger implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityCallback";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Including the task id lets log lines for the same class be told apart when it runs in
        // more than one task.
        Logger.logDebug(TAG, "ActivityCreated, " + activity.getClass().getSimpleName() + ", taskId=" + activity.getTaskId());
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.logDebug(TAG, "ActivityResumed, " + activity.getClass().getSimpleName() + ", taskId=" + activity.getTaskId());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.logDebug(TAG, "ActivityPaused, " + activity.getClass().getSimpleName() + ", taskId=" + activity.getTaskId());
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.logDebug(TAG, "ActivityDestroyed " + activity.getClass().getSimpleName() + ", taskId=" + activity.getTaskId());
    }
}
