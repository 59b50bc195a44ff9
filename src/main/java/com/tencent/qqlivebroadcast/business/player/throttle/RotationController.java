/*
 * Watches the accelerometer while enabled and decides whether to pass orientations to the host
 * callback or show the rotation-lock control. Readings go from OrientationListener to
 * RotationSensorListener, then into orientationFilter, whose onUpdate override in
 * RotationFilterListener forwards each pair to onOrientationChanged unless the new orientation is
 * 9. onOrientationChanged always records lastOrientation, but dispatching and tips happen only
 * while the system auto-rotate setting is on. The lock's click listener is installed with the
 * sensor and cleared with it.
 */
package com.tencent.qqlivebroadcast.business.player.throttle;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.View;

import com.tencent.qqlivebroadcast.business.player.view.PlayerRotationLock;
import com.tencent.qqlivebroadcast.component.encoder.camera.OrientationListener;
import com.tencent.qqlivebroadcast.log.Logger;

public class RotationController {
    private View.OnClickListener clickListener = new ToggleClickListener(this);
    private Context context;
    private Sensor accelerometer;
    private OrientationListener sensorListener;
    private SensorManager sensorManager;
    /**
     * Sits between raw sensor callbacks and onOrientationChanged; package-visible so
     * RotationSensorListener can feed it.
     */
    ThrottledUpdater orientationFilter;
    /**
     * Latest orientation that passed the filter; ToggleClickListener reuses it when the lock
     * control is clicked.
     */
    int lastOrientation;
    private RotationTipCallback callback;
    PlayerRotationLock rotationLock;

    public RotationController(Context context, PlayerRotationLock lock, RotationTipCallback callback) {
        super();
        this.context = context;
        this.rotationLock = lock;
        this.callback = callback;

        this.orientationFilter = new RotationFilterListener(this);
    }

