/*
 * Turns wire-level comment and gift records into the display models of the danmaku library. Polled
 * comments pass through toDanmakuList, which relies on createDanmaku to pick a model class from
 * each comment's dwIsOp value. Locally sent gifts and pushed gifts have their own builders. The
 * private to* helpers copy fields one by one between the two model families. The push path also
 * looks the gift up locally and asks PropertyGiftModel to fetch the gift list when it is missing.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.factory;

import com.tencent.chickendinnerdanmaku.constant.DanmakuContentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.model.DanmakuGiftDetail;
import com.tencent.chickendinnerdanmaku.model.DanmakuGiftInfo;
import com.tencent.chickendinnerdanmaku.model.DanmakuGiftPushComboInfo;
import com.tencent.chickendinnerdanmaku.model.DanmakuUserInfo;
import com.tencent.chickendinnerdanmaku.model.DirectorDanmakuContent;
import com.tencent.chickendinnerdanmaku.model.GiftDanmakuContent;
import com.tencent.chickendinnerdanmaku.model.NormalDanmakuContent;
import com.tencent.chickendinnerdanmaku.model.PushGiftDanmakuContent;
import com.tencent.qqlivebroadcast.component.modelv2.PropertyGiftModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DMComment;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftPush;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftPushComboInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftPushUserInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 各种类型弹幕数据实例化工厂类
 */
public class DanmakuContentFactory {

    /**
     * 基础弹幕类型集合转换
     *
     */
    public static List<DanmakuContent> toDanmakuList(List<DMComment> comments) {
        // A null input gives a null result, not an empty list, and the caller passes that null on
        // to listeners.
        List<DanmakuContent> mDynamicComments = null;
        if (comments != null) {
            mDynamicComments = new ArrayList<>();
            // Each element must be non-null, because its dwIsOp is read to choose the model type.
            for (DMComment mComment : comments) {
                mDynamicComments.add(
                        DanmakuContentFactory.createDanmaku(DanmakuContentType.fromValue(mComment.dwIsOp), mComment));
            }
        }
        return mDynamicComments;
    }

    /**
     * 直播礼物弹幕数据实例
     *
     */
    public static GiftDanmakuContent createGiftDanmaku(String faceurl, String madcode, String nick, GiftItemLive gift,
                                                       long sendTime, short op, boolean isSelf) {
        GiftDanmakuContent giftDanmakuContent = null;
        // Without a gift or its sfx, no content is built and the caller gets null.
        if (gift == null || gift.sfx == null) {
            return null;
        }

        // Wraps the gift in a GiftInfo so that toGiftContent does the same mapping as for polled
        // gift comments.
        GiftInfo star = new GiftInfo(null, madcode, faceurl, gift.id, gift.name, gift.moneyNum, gift.icon,
                op, gift.unit, gift.sfx, "", 0, 0, gift.combo);

        // The last slot, which createDanmaku fills with dwPriority, gets Integer.MAX_VALUE here,
        // and the slot given dwHoldTime * 1000 there gets -1L here.
        giftDanmakuContent = new GiftDanmakuContent(DanmakuContentType.TYPE_COMMENT_GIFT, nick, "",
                System.currentTimeMillis(), sendTime, 1, faceurl, -1L, op,
                toGiftContent(star), isSelf, Integer.MAX_VALUE);
        return giftDanmakuContent;
    }

    /**
     * 大礼物弹幕数据实例
     *
     */
    public static PushGiftDanmakuContent createGiftPushDanmaku(String senderId, String receiverId, String from, GiftItemLive gift,
                                                               long receiverTime, short giftNum, boolean effect, int type, String giftId) {
        // This and the combo info are built before the null check below, so they are created even
        // when the method returns null.
        GiftPushUserInfo senderInfo = new GiftPushUserInfo(6, "", receiverId, "");

        // The millisecond clock cast to int keeps only its low 32 bits, so this sequence value can
        // be negative.
        GiftPushComboInfo comboInfo = new GiftPushComboInfo(giftId, (int) System.currentTimeMillis(), giftNum);

        PushGiftDanmakuContent pushGiftDanmakuContent = null;
        if (gift == null || gift.sfx == null) {
            return null;
        }
        // The slot that createDanmakuFromGiftPush fills from metaInfo.id gets the current time in
        // milliseconds as a string here.
        pushGiftDanmakuContent = new PushGiftDanmakuContent(DanmakuContentType.TYPE_COMMENT_GIFT, from, "",
                System.currentTimeMillis(), receiverTime, 1, String.valueOf(System.currentTimeMillis()), type,
                toUserInfo(senderInfo), toComboInfo(comboInfo), giftNum, effect, Integer.MAX_VALUE, toLiveGift(gift), senderId, "");
        return pushGiftDanmakuContent;
    }

