package com.tencent.common.net;

/**
 * Pairs a running task with the callback that should receive its result.
 */
public class NetTaskHolder {
	public ResponseCallback callback;
	public HttpNetTask task;
}
