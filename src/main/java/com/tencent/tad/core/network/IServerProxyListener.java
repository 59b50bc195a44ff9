/*
 * Receives the outcome of each AbstractServerProxy job; the proxy calls one of
 * transactionFinished, transactionError or networkError per finished job.
 */
package com.tencent.tad.core.network;

public interface IServerProxyListener {
    public void transactionFinished(AbstractServerProxy proxy, String jobId);

    public void transactionError(AbstractServerProxy proxy);

    public void updateTransactionStatus(AbstractServerProxy proxy, byte status);

    public void networkError(AbstractServerProxy proxy, byte status, String jobId);

    public boolean isAllowNetworkRequest(AbstractServerProxy proxy);
}
