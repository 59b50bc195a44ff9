package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;

import java.util.List;

/**
 * 消息列表回调函数
 */
public interface MsgListCallback {

    /**
     * 返回消息记录列表
     * @param messages 消息列表
     */
    void onRecords(List<Message2> messages);
}
