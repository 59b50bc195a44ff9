/*
 * Callback invoked when a data model finishes a load.
 */
package com.tencent.qqlivebroadcast.component.model.pagination;

public interface LoadFinishListener {
    void onLoadFinish(BaseDataModel model, int errCode, boolean isRefresh, boolean hasMore);
}
