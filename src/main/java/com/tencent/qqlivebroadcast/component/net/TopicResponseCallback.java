/*
 * Completes a jceRequests message sent out by TopicDispatcher. A zero error code turns the
 * JceStruct response into JSON with Gson, then into a map. That map is passed to the original
 * message before the ReplySink is told. Any other code, or an IOException during conversion, gives
 * the message "fail".
 */
package com.tencent.qqlivebroadcast.component.net;

import com.goodow.realtime.channel.ChannelMessage;
import com.google.gson.Gson;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

import java.io.IOException;
import java.util.Map;

final class TopicResponseCallback implements JceResultCallback {

    final ChannelMessage request;
    final ReplySink replyListener;

    TopicResponseCallback(ChannelMessage msg, ReplySink replier) {
        this.request = msg;
        this.replyListener = replier;
    }

    @Override
    public void onJceResult(int seqNo, int errCode, JceStruct request, JceStruct response) {
        Logger.logDebug("BusManager", "errorCode" + errCode);
        if (0 == errCode) {
            String responseText = new Gson().toJson(response);
            try {
                Map<String, Object> responseMap = com.goodow.realtime.android.a.a.c.a(responseText);
                Logger.logDebug("BusManager", "responseText" + responseText);
                this.request.a(responseMap);
                this.replyListener.onResponse(responseText, response);
            } catch (IOException e) {
                this.request.a("fail");
            }
        } else {
            this.request.a("fail");
        }
    }
}
