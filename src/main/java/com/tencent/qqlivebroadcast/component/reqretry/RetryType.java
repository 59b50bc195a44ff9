/*
 * Selects which worker RetryCenter builds for a request.
 */
package com.tencent.qqlivebroadcast.component.reqretry;

public enum RetryType {
    /**
     * 上次请求失败时重发
     */
    RetryOnLastRequestFailed,

    /**
     * 服务器无响应时按固定时间间隔重发
     */
    RetryOnServerNoResponse
}
