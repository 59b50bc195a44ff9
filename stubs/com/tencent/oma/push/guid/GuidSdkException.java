package com.tencent.oma.push.guid;

/**
 * Stand-in for the GUID push client (not served): a failed GUID call.
 */
public class GuidSdkException extends Exception {
    public GuidSdkException(String message) {
        super(message);
    }
}
