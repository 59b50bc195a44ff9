/*
 * Receives a task's string result and a separate finish signal.
 */
package com.tencent.qqlivebroadcast.base;

public interface TaskCallback {
    void onResult(String result);
    void onFinish();
}
