package com.tencent.qqlivebroadcast.main;

/**
 * home activity 监听事件
 */
public interface HomeEventListener {
    /**
     * 开始开播
     */
    void onStartLive();

    /**
     * 停止开播
     */
    void onStopLive();
}
