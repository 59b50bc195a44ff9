package com.tencent.odk.client.service.dispatch;

/**
 * 网络变化接口
 */
public interface NetworkChangeListener {

    /**
     * 网络状态变化监听
     */
    void onNetworkChanged(int oldType, int newType);
}