    /**
     * Builds the sensor objects on first use, or again after disableSensorListening has nulled the
     * listener, then registers for accelerometer updates at normal rate.
     */
    public void enableSensorListening() {
        Logger.logInfo("RotationTipController", "addSensorListenerForConcertLive");
        this.rotationLock.setClickListener(this.clickListener);
        if (this.sensorListener == null) {
            this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
            this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            this.sensorListener = new OrientationListener(new RotationSensorListener(this));
        }
        this.sensorManager.registerListener(this.sensorListener, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Unregisters and discards the sensor listener if one exists, then always clears the lock's
     * click handler.
     */
    public void disableSensorListening() {
        if (this.sensorListener != null) {
            this.sensorManager.unregisterListener(this.sensorListener);
            this.sensorListener = null;
        }
        this.rotationLock.setClickListener(null);
    }

    /**
     * Handles one filtered orientation change: it stores the new value, may dispatch it to the
     * callback, and may show the lock tip.
     */
    final void onOrientationChanged(int olderOrientation, int newOrientation) {
        this.lastOrientation = newOrientation;
        // With auto-rotate off, or when olderOrientation is -1, nothing is dispatched.
        if (isAutoRotateEnabled() && olderOrientation != -1) {
            if (this.rotationLock.isRotationLocked()) {
                Logger.logInfo("RotationTipController", "mPlayerRotationLock.getLockedOrientation() = " + this.rotationLock.getCurrentOrientation());
                // While locked, a lock orientation of 1 or a new orientation of 9 dispatches
                // nothing; otherwise only 0 or 8 go through. For example, locked at 0 with new
                // orientation 8 dispatches 8.
                if (this.rotationLock.getCurrentOrientation() == 1
                        || newOrientation == 9) { }
                else if (newOrientation == 0 || newOrientation == 8) {
                    dispatchOrientation(newOrientation);
                }
            } else {
                dispatchOrientation(newOrientation);
            }
        }
        // The tip check still runs when olderOrientation is -1, as long as auto-rotate is on.
        if (isAutoRotateEnabled()) {
            showRotationTip(olderOrientation, newOrientation);
        }
    }

    /**
     * Mode is 0 when there is no callback, and mode 0 never shows a tip, so the callback is
     * non-null at showTip. Any mode other than 0 and 1 behaves like mode 2.
     */
    final void dispatchOrientation(int orientation) {
        int mode = 0;
        if (this.callback != null) {
            mode = this.callback.getTipMode();
        }

        if (mode != 0) {
            if (mode == 1) {
                // Mode 1 only passes landscape orientations on.
                if (!(orientation == 0 || orientation == 8))
                    return;
            } else if (mode == 2) {
                // Mode 2 passes every orientation on.
            }

            this.callback.showTip(orientation);
        }
    }

    /**
     * When the checks allow a tip, showLock is called with the opposite of the current lock state.
     */
    protected void showRotationTip(int olderOrientation, int newOrientation) {
        Logger.logInfo("RotationTipController", "showRotationTip : olderOrientation = " + olderOrientation + " newOrientation = " + newOrientation);
        if (this.needShowRotationTip(olderOrientation, newOrientation)) {
            if (this.rotationLock.isRotationLocked()) {
                this.rotationLock.showLock(false, newOrientation);
            } else {
                this.rotationLock.showLock(true, newOrientation);
            }
        }
    }

    /**
     * Reads the system setting on every call; a missing value counts as off.
     */
    final boolean isAutoRotateEnabled() {
        return Settings.System.getInt(this.context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * Checks run in order and the first match decides. A visible lock control always allows the
     * tip. Otherwise the tip is suppressed by a callback mode other than 2, an unchanged previous
     * orientation while unlocked, a direct 0/8 flip, a previous landscape side followed by the
     * other, or, while locked, a new orientation equal to the locked one.
     */
    private boolean needShowRotationTip(int olderOrientation, int newOrientation) {

        boolean isNeedShowRotationTip = true;
        Logger.logInfo("RotationTipController", "isNeedShowRotationTip : olderOrientation = "
                + olderOrientation + " newOrientation = " + newOrientation);
        Logger.logInfo("RotationTipController", "isNeedShowRotationTip : mPlayerRotationLock.getPreOrientation() = "
                + this.rotationLock.getPreviousOrientation());
        if (this.rotationLock.getVisibility() == View.VISIBLE) {
            isNeedShowRotationTip = true;
        } else {
            // With no callback this check is skipped, and the later checks decide.
            if (this.callback != null && this.callback.getTipMode() != 2) {
                isNeedShowRotationTip = false;
                Logger.logError("RotationTipController", "isNeedShowRotationTip false 0");
            }

            else if (!this.rotationLock.isRotationLocked() && this.rotationLock.getPreviousOrientation() == newOrientation && (olderOrientation != -1)) {
                isNeedShowRotationTip = false;
                Logger.logError("RotationTipController", "isNeedShowRotationTip false 1");
            } else if (olderOrientation == 0 && newOrientation == 8 || olderOrientation == 8 && newOrientation == 0) {
                isNeedShowRotationTip = false;
                Logger.logError("RotationTipController", "isNeedShowRotationTip false 2");
            } else if (!this.rotationLock.isRotationLocked() && this.rotationLock.getPreviousOrientation() == 0 && newOrientation == 8 || this.rotationLock.getPreviousOrientation() == 8 && newOrientation == 0) {
                // By Java precedence this branch covers an unlocked previous 0 followed by new 8,
                // or a previous 8 followed by new 0 whatever the lock state.
                isNeedShowRotationTip = false;
                Logger.logError("RotationTipController", "isNeedShowRotationTip false 3");
            } else if (this.rotationLock.isRotationLocked() && this.rotationLock.getCurrentOrientation() == newOrientation) {
                isNeedShowRotationTip = false;
                Logger.logError("RotationTipController", "isNeedShowRotationTip false 4");
            }
        }
        return isNeedShowRotationTip;
    }

}