    /**
     * 无push需求的弹幕数据实例
     *
     */
    public static DanmakuContent createDanmaku(DanmakuContentType type, DMComment comment) {
        DanmakuContent danmaku = null;
        // The case chooses only the model class; each constructor derives the type again from
        // comment.dwIsOp. Hold times are scaled by 1000, so a dwHoldTime of 5 is passed as 5000.
        switch (type) {
        case TYPE_COMMENT_FAILED:
        case TYPE_COMMENT_FAILED_BE_KILLED:
        case TYPE_COMMENT_GIFT_TEXT:
        case TYPE_COMMENT_CONCERN:
        case TYPE_COMMENT_AUDIENCE_IN:
        case TYPE_COMMENT_SYSTEM:
        case TYPE_COMMENT_NORMAL:
            danmaku =
                    new NormalDanmakuContent(DanmakuContentType.fromValue(comment.dwIsOp), comment.strNickName,
                            comment.sContent, System.currentTimeMillis(),
                            comment.ddwVuserId, comment.dwPriority);
            break;
        case TYPE_COMMENT_GIFT:
            // A gift comment must carry a non-null stGiftInfo, because both its wNum and its full
            // mapping are read.
            danmaku =
                    new GiftDanmakuContent(DanmakuContentType.fromValue(comment.dwIsOp), comment.strNickName,
                            comment.sContent, System.currentTimeMillis(),
                            comment.ddwVuserId, comment.dwPriority, comment.strHeadUrl, comment.dwHoldTime * 1000,
                            comment.stGiftInfo.wNum, toGiftContent(comment.stGiftInfo), false, comment.dwPriority);
            break;
        case TYPE_COMMENT_STAR:
        case TYPE_COMMENT_DIRECTOR:
        case TYPE_COMMENT_OPERATION:
            danmaku =
                    new DirectorDanmakuContent(DanmakuContentType.fromValue(comment.dwIsOp), comment.strNickName,
                            comment.sContent, System.currentTimeMillis(),
                            comment.ddwVuserId, comment.dwHoldTime * 1000, comment.dwPriority);
            break;
        // A type not listed above is logged and still shown as a normal comment, so it is not
        // dropped.
        default:
            Logger.logError("JceDanmakuContentFactory", "wrong comment type!:" + type);
            danmaku =
                    new NormalDanmakuContent(DanmakuContentType.fromValue(comment.dwIsOp), comment.strNickName,
                            comment.sContent, System.currentTimeMillis(),
                            comment.ddwVuserId, comment.dwPriority);
            break;
        }
        return danmaku;

    }

    /**
     * 礼物push弹幕数据实例
     *
     */
    public static DanmakuContent createDanmakuFromGiftPush(GiftPush giftPush) {
        DanmakuContent danmaku = null;
        // Returns null when the push or its senderInfo is missing.
        if (giftPush != null && giftPush.senderInfo != null) {
            long userId = 0;
            // A null or non-numeric sender id is logged and leaves userId at 0.
            try {
                userId = Long.parseLong(giftPush.senderInfo.id);
            } catch (Exception e) {
                Logger.logError("JceDanmakuContentFactory", e);
            }

            GiftItemLive liveGift = null;
            // With no giftId, liveGift stays null and the content carries no gift detail.
            if (giftPush.giftId != null) {
                // 从本地找，如果其他地方没有拉出来的话，请求gift列表数据
                liveGift = PropertyGiftModel.getInstance().findGiftById(giftPush.giftId);
                // On a cache miss, the gift list for this pid is requested without waiting for it.
                // A stub that holds only the id and the combo flag (0 when sendType is 0,
                // otherwise 1) is used, so this danmaku has no name, icon or sfx.
                if (liveGift == null) {
                    PropertyGiftModel.getInstance().requestGiftList(
                            giftPush.pid,
                            0, 0, true);
                    liveGift = new GiftItemLive();
                    liveGift.id = giftPush.giftId;
                    // 影响连击 占位
                    liveGift.combo = (giftPush.sendType == 0 ? 0 : 1);
                }
            }

            String text = null;
            // Yields an empty string when the push has no extended text.
            text = joinInsertText(giftPush.extendTextComments);

            // metaInfo, receiverInfo and comboInfo must be non-null, because they are read without
            // checks. The sender's avatar fills the slot that createGiftPushDanmaku fills with
            // senderId.
            danmaku = new PushGiftDanmakuContent(DanmakuContentType.TYPE_COMMENT_GIFT,
                    giftPush.senderInfo.nickname,
                    text, System.currentTimeMillis(), userId, 1, giftPush.metaInfo.id, giftPush.sendType,
                    toUserInfo(giftPush.receiverInfo), toComboInfo(giftPush.comboInfo), giftPush.giftNum,
                    giftPush.multiActor, giftPush.priority, liveGift == null ? null : toLiveGift(liveGift), giftPush.senderInfo.avatar,
                    giftPush.effectDescription);
        }
        return danmaku;
    }

