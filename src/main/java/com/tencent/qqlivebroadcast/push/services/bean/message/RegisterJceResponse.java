/*
 * Holds the server's reply to a registration and uses the same command, 0x0701, as
 * RegisterJceRequest.
 */
package com.tencent.qqlivebroadcast.push.services.bean.message;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqlivebroadcast.push.services.bean.common.PushRegisterResponse;

/**
 *  注册响应消息
 *  
 */
public class RegisterJceResponse extends BasePushMessage {

    private PushRegisterResponse response;

    public RegisterJceResponse() {
        command = (short) 0x0701;
    }

    /** Decodes the frame's body, the server's PushRegisterResponse, whose status getStatus gives. */
    public void readBody(byte[] body) {
        response = new PushRegisterResponse();
        response.readFrom(new JceInputStream(body));
    }

    public int getStatus() {
        // -1 means readBody has not run yet; after it runs, the decoded status is returned.
        return response != null ? response.status : -1;
    }
}
