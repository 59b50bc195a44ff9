package com.tencent.common.net;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;

/**
 * ProtocolManager removes its pending entry by reqId in this method, so each reqId should be
 * reported once; a second report for it is ignored.
 */
public interface NetTaskListener {
    /**
     * @param task
     * @param reqId
     * @param errCode
     * @param cmdRequest 协议请求包
     * @param responseHead 返回的应答Copmmnd包头
     * @param response 返回的data部分转换为对应应答包
     */
    void onNetworkFinish(HttpNetTask task, int reqId, int errCode, JceStruct cmdRequest,
                         ResponseHead responseHead, JceStruct response);
}
