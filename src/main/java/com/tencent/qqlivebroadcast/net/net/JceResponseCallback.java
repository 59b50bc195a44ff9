package com.tencent.qqlivebroadcast.net.net;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;

/**
 * Unlike JceResultCallback, this also receives the task, the response head and two timing values.
 */
public interface JceResponseCallback {
    /**
     * 完成本次网络请求任务之后的回调
     * 
     * @param networkTask 请求任务
     * @param resultCode 执行请求操作后的结果
     * @param request 本次请求的jcestruct
     * @param rspState 本次回包的头部
     * @param response response的JceStruct
     */
    public void onJceResponse(NetworkTask networkTask, int resultCode, int transCostTime,
            JceStruct request, ResponseHead rspState, JceStruct response, long costTimeMs);
}
