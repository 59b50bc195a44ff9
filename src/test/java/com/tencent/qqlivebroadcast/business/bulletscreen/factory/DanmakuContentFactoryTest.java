/*
 * Builds a gift push with two user infos and checks that the danmaku content made from it carries
 * the second one's name and avatar as its sender. One call into the factory is all it needs.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.factory;

import static org.junit.Assert.assertEquals;

import com.tencent.chickendinnerdanmaku.model.DanmakuUserInfo;
import com.tencent.chickendinnerdanmaku.model.PushGiftDanmakuContent;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftPush;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftPushComboInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftPushUserInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMetaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A gift push becomes a gift danmaku whose receiver carries the push's nickname and avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class DanmakuContentFactoryTest {

    @Test
    public void aGiftPushKeepsTheReceiversNicknameAndAvatar() {
        // In the push, the second user info ("Anchor Lin") is the one the assertions expect; the
        // first ("Ann") must not end up on the content.
        GiftPush push = new GiftPush(new PushMetaInfo(1L, 2L, "m1"), 0,
                new GiftPushUserInfo(0, "42", "Ann", "http://a/ann.png"),
                new GiftPushUserInfo(1, "1001", "Anchor Lin", "http://a/lin.png"),
                null, 1, new GiftPushComboInfo(), "", false, 0, "p1");

        // The factory's result is cast to a gift content, whose getSender is the user read here.
        DanmakuUserInfo receiver = ((PushGiftDanmakuContent) DanmakuContentFactory.createDanmakuFromGiftPush(push)).getSender();

        assertEquals("Anchor Lin", receiver.name);
        assertEquals("http://a/lin.png", receiver.avatar);
    }
}
