/*
 * Listens only for the close-system-dialogs action and calls onSystemDialogsClosed for every such
 * action, whatever its reason extra says.
 */
package com.tencent.qqlivebroadcast.component.broadcast;

import android.content.IntentFilter;
import android.text.TextUtils;

public abstract class HomeKeyReceiver extends EventReceiver {
    String reasonKey = "reason";
    String homeKeyValue = "homekey";
    String recentAppsValue = "recentapps";

    public abstract void onSystemDialogsClosed();

    @Override
    public final void onEvent(String action) {
        if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            onSystemDialogsClosed();
            // Precondition: setIntent must have stored the delivering Intent before onEvent runs,
            // since the reason is read from this.intent.
            String reason = this.intent.getStringExtra(this.reasonKey);
            if (TextUtils.equals(reason, this.homeKeyValue)) {
            } else if (TextUtils.equals(reason, this.recentAppsValue)) {
            }
        }
    }

    @Override
    protected final IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        return filter;
    }
}
