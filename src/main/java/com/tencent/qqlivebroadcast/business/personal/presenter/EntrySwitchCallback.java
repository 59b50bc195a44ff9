/*
 * Receives the outcome of an entry switch request as a success flag and message.
 */
package com.tencent.qqlivebroadcast.business.personal.presenter;

public interface EntrySwitchCallback {
    void onResult(Boolean success, String message);
}
