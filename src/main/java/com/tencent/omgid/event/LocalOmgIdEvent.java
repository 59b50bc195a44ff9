package com.tencent.omgid.event;

import android.content.Context;

import com.tencent.omgid.data.OmgIdHolder;
import com.tencent.omgid.util.OmgLog;

/**
 * The ids found in storage at start, or null when there were none.
 */
public class LocalOmgIdEvent {
    final Context context;
    final OmgIdHolder holder;

    public LocalOmgIdEvent(Context context, OmgIdHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    void dispatch() {
        OmgLog.info("local omgid " + (holder == null ? "none" : holder.toString()));
    }
}
