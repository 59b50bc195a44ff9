package com.tencent.omgid.event;

import android.content.Context;

import com.tencent.omgid.data.OmgIdHolder;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.utils.OmgHelper;

/**
 * An SDK error, with the ids held when it happened.
 */
public class ErrorEvent {
    final Context context;
    final IllegalParamException exception;
    final OmgIdHolder holder;

    public ErrorEvent(Context context, IllegalParamException exception, OmgIdHolder holder) {
        this.context = context;
        this.exception = exception;
        this.holder = holder;
    }

    /**
     * Goes to the SDK error log and from there to the app's log callback.
     */
    void dispatch() {
        OmgHelper.logErr(exception);
    }
}
