/*
 * Pairs a NetworkTask with the session callback awaiting its result.
 */
package com.tencent.qqlivebroadcast.net.net;

public class TaskRecord {
    public JceResultCallback session;
    public NetworkTask task;

}
