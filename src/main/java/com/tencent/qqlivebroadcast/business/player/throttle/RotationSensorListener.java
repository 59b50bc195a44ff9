/*
 * Callback given to OrientationListener. It logs each raw pair, ignores the third argument, and
 * sends the orientations to the controller's orientationFilter instead of the controller, so every
 * reading passes through the filter first.
 */
package com.tencent.qqlivebroadcast.business.player.throttle;

import com.tencent.qqlivebroadcast.component.encoder.camera.OrientationCallback;
import com.tencent.qqlivebroadcast.log.Logger;

class RotationSensorListener implements OrientationCallback {
    final RotationController controller;

    RotationSensorListener(RotationController controller) {
        this.controller = controller;
    }

    @Override
    public void onOrientationChanged(int olderOrientation, int newOrientation, int extra) {
        Logger.logInfo("RotationTipController", "onOrientationChanged : olderOrientation = " + olderOrientation + "  newOrientation = " + newOrientation);
        this.controller.orientationFilter.requestUpdate(olderOrientation, newOrientation);
    }
}
