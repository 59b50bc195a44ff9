/*
 * Callback that PeriodicNotifier invokes once per interval on the main thread.
 */
package com.tencent.qqlivebroadcast.business.live;

public interface Tickable {
    /**
     * Callers in this package discard the returned value.
     */
    boolean tick();
}
