/*
 * Mutable gift record holding a star account with nick and head strings, gift id, name and URL,
 * price, count, effect fields, priority, multi-actor flag and combo; strings default to empty,
 * numbers to zero.
 */
package com.tencent.chickendinnerdanmaku.model;

public final class DanmakuGiftInfo {

    public DanmakuAccount starAccount = null;
    public String starNick = "";
    public String starHead = "";
    public String giftId = "";
    public String giftName = "";
    public int toolPrice = 0;
    public String giftUrl = "";
    /**
     * A short, so counts are limited to 32767.
     */
    public short num = 0;
    public String adj = "";
    public String effectId = "";
    public String effectDesc = "";
    public int priority = 0;
    public int multiActorFlag = 0;
    public int combo = 0;

    @Override
    public String toString() {
        // The printed labels differ from the field names, e.g. starAccount appears as
        // stStarDanmakuAccount and effectDesc as strEffectDes, so match log keys against these
        // strings.
        return "DanmakuGiftInfo{" + "stStarDanmakuAccount=" + starAccount + ", strStarNick='" + starNick + '\''
                + ", strStarHead='" + starHead + '\'' + ", strGiftId='" + giftId + '\'' + ", strGiftName='"
                + giftName + '\'' + ", dwToolPrice=" + toolPrice + ", strGiftUrl='" + giftUrl + '\'' + ", wNum=" + num
                + ", strAdj='" + adj + '\'' + ", strEffectId='" + effectId + '\'' + ", strEffectDes='" + effectDesc
                + '\'' + ", dwPriority=" + priority + ", dwMultiActorFlag=" + multiActorFlag + ", combo=" + combo + '}';
    }
}
