/*
 * Mutable state of one retried request, shared between RetryCenter and its worker.
 */
package com.tencent.qqlivebroadcast.component.reqretry;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

import java.lang.ref.WeakReference;

public class RetryRequest {

    public RetryType type;
    public JceStruct request;
    /**
     * Comes from RequestIdGenerator and is the key into RetryCenter's pending map.
     */
    public int reqId;// 请求包id
    public int retryTimes; // 总重发次数
    /**
     * Starts at 0 in both send methods; retryTimes is the upper bound it is compared against.
     */
    public int curTimes; // 当前重发次数
    /**
     * Only set by the interval method; the failure path leaves it at 0.
     */
    public long retryInterval; // 请求时间间隔
    public boolean reuseSeq;// 沿用老的序列号
    /**
     * Both flags start false and are not set by RetryCenter itself.
     */
    public boolean success; // 请求成功
    public boolean canceled; // 是否已经被取消
    public WeakReference<RetryCallback> retryCallbackRef; // 重发请求回调
    public WeakReference<JceResultCallback> protocolListenerRef; // 协议层结果监听


    /**
     * Log format labels the two callback refs as lisRetryRef and lisProtocolRef, not by their
     * field names, which matters when searching logs.
     */
    @Override
    public String toString() {
        return "RetryRequest{" +
                "type=" + type +
                ", request=" + request +
                ", reqId=" + reqId +
                ", retryTimes=" + retryTimes +
                ", curTimes=" + curTimes +
                ", retryInterval=" + retryInterval +
                ", reuseSeq=" + reuseSeq +
                ", success=" + success +
                ", canceled=" + canceled +
                ", lisRetryRef=" + retryCallbackRef +
                ", lisProtocolRef=" + protocolListenerRef +
                '}';
    }
}
