/*
 * Single-method callback that ListenerManager.dispatch calls once for each live listener.
 */
package com.tencent.qqlivebroadcast.util;

public interface ItemCallback<T> {
    void onItem(T t);
}
