/*
 * Rotation callback that maps rotation codes to an orientation and angle on the activity when no
 * live session is running. It applies them to the window when the record layout allows, then
 * passes the current orientation to the record and notice layouts.
 */
package com.tencent.qqlivebroadcast.main;

import com.tencent.qqlivebroadcast.component.encoder.camera.RotationListener;
import com.tencent.qqlivebroadcast.component.log.Logger;

final class MainOrientationListener implements RotationListener {
    final MainActivity activity;

    MainOrientationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.qqlivebroadcast.component.encoder.camera.RotationListener
    public final void onRotationChanged(int rot) {
        // Orientation is frozen while live: returning here leaves mCurrentOrientation,
        // mCurrentAngle and both layouts untouched.
        if (this.activity.rlRecordLayout != null && this.activity.rlRecordLayout.isLiving()) {
            return;
        }
        // Codes 1 and 9 give orientation 1 with angle 90, and codes 0 and 8 give orientation 0
        // with angle 0. Any other code keeps the previous values, which are still pushed to the
        // layouts below.
        if (rot == 1 || rot == 9) {
            this.activity.mCurrentOrientation = 1;
            this.activity.mCurrentAngle = 90;
            Logger.log("MainActivity", "ActivityInfo.SCREEN_ORIENTATION_PORTRAIT", 2);
        } else if (rot == 0 || rot == 8) {
            this.activity.mCurrentOrientation = 0;
            this.activity.mCurrentAngle = 0;
            Logger.log("MainActivity", "ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE", 2);
        }
        // setRequestedOrientation and setAngle run only when canChangeOrientation allows, whereas
        // the onOrientationChanged notifications below run whenever each layout exists.
        if (this.activity.rlRecordLayout != null && this.activity.rlRecordLayout.canChangeOrientation()) {
            this.activity.setRequestedOrientation(this.activity.mCurrentOrientation);
            if (this.activity.rlRecordLayout != null) {
                this.activity.rlRecordLayout.setAngle(this.activity.mCurrentAngle);
            }
        }
        if (this.activity.rlRecordLayout != null) {
            this.activity.rlRecordLayout.onOrientationChanged(this.activity.mCurrentOrientation);
        }
        if (this.activity.rlNoticeLayout != null) {
            this.activity.rlNoticeLayout.onOrientationChanged(this.activity.mCurrentOrientation);
        }
    }
}
