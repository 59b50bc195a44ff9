/*
 * Lifecycle callbacks from a collector, each keyed by its id: open outcome, start failure, read
 * errors, bytes read, and stop.
 */
package com.tencent.livedevicedetector.interfaces;

/**
 * 声音的数据结果回调类。
 */
public interface IOpenListener {
    public void onOpened(int codecId);
    public void onOpenFailed(int collectorId, String msg);
    public void onStartFailed(int collectorId, String msg);
    public void onReadError(int collectorId);
    public void onStopped(int collectorId, boolean isManual);
    void onDataRead(int codecId, int length);
}