    /**
     * Copies GiftInfo into the library's DanmakuGiftInfo field for field; content must be
     * non-null.
     */
    private static DanmakuGiftInfo toGiftContent(GiftInfo content) {
        DanmakuGiftInfo liveNormalGiftContent = new DanmakuGiftInfo();
        liveNormalGiftContent.combo = content.combo;
        liveNormalGiftContent.multiActorFlag = content.dwMultiActorFlag;
        liveNormalGiftContent.priority = content.dwPriority;
        liveNormalGiftContent.toolPrice = content.dwToolPrice;
        liveNormalGiftContent.effectDesc = content.strEffectDes;
        liveNormalGiftContent.effectId = content.strEffectId;
        liveNormalGiftContent.adj = content.strAdj;
        liveNormalGiftContent.giftId = content.strGiftId;
        liveNormalGiftContent.giftName = content.strGiftName;
        liveNormalGiftContent.starHead = content.strStarHead;
        liveNormalGiftContent.starNick = content.strStarNick;
        liveNormalGiftContent.num = content.wNum;
        liveNormalGiftContent.giftUrl = content.strGiftUrl;
        return liveNormalGiftContent;

    }

    /**
     * Concatenates the insert text of each delta's ops, skipping index 0 of every delta. For
     * example, deltas with ops [a, b, c] and [d, e] give "bce". A delta with one op or fewer adds
     * nothing, and a null insert is appended as "null".
     */
    private static String joinInsertText(ArrayList<RTDelta> insertTextList) {
        String text = "";
        if (insertTextList != null && insertTextList.size() > 0) {
            for (RTDelta rtDelta : insertTextList) {
                if (rtDelta != null && rtDelta.ops != null && rtDelta.ops.size() > 1) {
                    for (int i = 1; i < rtDelta.ops.size(); ++i) {
                        text += rtDelta.ops.get(i).insert;
                    }
                }
            }
        }
        return text;
    }

    /**
     * url and avatar both take content.avatar; content must be non-null.
     */
    private static DanmakuUserInfo toUserInfo(GiftPushUserInfo content) {
        DanmakuUserInfo liveUserInfo = new DanmakuUserInfo();
        liveUserInfo.url = content.avatar;
        liveUserInfo.name = content.nickname;
        liveUserInfo.avatar = content.avatar;
        liveUserInfo.type = content.type;
        return liveUserInfo;
    }

    /**
     * Copies the session id, the sequence and the total; content must be non-null.
     */
    private static DanmakuGiftPushComboInfo toComboInfo(GiftPushComboInfo content) {
        DanmakuGiftPushComboInfo liveComboInfo = new DanmakuGiftPushComboInfo();
        liveComboInfo.sessionId = content.sessionId;
        liveComboInfo.sessionSeq = content.sessionSeq;
        liveComboInfo.totalNum = content.totalNum;
        return liveComboInfo;
    }

    /**
     * When given the stub gift from createDanmakuFromGiftPush, every field except id and combo
     * keeps the stub's defaults.
     */
    private static DanmakuGiftDetail toLiveGift(GiftItemLive content) {
        DanmakuGiftDetail liveGiftDetail = new DanmakuGiftDetail();
        liveGiftDetail.icon = content.icon;
        liveGiftDetail.combo = content.combo;
        liveGiftDetail.id = content.id;
        liveGiftDetail.leftTopIcon = content.leftTopIcon;
        liveGiftDetail.name = content.name;
        liveGiftDetail.popularity = content.popularity;
        liveGiftDetail.num = content.num;
        liveGiftDetail.sfx = content.sfx;
        liveGiftDetail.showEffectAnimation = content.showEffectAnimation;
        liveGiftDetail.showFly = content.showFly;
        liveGiftDetail.unit = content.unit;
        return liveGiftDetail;
    }
}
