/*
 * Performs one send attempt for a PingEvent on a pool thread and reports the outcome to
 * PingHandler by message, so the handler's list changes only on its own thread.
 */
package com.tencent.tads.report;

import android.text.TextUtils;

import com.tencent.tads.cache.TadStat;
import com.tencent.tads.utils.TadHttpUtils;
import com.tencent.tads.utils.TadUtil;

class PingSendRunnable implements Runnable {

    private PingEvent pingEvent;

    public PingSendRunnable(PingEvent pingEvent) {
        this.pingEvent = pingEvent;
    }

    @Override
    public void run() {
        if (pingEvent == null) {
            return;
        }
        // An offline attempt is not counted as a failure; the event is requeued unchanged.
        if (!TadUtil.isNetworkAvaiable()) {
            PingHandler.get().obtainMessage(PingHandler.MSG_ADD, pingEvent).sendToTarget();
            return;
        }
        boolean success;
        if (TextUtils.isEmpty(pingEvent.body)) {
            String url = pingEvent.url;
            // The suffix goes on a local copy, so the stored url never grows. For example,
            // failedCount 2 sends "...&rt=2".
            if(pingEvent.isInner && pingEvent.failedCount>0) {
                url = url + "&rt=" + pingEvent.failedCount;
            }
            success = TadHttpUtils.ping(url);
        } else {
            String body = pingEvent.body;
            if(pingEvent.isInner && pingEvent.failedCount>0) {
                body = body + "&rt=" + pingEvent.failedCount;
            }
            success = TadHttpUtils.ping(pingEvent.url, "POST", body, pingEvent.useGzip);
        }
        // 如果失败，重试
        if (!success) {
            pingEvent.failedCount += 1;
            // 最多重试5次，如果还是失败，就真的失败了
            if (pingEvent.failedCount < 5) {
                PingHandler.get().obtainMessage(PingHandler.MSG_ADD, pingEvent).sendToTarget();
            }
        } else {
            if(TextUtils.isEmpty(pingEvent.oid)) {
                return;
            }
            TadStat.getInstance().setAdPingedTimes(pingEvent.oid);
        }
    }
}
