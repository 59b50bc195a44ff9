/*
 * Base for event handlers: subclasses give the action filter and handle each action name, reading
 * extras from the Intent stored by setIntent.
 */
package com.tencent.qqlivebroadcast.component.broadcast;

import android.content.Intent;
import android.content.IntentFilter;

public abstract class EventReceiver {
    protected Intent intent;

    protected abstract IntentFilter createFilter();

    protected abstract void onEvent(String action);

    protected final void setIntent(Intent intent) {
        this.intent = intent;
    }
}
