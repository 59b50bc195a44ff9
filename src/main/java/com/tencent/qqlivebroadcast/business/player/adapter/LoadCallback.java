/*
 * Receives CidListLoadMoreAdapter load results: the selected row and scroll hints on success, or
 * an error code, which is 0 when a first page came back empty.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

/**
 * 加载回调
 */
public interface LoadCallback {
    void onLoadSuccess(int selectedIdx, boolean isFirstPageRequest, boolean isShouldSCroll, int downToUp);

    void onLoadError(int errCode);
}
