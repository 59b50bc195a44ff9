package com.tencent.stat.lifecycle;

import android.app.Application;

/**
 * The callback that MtaActivityLifeCycle hands to the compat dex, which registers it with the
 * application.
 */
public interface MtaActivityLifecycleCallback extends Application.ActivityLifecycleCallbacks {
}
