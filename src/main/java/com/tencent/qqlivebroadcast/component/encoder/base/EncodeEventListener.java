/*
 * Callback through which AVEncoder delivers typed encode events with text and a payload.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

/**
 * 编码事件的回调接口，状态，速度等
 */
public interface EncodeEventListener {
    void onEvent(int type, int subType, String desc, String datetime, Object extra);
}
