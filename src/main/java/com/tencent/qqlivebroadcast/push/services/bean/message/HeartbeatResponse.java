/*
 * A heartbeat reply message that adds only a fixed serialization id to BasePushMessage.
 */
package com.tencent.qqlivebroadcast.push.services.bean.message;

/**
 * 心跳响应消息
 *
 */
public class HeartbeatResponse extends BasePushMessage {

    private static final long serialVersionUID = 1624609498321932503L;

}
