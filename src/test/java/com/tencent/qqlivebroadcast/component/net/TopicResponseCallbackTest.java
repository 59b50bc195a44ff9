/*
 * Checks how TopicResponseCallback answers a channel request from a JCE result. The answer goes
 * back through the request's ChannelHandler: a map of the response's fields on success, the string
 * "fail" otherwise. The sink gets a JSON text only on success. Reply is a JceStruct with two
 * fields and empty wire methods, so only its field values matter.
 */
package com.tencent.qqlivebroadcast.component.net;

import static org.junit.Assert.assertEquals;

import com.goodow.realtime.channel.ChannelHandler;
import com.goodow.realtime.channel.ChannelMessage;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopicResponseCallbackTest {

    static class Reply extends JceStruct {
        int errCode = 0;
        String name = "live";

        @Override
        public void writeTo(JceOutputStream os) {
        }

        @Override
        public void readFrom(JceInputStream is) {
        }
    }

    final List<Object> replies = new ArrayList<Object>();
    final List<String> sinkTexts = new ArrayList<String>();

    /**
     * Each call makes a new request and callback, but all of them write into the shared replies
     * and sinkTexts lists, in the order the callbacks run.
     */
    private TopicResponseCallback callbackFor() {
        ChannelHandler<ChannelMessage> sender = new ChannelHandler<ChannelMessage>() {
            @Override
            public void handleChannelMessage(ChannelMessage message) {
                replies.add(message.a());
            }
        };
        ChannelMessage request = new ChannelMessage(com.goodow.realtime.channel.c.a.a(),
                "jceRequests/Reply", null, sender);
        return new TopicResponseCallback(request, new ReplySink() {
            @Override
            public void onResponse(String text, JceStruct response) {
                sinkTexts.add(text);
            }

            @Override
            public void onAction(String action) {
            }
        });
    }

    @Test
    public void successRepliesWithTheResponseAsMapAndFailureWithFail() {
        callbackFor().onJceResult(1, 0, null, new Reply());
        // Error code -823 with a null response takes the failure path.
        callbackFor().onJceResult(2, -823, null, null);
        // The replies are checked only after the main looper has run its queued work.
        ShadowLooper.idleMainLooper();

        assertEquals(2, replies.size());
        Map<?, ?> map = (Map<?, ?>) replies.get(0);
        assertEquals("live", map.get("name"));
        assertEquals("fail", replies.get(1));
        assertEquals(1, sinkTexts.size());
        // The JSON lists the fields in declaration order, errCode first, then name.
        assertEquals("{\"errCode\":0,\"name\":\"live\"}", sinkTexts.get(0));
    }
}
