/*
 * Click handler for the rotation-lock control. When locked it calls showLock(false) at the last
 * orientation; when unlocked it first dispatches that orientation if auto-rotate is on, then calls
 * showLock(true).
 */
package com.tencent.qqlivebroadcast.business.player.throttle;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final RotationController controller;

    ToggleClickListener(RotationController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.rotationLock.isRotationLocked()) {
            controller.rotationLock.showLock(false, controller.lastOrientation);
        } else {
            if (controller.isAutoRotateEnabled()) {
                controller.dispatchOrientation(controller.lastOrientation);
            }
            controller.rotationLock.showLock(true, controller.lastOrientation);
        }
    }
}
