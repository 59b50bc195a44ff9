package com.tencent.beacon.event;

import android.content.Context;

/**
 * Stand-in for the Beacon statistics SDK (not served): there is no report server here, so
 * starting it does nothing.
 */
public final class UserAction {
    private UserAction() {
    }

    public static void initUserAction(Context context) {
    }
}
