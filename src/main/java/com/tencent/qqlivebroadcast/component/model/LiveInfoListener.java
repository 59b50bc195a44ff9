/*
 * Receives the outcome of LiveInfoModel's server calls on the main thread.
 */
package com.tencent.qqlivebroadcast.component.model;

public interface LiveInfoListener {
    void onLiveInfoResult(int type, int errorCode, String action, String message);
}
