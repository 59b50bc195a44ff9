/*
 * Builds a retry request whose result listener and finish listener both write into one list. It
 * marks the request canceled and then runs the worker's timer task directly on the test thread, so
 * no timer has to fire. The empty list and the null timer show what the task does with a canceled
 * request: it reports no result, no done and no cancel, and it clears the worker's timer.
 */
package com.tencent.qqlivebroadcast.component.reqretry.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.reqretry.RetryFinishListener;
import com.tencent.qqlivebroadcast.component.reqretry.RetryRequest;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class RetryOnNoRspWorkerTest {

    @Test
    public void aCanceledRequestIsNeitherReportedNorRetriedByItsTimer() {
        // One log is shared by the result, done and cancel callbacks, so a single equality check
        // covers all three.
        final List<String> reports = new ArrayList<String>();
        JceResultCallback listener = new JceResultCallback() {
            @Override
            public void onJceResult(int reqId, int code, JceStruct req, JceStruct rsp) {
                reports.add("result " + code);
            }
        };
        RetryRequest request = new RetryRequest();
        request.reqId = 5;
        request.retryTimes = 1;
        request.curTimes = 1;
        // The request holds its listener only through a WeakReference.
        request.protocolListenerRef = new WeakReference<JceResultCallback>(listener);
        RetryOnNoRspWorker worker = new RetryOnNoRspWorker(request, new RetryFinishListener() {
            @Override
            public void onRequestDone(int reqId) {
                reports.add("done " + reqId);
            }

            @Override
            public void onRequestCancel(int reqId) {
                reports.add("cancel " + reqId);
            }
        });
        // A live Timer is set first, so the later null check shows that the task itself cleared
        // it.
        worker.timer = new Timer();
        request.canceled = true;

        // The task runs synchronously here, so the assertions see its full effect at once.
        new RetryTimerTask(worker).run();

        assertEquals(new ArrayList<String>(), reports);
        assertNull(worker.timer);
    }
}
