/*
 * Adds the onAutoRefresh callback to the IONAView contract.
 */
package com.tencent.qqlivebroadcast.liveview;

public interface IAutoRefreshONAView extends IONAView {
    /**
     * 自动刷新
     */
    void onAutoRefresh();
}
