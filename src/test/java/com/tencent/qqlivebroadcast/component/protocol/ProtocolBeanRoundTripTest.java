/*
 * Round-trips JCE beans through two helpers that set the same utf-8 server encoding on the output
 * and input streams. Most tests fill a bean with edge values: long and multi-byte strings, empty
 * strings and arrays, nulls, negatives and values wider than int. They encode it, decode into a
 * fresh instance and compare fields, and some also re-encode the decoded bean and compare the
 * bytes. The last two tests build streams by hand with JceOutputStream, checking that a missing
 * required tag throws JceDecodeException and that unknown tags inside a nested struct are skipped.
 */
package com.tencent.qqlivebroadcast.component.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetFollowListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveWhyMeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ReportEvent;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteData;
import com.tencent.qqlivebroadcast.component.protocol.jce.CurLoginToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/** Beans of component/protocol written by writeTo and read back through readFrom. */
public class ProtocolBeanRoundTripTest {

    private static byte[] encode(JceStruct s) {
        JceOutputStream os = new JceOutputStream();
        // Strings are written in this encoding; decode sets the same one, so the 600 CJK
        // characters of longText read back intact.
        os.setServerEncoding("utf-8");
        s.writeTo(os);
        return os.toByteArray();
    }

    private static <T extends JceStruct> T decode(byte[] data, T into) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding("utf-8");
        into.readFrom(is);
        return into;
    }

    /**
     * 600 copies of one CJK character take 1800 bytes in UTF-8, more than a single length byte can
     * count, so this string needs a longer length field.
     */
    private static String longText() {
        char[] cs = new char[600];
        Arrays.fill(cs, '长');
        return new String(cs);
    }

    /**
     * Values are picked to span integer ranges: -3 fits a byte, 70000 needs an int, and
     * 123456789012 and Long.MAX_VALUE need a long. The map holds an empty value and the list holds
     * a MarkLabel left at its defaults.
     */
    private static Poster poster() {
        Poster p = new Poster();
        p.firstLine = "first";
        p.secondLine = longText();
        p.thirdLine = "";
        p.markLabelList = new ArrayList<MarkLabel>();
        MarkLabel label = new MarkLabel();
        label.position = 2;
        label.primeText = "hot";
        p.markLabelList.add(label);
        p.markLabelList.add(new MarkLabel());
        p.imageUrl = "http://127.0.0.1/a.png";
        p.playCount = 123456789012L;
        p.action = new Action();
        p.action.url = "txvideo://x";
        p.action.reportEvent = new ReportEvent();
        p.action.reportEvent.eventID = "ev";
        p.action.reportEvent.param = new HashMap<String, String>();
        p.action.reportEvent.param.put("k1", "v1");
        p.action.reportEvent.param.put("k2", "");
        p.imageUiType = -3;
        p.rating = 70000;
        p.voteData = new VoteData();
        p.voteData.likeNumber = Long.MAX_VALUE;
        p.configstrs = new HashMap<String, String>();
        p.configstrs.put("c", "d");
        p.replaceKey = "tag 15";
        p.style = 16;
        p.debugInfo = new DebugInfo("tag 17");
        p.adType = 18;
        p.adKey = -19;
        p.fourthLine = "tag 22";
        return p;
    }

    @Test
    public void posterWithNestedStructsListsMapsAndHighTagsRoundTrips() {
        Poster p = poster();
        byte[] data = encode(p);
        // Decoding into a fresh bean means every asserted value came from the bytes, not from the
        // instance that was encoded.
        Poster back = decode(data, new Poster());

        assertEquals("first", back.firstLine);
        assertEquals(longText(), back.secondLine);
        assertEquals("", back.thirdLine);
        assertEquals(2, back.markLabelList.size());
        assertEquals("hot", back.markLabelList.get(0).primeText);
        assertEquals(123456789012L, back.playCount);
        assertEquals("txvideo://x", back.action.url);
        assertEquals(p.action.reportEvent.param, back.action.reportEvent.param);
        assertEquals(-3, back.imageUiType);
        assertEquals(70000, back.rating);
        assertEquals(Long.MAX_VALUE, back.voteData.likeNumber);
        assertEquals(p.configstrs, back.configstrs);
        assertEquals("tag 15", back.replaceKey);
        assertEquals("tag 17", back.debugInfo.info);
        assertEquals(-19, back.adKey);
        assertEquals("tag 22", back.fourthLine);
        // The top-level reportEvent is never set on the source bean, so it stays null after the
        // read.
        assertNull(back.reportEvent);
        // Written again, the decoded bean gives the same bytes.
        assertArrayEquals(data, encode(back));
    }

    @Test
    public void byteArraysRoundTrip() {
        byte[] payload = new byte[1000];
        for (int i = 0; i < payload.length; i++) {
            // The cast wraps, so the 1000 bytes cycle through all 256 byte values; 200, for
            // instance, becomes -56.
            payload[i] = (byte) i;
        }
        // The null debugInfo reads back as null, as asserted below.
        TemplateItem item = new TemplateItem(7, payload, null);
        TemplateItem back = decode(encode(item), new TemplateItem());
        assertEquals(7, back.itemType);
        assertArrayEquals(payload, back.data);
        assertNull(back.debugInfo);

        // An empty token array, a uin of 4000000000 (above Integer.MAX_VALUE, 2147483647) and a
        // null TokenID, checked below to come back as an empty array, the same long and null.
        CurLoginToken token = new CurLoginToken("app", (byte) 100, new byte[0], 4000000000L, null, true, "at tag 100");
        CurLoginToken tokenBack = decode(encode(token), new CurLoginToken());
        assertEquals("app", tokenBack.TokenAppID);
        assertEquals(100, tokenBack.TokenKeyType);
        assertArrayEquals(new byte[0], tokenBack.TokenValue);
        assertEquals(4000000000L, tokenBack.TokenUin);
        assertNull(tokenBack.TokenID);
        assertTrue(tokenBack.bMainLogin);
        assertEquals("at tag 100", tokenBack.TokenValueString);
    }

    @Test
    public void listOfStructsRoundTripsEqual() {
        ArrayList<FollowItem> items = new ArrayList<FollowItem>();
        items.add(new FollowItem(new Account(1, "10001"), 1));
        items.add(new FollowItem(new Account(2, "wx-openid"), 0));
        GetFollowListResponse rsp = new GetFollowListResponse(0, "ok", items);
        GetFollowListResponse back = decode(encode(rsp), new GetFollowListResponse());
        // Compares whole beans through their equals, which reaches the nested Accounts inside the
        // list.
        assertEquals(rsp, back);
        assertEquals(items, back.followItemlist);
    }

    @Test
    public void liveResponseWithHighTagsRoundTrips() {
        LiveResponse rsp = new LiveResponse();
        rsp.errCode = -1;
        rsp.attentItem = new VideoAttentItem();
        rsp.attentItem.attentKey = "key";
        rsp.attentItem.poster = poster();
        rsp.onlineNumber = 99;
        rsp.isFullScreen = false;
        rsp.liveType = 15;
        rsp.liveInfo = new LiveWhyMeInfo();
        rsp.liveInfo.vid = "vid";
        rsp.liveSubStatus = 17;
        // 1L << 33 is 8589934592, outside int range, so the field must keep its long value through
        // the round trip.
        rsp.popularity = 1L << 33;
        byte[] data = encode(rsp);
        LiveResponse back = decode(data, new LiveResponse());
        assertEquals(-1, back.errCode);
        assertEquals("key", back.attentItem.attentKey);
        assertEquals("tag 22", back.attentItem.poster.fourthLine);
        assertFalse(back.isFullScreen);
        assertEquals(15, back.liveType);
        assertEquals("vid", back.liveInfo.vid);
        assertEquals(17, back.liveSubStatus);
        assertEquals(1L << 33, back.popularity);
        // The Poster nested inside VideoAttentItem also gives identical bytes when written again.
        assertArrayEquals(data, encode(back));
    }

    @Test
    public void missingRequiredFieldsThrow() {
        // GetFollowListResponse requires errCode at tag 0.
        JceOutputStream os = new JceOutputStream();
        // Only a string at tag 1 is written, so the reader meets no tag 0 and throws.
        os.write("no code", 1);
        try {
            decode(os.toByteArray(), new GetFollowListResponse());
            fail("expected JceDecodeException");
        } catch (JceDecodeException expected) {
        }

        // A nested Account lacking its required id (tag 1) fails the whole read.
        JceOutputStream nested = new JceOutputStream();
        // A struct at tag 0 holding only an int at its own tag 0, then the FollowItem's tag 1; the
        // reader reaches the struct's end before finding the Account's tag 1.
        nested.writeHead(JceStruct.STRUCT_BEGIN, 0);
        nested.write(1, 0);
        nested.writeHead(JceStruct.STRUCT_END, 0);
        nested.write(1, 1);
        try {
            decode(nested.toByteArray(), new FollowItem());
            fail("expected JceDecodeException");
        } catch (JceDecodeException expected) {
        }
    }

    @Test
    public void fieldsANewerPeerAddsAreSkipped() {
        // An Account with two extra trailing fields, one of them a struct, inside a FollowItem.
        JceOutputStream os = new JceOutputStream();
        // Account fields at tags 0 and 1, then a struct at tag 2 and a list at tag 20 that Account
        // does not read. The reader must skip both, including the nested struct's own end marker,
        // before reaching FollowItem's tag 1.
        os.writeHead(JceStruct.STRUCT_BEGIN, 0);
        os.write(3, 0);
        os.write("id", 1);
        os.write(new DebugInfo("new"), 2);
        os.write(Arrays.asList("x", "y"), 20);
        os.writeHead(JceStruct.STRUCT_END, 0);
        os.write(1, 1);
        FollowItem item = decode(os.toByteArray(), new FollowItem());
        // Equality shows the extra fields left no trace and the outer tag 1 was still found.
        assertEquals(new FollowItem(new Account(3, "id"), 1), item);
    }
}
