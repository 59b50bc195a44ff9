/*
 * Applies one sidebar event on the handler's thread. Depending on the event type, it toggles the
 * sidebar, shows or hides it, or enables or disables the toggle.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView.ShowType;
import com.tencent.qqlivebroadcast.log.Logger;

class SidebarEventRunnable implements Runnable {
    SidebarEventRunnable(final ClickNavigableSidebarController sidebar, final Event event) {
        this.sidebar = sidebar;
        this.event = event;
    }

    @Override
    public void run() {
        switch (event.getType()) {

        // Acts only with a sink, an enabled controller and a visible view. An active callback is
        // dismissed instead of emitting 10006 with ShowType.Nothing.
        case 10005:
            if (sidebar.eventListener != null && sidebar.controllerEnabled
                    && sidebar.view.getVisibility() == View.VISIBLE) {

                if (sidebar.callback != null) {
                    if (sidebar.callback.isActive()) {
                        sidebar.callback.dismiss();
                    } else {
                        sidebar.eventListener
                                .consume(Event.create(10006, ShowType.Nothing));
                    }
                } else {
                    sidebar.eventListener
                            .consume(Event.create(10006, ShowType.Nothing));
                }

            }

            break;
        case 10006: {
            // The payload must be a ShowType. The sidebar shows only when it equals its own
            // showType, so a ShowType.Nothing payload hides any sidebar whose showType differs.
            ShowType type = (ShowType) event.getPayload();
            Logger.logDebug("ClickNavigateblePlayerSiderbarController",
                    "onEvent mIsShown Event.UIEvent.CONTROLLER_SHOW mShowType=" + sidebar.showType.name()
                    + " showType = " + type);
            if (type == sidebar.showType) {
                sidebar.show();
            } else {
                sidebar.hide();
            }
            break;
        }

        case 10007: {
            Logger.logDebug("ClickNavigateblePlayerSiderbarController",
                    "onEvent mIsShown Event.UIEvent.CONTROLLER_HIDE mShowType= " + sidebar.showType.name());
            sidebar.hide();
            break;
        }

        // 10026 and 10027 gate only the toggle case; show and hide events still apply while the
        // controller is disabled.
        case 10026: {
            sidebar.controllerEnabled = false;
            break;
        }

        case 10027:
            sidebar.controllerEnabled = true;
            break;

        default:
            break;
        }
    }
    final ClickNavigableSidebarController sidebar;
    final Event event;
}
