/*
 * Override of the filter's update hook. It logs each pair and forwards it to
 * RotationController.onOrientationChanged unless the new orientation is 9, so 9 never changes
 * lastOrientation, dispatch or tips.
 */
package com.tencent.qqlivebroadcast.business.player.throttle;

import com.tencent.qqlivebroadcast.log.Logger;

class RotationFilterListener extends ThrottledUpdater {
    final RotationController controller;

    RotationFilterListener(RotationController controller) {
        super(controller);
        this.controller = controller;
    }

    @Override
    void onUpdate(int olderOrientation, int newOrientation) {
        Logger.logInfo("RotationTipController", "onOrientationChangedFiltered: olderOrientation = " + olderOrientation + "  newOrientation = " + newOrientation);
        if (newOrientation != 9) {
            this.controller.onOrientationChanged(olderOrientation, newOrientation);
        }
    }
}
