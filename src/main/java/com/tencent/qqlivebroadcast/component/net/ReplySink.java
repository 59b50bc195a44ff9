package com.tencent.qqlivebroadcast.component.net;

import com.qq.taf.jce.JceStruct;

/**
 * 从jceRequests/方式收到请求并且成功完成请求时的回调接口
 *
 */
public interface ReplySink {

    /**
     * 回调请求
     *
     * @param dataResponse 后台返回jce
     */
    void onResponse(String responseText, JceStruct dataResponse);

    void onAction(String action);
}
