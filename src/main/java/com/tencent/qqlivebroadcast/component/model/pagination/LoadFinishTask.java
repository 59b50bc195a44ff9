/*
 * Runnable that BaseDataModel.postLoadFinish posts to the main looper. When it runs, it dispatches
 * a LoadFinishDispatcher over the owner's listeners, so each listener receives this task's result
 * on the main thread.
 */
package com.tencent.qqlivebroadcast.component.model.pagination;

class LoadFinishTask implements Runnable {
    final BaseDataModel owner;
    final BaseDataModel model;
    final int errCode;
    final boolean isRefresh;
    final boolean hasMore;

    LoadFinishTask(BaseDataModel owner, BaseDataModel model, int errCode, boolean isRefresh,
            boolean hasMore) {
        this.owner = owner;
        this.model = model;
        this.errCode = errCode;
        this.isRefresh = isRefresh;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        owner.listeners.dispatch(new LoadFinishDispatcher(this));
    }
}
