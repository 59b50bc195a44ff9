/*
 * Action names that select the configured request URL in AbstractServerProxy.
 */
package com.tencent.tad.core.network;

public interface IServerProxyConstants {
    public static final String ACT_DSR_AUTH = "dsrAuth";
    public static final String ACT_DSR = "dsr";
}
