/*
 * Process-wide singleton that wraps a request in a RequestJob and runs it on a thread pool,
 * returning the job id at once; results arrive later through the callback on a pool thread.
 */
package com.tencent.tad.core.network;

import com.tencent.tad.core.IJob;
import com.tencent.tad.core.ThreadManger;

import java.util.Hashtable;
import java.util.concurrent.ThreadPoolExecutor;

public class CommManager {
    private static CommManager commManager = new CommManager();
    ThreadPoolExecutor threadPool = ThreadManger.getPool(0);

    public static CommManager getInstance() {
        return commManager;
    }

    public String sendData(String jobId, Host host, ICommCallback.MODE mode, byte[] data, int repeatCount, int timeout, Hashtable requestHeaders, Hashtable inReqestHeaders, ICommCallback call, ICommStreamHandler streamHandler) {
        // Ids are the given prefix, or comm_, plus the current milliseconds; for example, prefix
        // dsr at 1000 ms gives dsr_1000, and two calls with the same prefix in one millisecond get
        // the same id.
        if (jobId == null || jobId.length() == 0) {
            jobId = "comm_" + System.currentTimeMillis();
        } else if (jobId.length() > 0) {
            jobId = String.valueOf(jobId) + "_" + System.currentTimeMillis();
        }
        RequestJob job = new RequestJob(jobId, host, mode, data, requestHeaders, null, repeatCount, timeout, call, streamHandler);
        this.addJob(job);
        return job.requestId;
    }

    private void addJob(RequestJob job) {
        this.threadPool.execute(new RequestRunnable(job));
    }

    private CommManager() {
    }

    class RequestRunnable
    implements Runnable {
        private IJob job;

        RequestRunnable(IJob job) {
            this.job = job;
        }

        @Override
        public void run() {
            this.job.execute(1);
        }
    }
}
