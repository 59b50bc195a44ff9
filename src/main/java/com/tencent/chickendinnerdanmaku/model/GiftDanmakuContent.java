/*
 * Gift danmaku content that adds gift id, send time, count, a gift-info record, a mutable
 * visibility flag and a gift priority to the base fields. Sorting uses compareTo, which delegates
 * to the priority-aware compareByTime below.
 */
package com.tencent.chickendinnerdanmaku.model;

import android.support.annotation.NonNull;

import com.tencent.chickendinnerdanmaku.constant.DanmakuContentType;

public class GiftDanmakuContent extends DanmakuContent {

    private String giftId;

    private long sendTime;

    /**
     * Stored as a short, like DanmakuGiftInfo.num.
     */
    private short num;

    private DanmakuGiftInfo giftInfo;

    /**
     * The only field here with a setter, so visibility can change after construction while the
     * other gift fields stay fixed.
     */
    private boolean visible;

    private int giftPriority;

    public GiftDanmakuContent(DanmakuContentType mCommentType, String mSenderNickName, String mContent,
                              long currentTime, long vuid, int priority, String giftId, long sendTime, short num,
                              DanmakuGiftInfo giftInfo, boolean visible, int giftPriority) {
        super(mCommentType, mSenderNickName, mContent, currentTime, vuid, priority);
        this.giftId = giftId;
        this.sendTime = sendTime;
        this.num = num;
        this.giftInfo = giftInfo;
        this.visible = visible;
        this.giftPriority = giftPriority;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByTime((DanmakuContent) o);
    }

    public String getGiftId() {
        return giftId;
    }

    public DanmakuGiftInfo getGiftInfo() {
        return giftInfo;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getGiftPriority() {
        return giftPriority;
    }

    /**
     * Against either gift kind, compares this object's gift priority with the other's gift priority and
     * returns the difference, e.g. 5 and 3 give 2. Equal values fall back to newest-first time
     * order. Any other content is ordered by time only.
     */
    @Override
    public int compareByTime(@NonNull DanmakuContent another) {

        int result;
        // The push-gift test runs first, so an object matching both instanceof checks takes this
        // branch.
        if (another instanceof PushGiftDanmakuContent) {

            PushGiftDanmakuContent pushGiftContent = (PushGiftDanmakuContent) another;
            if (giftPriority != (pushGiftContent.getGiftPriority())) {
                // Negative when this gift ranks lower, e.g. 1 against 4 gives -3, so an ascending
                // sort places this item before the other.
                result = giftPriority - pushGiftContent.getGiftPriority();
            } else {
                result = super.compareByTime(another);
            }
        } else if (another instanceof GiftDanmakuContent) {

            GiftDanmakuContent giftContent = (GiftDanmakuContent) another;
            if (giftPriority != (giftContent.getGiftPriority())) {
                result = giftPriority - giftContent.getGiftPriority();
            } else {
                result = super.compareByTime(another);
            }
        } else {
            // Non-gift content gets no priority handling, so a gift and a plain comment compare by
            // time alone.
            result = super.compareByTime(another);
        }

        return result;
    }

    @Override
    public String toString() {
        // Prints only priority and time, without calling the base toString.
        return "GiftDanmakuContent{" + "giftPriority=" + giftPriority + ", currentTime=" + currentTime + '}';
    }
}
