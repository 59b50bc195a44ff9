/*
 * Checked on a sidebar toggle: when isActive returns true, dismiss runs in place of the hide
 * event.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

public interface SidebarVisibilityCallback {
    boolean isActive();

    void dismiss();
}
