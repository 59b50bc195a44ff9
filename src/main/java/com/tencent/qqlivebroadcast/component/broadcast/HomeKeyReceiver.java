package com.tencent.qqlivebroadcast.component.broadcast;

import android.content.Intent;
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
            Intent intent2 = this.intent;
            onSystemDialogsClosed();
            String reason = this.intent.getStringExtra(this.reasonKey);
            if (TextUtils.equals(reason, this.homeKeyValue)) {
                Intent intent3 = this.intent;
            } else if (TextUtils.equals(reason, this.recentAppsValue)) {
                Intent intent4 = this.intent;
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
