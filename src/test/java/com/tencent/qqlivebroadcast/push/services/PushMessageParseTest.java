package com.tencent.qqlivebroadcast.push.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.qqlivebroadcast.push.services.bean.message.HeartbeatRequest;
import com.tencent.qqlivebroadcast.push.services.bean.message.Msg;
import com.tencent.qqlivebroadcast.push.services.bean.message.PushMessageAck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A pushed message: its JSON content becomes the Msg that PushNotifier shows, and each message is
 * acknowledged with its sequence number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushMessageParseTest {

    @Test
    public void pushedJsonFillsTheNotificationFields() {
        Msg msg = PushUtil.parseMsg("{\"ret\":1,\"seq\":7,\"title\":\"Live\",\"content\":\"starts now\","
                + "\"pic\":\"http://img\",\"uin\":\"42\",\"uh\":\"\",\"pt\":3,\"tlist\":[{\"n\":\"a\"},{\"x\":1},{\"n\":\"b\"}],"
                + "\"richType\":2,\"richButtons\":[{\"type\":5,\"label\":\"open\"}]}");

        assertEquals(1, msg.getRet());
        assertEquals(7, msg.getSeq());
        assertEquals("Live", msg.getTitle());
        assertEquals("starts now", msg.getContent());
        assertEquals("http://img", msg.getImgUrl());
        assertEquals(3, msg.getPushType());
        // A present but empty "uh" is kept as the text "null".
        assertEquals("null", msg.getUh());
        assertEquals(Arrays.asList("a", "b"), msg.getTagList());
        assertEquals(2, msg.getRichType());
        assertArrayEquals(new int[]{5}, msg.getRichButtonTypes());
        assertArrayEquals(new String[]{"open"}, msg.getRichButtonLabels());
    }

    @Test
    public void contentWithoutResultIsNoMessage() {
        assertNull(PushUtil.parseMsg("{\"title\":\"x\"}"));
        assertNull(PushUtil.parseMsg("not json"));
        assertNull(PushUtil.parseMsg(""));
    }

    @Test
    public void ackAndHeartbeatFramesCarryLengthCommandAndEnd() {
        byte[] ack = new PushMessageAck(0x01020304).encode();
        assertArrayEquals(new byte[]{2, 0, 12, 0, 1, 2, 4, 1, 2, 3, 4, 3}, ack);

        byte[] heartbeat = new HeartbeatRequest().encode();
        assertArrayEquals(new byte[]{2, 0, 8, 0, 1, 1, 2, 3}, heartbeat);
    }
}
