/*
 * Binder interface through which a client gives the push service its pid list and token and adds
 * or removes a PushCallback.
 */
package com.tencent.qqlivebroadcast.push;

import android.os.IInterface;

import java.util.List;

public interface PushServiceInterface extends IInterface {
    void registerCallback(PushCallback pushCallback);

    void setPushList(List<ParcelPidInfo> list);

    void setToken(String token);

    void unregisterCallback(PushCallback pushCallback);
}
