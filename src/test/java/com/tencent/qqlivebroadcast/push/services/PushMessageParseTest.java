/*
 * Checks the push wire formats in both directions: PushUtil.parseMsg turning a pushed JSON string
 * into a Msg or null, the byte frames that PushMessageAck and HeartbeatRequest encode, and
 * PacketParser.parsePackets splitting a buffer of several frames into packets.
 */
package com.tencent.qqlivebroadcast.push.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.qqlivebroadcast.push.services.bean.event.HeartBeatResponse;
import com.tencent.qqlivebroadcast.push.services.bean.event.Packet;
import com.tencent.qqlivebroadcast.push.services.bean.event.PacketParser;
import com.tencent.qqlivebroadcast.push.services.bean.message.HeartbeatRequest;
import com.tencent.qqlivebroadcast.push.services.bean.message.Msg;
import com.tencent.qqlivebroadcast.push.services.bean.message.PushMessageAck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * A pushed message: its JSON content becomes the Msg that PushNotifier shows, and each message is
 * acknowledged with its sequence number. The event connection reads frame after frame, passing over
 * one of a kind it doesn't know.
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
        // The tlist entry without an "n" key is dropped, so three entries give two tags.
        assertEquals(Arrays.asList("a", "b"), msg.getTagList());
        assertEquals(2, msg.getRichType());
        assertArrayEquals(new int[]{5}, msg.getRichButtonTypes());
        assertArrayEquals(new String[]{"open"}, msg.getRichButtonLabels());
    }

    @Test
    public void contentWithoutResultIsNoMessage() {
        // parseMsg gives null for valid JSON that lacks "ret", for text that isn't JSON, and for
        // an empty string.
        assertNull(PushUtil.parseMsg("{\"title\":\"x\"}"));
        assertNull(PushUtil.parseMsg("not json"));
        assertNull(PushUtil.parseMsg(""));
    }

    @Test
    public void ackAndHeartbeatFramesCarryLengthCommandAndEnd() {
        byte[] ack = new PushMessageAck(0x01020304).encode();
        // The frame starts with 2 and ends with 3, its second and third bytes give the total of
        // 12, and the sequence number 0x01020304 appears as the four bytes 1, 2, 3, 4 in
        // big-endian order just before the end byte.
        assertArrayEquals(new byte[]{2, 0, 12, 0, 1, 2, 4, 1, 2, 3, 4, 3}, ack);

        byte[] heartbeat = new HeartbeatRequest().encode();
        // With no body the heartbeat frame is 8 bytes, and its length field again counts the whole
        // frame.
        assertArrayEquals(new byte[]{2, 0, 8, 0, 1, 1, 2, 3}, heartbeat);
    }

    @Test
    public void anEventFrameOfAnUnknownKindIsSkippedAndTheNextOneRead() throws Exception {
        // a frame of a kind this client doesn't know, with a body, then a heartbeat reply
        ByteBuffer frames = ByteBuffer.allocate(18 + 16);
        // The length of 18 counts everything: 1 start byte, 2 for the length, 2 and 2 for the two
        // shorts, 8 for the long, 2 body bytes and 1 end byte; the buffer holds 18 + 16 bytes for
        // both frames.
        frames.put((byte) 2).putShort((short) 18).putShort((short) 0x0105).putShort((short) 0x0999).putLong(1)
                .put(new byte[]{7, 7}).put((byte) 3);
        frames.put((byte) 2).putShort((short) 16).putShort((short) 0x0105).putShort((short) 0x0102).putLong(2)
                .put((byte) 3);
        frames.flip();

        List<Packet> packets = PacketParser.parsePackets(frames);
        // Only the heartbeat reply comes back, so the unknown frame was stepped over by its length
        // field and did not stop the parse.
        assertEquals(1, packets.size());
        assertTrue(packets.get(0) instanceof HeartBeatResponse);
    }
}
