/*
 * Carries one load result and replays it to each listener handed to onItem.
 * BaseDataModel.notifyLoadFinish dispatches it over its listeners on the calling thread, unlike
 * the posted LoadFinishTask path.
 */
package com.tencent.qqlivebroadcast.component.model.pagination;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class LoadFinishNotifier implements ItemCallback<LoadFinishListener> {
    final BaseDataModel owner;
    final BaseDataModel model;
    final int errCode;
    final boolean isRefresh;
    final boolean hasMore;

    LoadFinishNotifier(BaseDataModel owner, BaseDataModel model, int errCode, boolean isRefresh,
            boolean hasMore) {
        this.owner = owner;
        this.model = model;
        this.errCode = errCode;
        this.isRefresh = isRefresh;
        this.hasMore = hasMore;
    }

    @Override
    public void onItem(LoadFinishListener listener) {
        listener.onLoadFinish(model, errCode, isRefresh, hasMore);
    }
}
