/*
 * Builds a pushed gift comment that carries sender, combo, count, effect and gift detail next to
 * the base fields; no field declared here has a setter, so all are fixed at construction.
 * compareTo hands off to compareByTime, which ranks it against other gift comments by giftPriority
 * and only then by time, and against any other comment by time alone.
 */
package com.tencent.chickendinnerdanmaku.model;

import android.support.annotation.NonNull;

import com.tencent.chickendinnerdanmaku.constant.DanmakuContentType;

/**
 * Pushed gift comment with sender, combo and gift detail; against other gift comments it sorts by
 * priority before time.
 */
public class PushGiftDanmakuContent extends DanmakuContent {

    private String giftId = "";

    private int count = 0;

    private DanmakuUserInfo sender;

    private DanmakuGiftPushComboInfo combo;

    private int comboCount = 0;

    private boolean visible = true;

    /**
     * Kept apart from the base priority field, which no comparison in this class reads.
     */
    private int giftPriority = 0;

    private DanmakuGiftDetail giftDetail;

    private String effectId;

    private String effectDesc;

    /**
     * priority4GiftCMD is stored as the gift priority, separate from the base priority. Every
     * argument overwrites its field default, including visible.
     */
    public PushGiftDanmakuContent(DanmakuContentType mCommentType, String mSenderNickName, String mContent,
                                  long currentTime, long vuid, int priority, String giftId, int count,
                                  DanmakuUserInfo sender, DanmakuGiftPushComboInfo combo, int comboCount,
                                  boolean visible, int priority4GiftCMD, DanmakuGiftDetail detail,
                                  String effectId, String effectDesc) {
        super(mCommentType, mSenderNickName, mContent, currentTime, vuid, priority);
        this.giftId = giftId;
        this.count = count;
        this.sender = sender;
        this.combo = combo;
        this.comboCount = comboCount;
        // A false argument stays in force, since this class has no setter for visible.
        this.visible = visible;
        this.giftPriority = priority4GiftCMD;
        this.giftDetail = detail;
        this.effectId = effectId;
        this.effectDesc = effectDesc;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByTime((DanmakuContent) o);
    }

    public String getGiftId() {
        return giftId;
    }

    public int getCount() {
        return count;
    }

    public DanmakuUserInfo getSender() {
        return sender;
    }

    public DanmakuGiftPushComboInfo getCombo() {
        return combo;
    }

    public int getComboCount() {
        return comboCount;
    }

    public String getEffectDesc() {
        return effectDesc;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getGiftPriority() {
        return giftPriority;
    }

    public DanmakuGiftDetail getGiftDetail() {
        return giftDetail;
    }

    public String getEffectId() {
        return effectId;
    }

    /**
     * Against either gift kind, differing priorities give only 1 or -1, with the higher value
     * sorting after. Equal values fall back to newest-first time order. Other content is compared
     * by time alone.
     */
    @Override
    public int compareByTime(@NonNull DanmakuContent another) {
        int result;

        if (another instanceof PushGiftDanmakuContent) {

            PushGiftDanmakuContent pushGiftContent = (PushGiftDanmakuContent) another;
            if (giftPriority != (pushGiftContent.getGiftPriority())) {
                // With this at 2 and the other at 7 the result is -1, so this sorts first; a
                // GiftDanmakuContent comparing back returns 7 - 2 = 5, which keeps the sign
                // consistent across the two kinds.
                result = giftPriority > pushGiftContent.getGiftPriority() ? 1 : -1;
            } else {
                result = super.compareByTime(another);
            }
        } else if (another instanceof GiftDanmakuContent) {

            GiftDanmakuContent giftContent = (GiftDanmakuContent) another;
            if (giftPriority != (giftContent.getGiftPriority())) {
                result = giftPriority > giftContent.getGiftPriority() ? 1 : -1;
            } else {
                result = super.compareByTime(another);
            }
        } else {
            // Normal and director comments land here, so in a mixed list a gift is placed among
            // them by currentTime only.
            result = super.compareByTime(another);
        }

        return result;
    }

    @Override
    public String toString() {
        // Prints only the two fields compareByTime reads, which helps when checking a sort order.
        return "PushGiftDanmakuContent{" + "currentTime=" + currentTime + ", giftPriority=" + giftPriority + '}';
    }
}
