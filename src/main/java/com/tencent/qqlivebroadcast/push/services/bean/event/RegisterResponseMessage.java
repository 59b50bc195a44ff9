/*
 * Turns a received event body into a register-response packet. parse decodes the bytes of msgData
 * as a PushRegisterResponse and pairs it with the event header that has already been read. The
 * private constructor leaves parse as the only way to build one, so response and header are set
 * together.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqlivebroadcast.push.services.bean.common.PushRegisterResponse;

import java.nio.ByteBuffer;

public class RegisterResponseMessage extends Packet {
    private PushRegisterResponse response = null;

    private RegisterResponseMessage() {}

    public static RegisterResponseMessage parse(EventHeader eventHeader, ByteBuffer msgData) {
        JceInputStream jis = new JceInputStream(msgData);
        PushRegisterResponse response = new PushRegisterResponse();
        response.readFrom(jis);
        RegisterResponseMessage responseMessage = new RegisterResponseMessage();
        responseMessage.response = response;
        responseMessage.header = eventHeader;
        return responseMessage;
    }
}
