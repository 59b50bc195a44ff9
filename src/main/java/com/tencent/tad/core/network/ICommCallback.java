/*
 * Callback contract between a running request job and its owner, with the status codes and the
 * response object passed to each call. RequestJob creates the response with status NO_DATA and
 * sets SUCCESS only after a 200 reply is read. It then calls networkFinished or networkError to
 * match.
 */
package com.tencent.tad.core.network;

import java.util.Hashtable;

public interface ICommCallback {
    public static final byte RESPONSE_ERROR = 3;
    public static final byte TIMEOUT = 2;
    public static final byte PROGRESS_INIT = 0;
    public static final byte NO_DATA = 1;
    public static final byte EXCEPTION_RECEIVE = 13;
    public static final byte EXCEPTION_PARSE = 14;
    public static final byte EXCEPTION_SEND = 12;
    /**
     * SUCCESS and PROGRESS_INIT share the value 0, but they apply to the separate status and
     * progress fields.
     */
    public static final byte SUCCESS = 0;

    public void networkFinished(CommResponse response);

    public void networkError(CommResponse response);

    public boolean isAllowNetworkRequest(CommResponse response);

    public void updateProgress(CommResponse response);

    public void handleChild(CommResponse response);

    public enum MODE {
        NONE,
        READ,
        WRITE,
        READ_WRITE;

    }

    @SuppressWarnings("rawtypes")
    public class CommResponse {
        public String jobId;
        public String errorMessage;
        public byte status;
        public byte progress;
        public byte[] responseData;
        public byte[] requestData;
        public boolean isCanceled;
        public Hashtable responseHeasers;
        public long pendingCostTime;
        public long executeCostTime;
        public Throwable exception;

        public CommResponse(String jobId, byte status) {
            this.jobId = jobId;
            this.status = status;
        }
    }
}
