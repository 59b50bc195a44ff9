/*
 * Callback told whether a ReportTask's log upload succeeded or failed.
 */
package com.tencent.qqlivebroadcast.component.log;

public interface ReportListener {
    void onFailure();

    void onSuccess();
}
