/*
 * Binder interface the push service calls to have a client show a message for a pid entry.
 */
package com.tencent.qqlivebroadcast.push;

import android.os.IInterface;

public interface PushCallback extends IInterface {
    void showPushMessage(String message, ParcelPidInfo parcelPidInfo);
}
