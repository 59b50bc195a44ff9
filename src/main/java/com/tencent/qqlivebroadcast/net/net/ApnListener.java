package com.tencent.qqlivebroadcast.net.net;

/**
 * 网络状态改变监听接口
 */
public interface ApnListener {

    /**
     * 连接通知
     *
     * @param current 当前 APN 类型
     */
    void onConnected2(APN current);

    /**
     * APN 切换通知
     *
     * @param last     上一次 APN 类型
     * @param current2 当前 APN 类型
     */
    void onChanged(APN last, APN current2);

    /**
     * 断开连接通知
     *
     * @param last 上一次 APN 类型
     */
    void onDisconnected2(APN last);

}
