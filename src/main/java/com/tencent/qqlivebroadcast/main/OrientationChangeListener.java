/*
 * Follows device orientation reports and sets LiveContainerActivity's requested screen orientation
 * to match. It requests a change only when the stack manager holds exactly one entry and the
 * static orientation lock is off. mPreOrientation keeps the last requested value, so a repeated
 * report of the same orientation does nothing. isOrientationChanged is set to true whenever a
 * request is made.
 */
package com.tencent.qqlivebroadcast.main;

import android.content.pm.ActivityInfo;

import com.tencent.qqlivebroadcast.component.encoder.camera.OrientationCallback;
import com.tencent.qqlivebroadcast.log.Logger;

class OrientationChangeListener implements OrientationCallback {
    final LiveContainerActivity activity;

    OrientationChangeListener(LiveContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int sensorType, int orientation,
                                     int roll) {
        // Values 1 and 9 map to portrait and 0 and 8 to landscape. Any other value leaves
        // mCurrentOrientation unchanged, so the checks below work on its previous value.
        if (orientation == 1 || orientation == 9) {
            activity.mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientation == 0 || orientation == 8) {
            activity.mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        Logger.logInfo("LiveContainerActivity", "mCurrentOrientation : " + activity.mCurrentOrientation);
        Logger.logInfo("LiveContainerActivity", "stack size = " + activity.mStackManager.getStackSize());
        Logger.logInfo("LiveContainerActivity", "isPrepareFragment : " + activity.isPrepareFragment);
        Logger.logInfo("LiveContainerActivity", "isScreenOrientationLocked = " + LiveContainerActivity.isScreenOrientationLocked);
        Logger.logInfo("LiveContainerActivity", "mPreOrientation : " + activity.mPreOrientation);
        if (activity.mStackManager.getStackSize() == 1
                && !LiveContainerActivity.isScreenOrientationLocked) {
            // Example: reports of 1, then 0, then 8 give a request for portrait, then one for
            // landscape; the 8 finds landscape already requested and changes nothing.
            if (activity.mPreOrientation != activity.mCurrentOrientation) {
                activity.mPreOrientation = activity.mCurrentOrientation;
                Logger.logInfo("LiveContainerActivity", "setRequestedOrientation : " + activity.mCurrentOrientation);
                activity.isOrientationChanged = true;
                activity.setRequestedOrientation(activity.mCurrentOrientation);
            }
        }
        Logger.logInfo("LiveContainerActivity", "isOrientationChanged = " + activity.isOrientationChanged);
    }
}
