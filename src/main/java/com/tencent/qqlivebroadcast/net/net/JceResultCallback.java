package com.tencent.qqlivebroadcast.net.net;

import com.qq.taf.jce.JceStruct;

/**
 * 业务回调接口，在完成一次请求任务之后回调
 * 
 */
public interface JceResultCallback {
    /**
     * 完成本次网络请求任务之后的回调
     * 
     * @param resultCode 执行请求操作后的结果
     * @param request 本次请求的jcestruct
     * @param response response的JceStruct
     */
    public void onJceResult(int resultCode, int errorCodeFromRemote, JceStruct request,
            JceStruct response);
}
