package com.tencent.omgid.event;

import android.content.Context;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.ServiceRunnable;

/**
 * Fetches the ids from the server through ServiceRunnable and reports whether that succeeded.
 */
public class OmgIdFetchTask implements Runnable {
    private final Context context;
    private final int type;
    private final ResultCallback callback;

    /**
     * params is not sent; the request carries the stored ids and the environment.
     */
    public OmgIdFetchTask(Context context, int type, String params, ResultCallback callback) {
        this.context = context;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        OMGIDSdk.addPendingResult(callback);
        new ServiceRunnable(context, type).run();
        // A run that never reached the server, such as a wrong type, still reports a failure.
        if (OMGIDSdk.removePendingResult(callback)) {
            callback.onResult(false);
        }
    }
}
