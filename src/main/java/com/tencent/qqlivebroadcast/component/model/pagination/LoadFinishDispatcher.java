/*
 * Replays the result stored in a LoadFinishTask to each listener it is applied to, reading every
 * value from that task.
 */
package com.tencent.qqlivebroadcast.component.model.pagination;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class LoadFinishDispatcher implements ItemCallback<LoadFinishListener> {
    final LoadFinishTask task;

    LoadFinishDispatcher(LoadFinishTask task) {
        this.task = task;
    }

    @Override
    public void onItem(LoadFinishListener listener) {
        listener.onLoadFinish(task.model, task.errCode, task.isRefresh, task.hasMore);
    }
}
