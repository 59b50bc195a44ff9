package com.tencent.omgid;

import com.tencent.omgid.event.ResultCallback;

/**
 * get Omgid 任务回调类
 */
class OmgIdResultListener implements ResultCallback {
    final OmgIdManager owner;

    OmgIdResultListener(OmgIdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success) {
        // Forwards every fetch result to the manager that created this listener.
        owner.onResult(success);
    }
}
