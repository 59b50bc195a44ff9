package com.tencent.qqlivebroadcast.base;

/**
 * 网络状态变化监听
 */
public interface NetworkChangeListener {
    /**
     * 网络连接变化回调
     * @param type 连接类型
     */
    void onNetworkChanged(String type);

    /**
     * 网络类型未知
     */
    void onNetworkUnknown();

}
