package com.tencent.tads.http;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utils.TadUtil;

/**
 * Told how a TadHttpRequest ended: the body of a 200 answer, or a failure. The time from the
 * request's start (startTag) to its answer is reported as a network cost of the source named by
 * setAdtyString.
 */
public abstract class TadRequestListener {
    /** When TadHttpService started the request, in milliseconds. */
    protected long startTag = System.currentTimeMillis();
    private String adtyString = "lview";

    public void setAdtyString(String adtyString) {
        this.adtyString = adtyString;
    }

    public void onReceived(String response) {
        SLog.d("TadRequestListener", "received " + (response == null ? 0 : response.length()) + " chars");
        onReceived(System.currentTimeMillis() - startTag);
    }

    /** Reports the request's cost in milliseconds. */
    public void onReceived(long elapseTime) {
        TadPing.recordDp3NetItem(adtyString, TadUtil.getNetStatus(), elapseTime);
    }

    public void onFailed() {
        SLog.d("TadRequestListener", "request failed");
    }
}
