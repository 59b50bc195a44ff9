/*
 * Holds a gift record with an account, display strings, price, count, effect and priority
 * settings, and moves it through JCE at tags 0 to 13 in declaration order. Every field is optional
 * on read. writeTo skips any null object or string, so a null field arrives at the peer as an
 * absent tag. toString renders every field on one line.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GiftInfo extends JceStruct {

    /**
     * Static prototype the reader uses to decode the Account struct at tag 0. It is shared by
     * every instance.
     */
    static Account cache_stStarAccount = new Account();
    public Account stStarAccount = null;
    public String strStarNick = "";
    public String strStarHead = "";
    public String strGiftId = "";
    public String strGiftName = "";
    public int dwToolPrice = 0;
    public String strGiftUrl = "";
    public short wNum = 0;
    public String strAdj = "";
    public String strEffectId = "";
    public String strEffectDes = "";
    public int dwPriority = 0;
    public int dwMultiActorFlag = 0;
    public int combo = 0;

    public GiftInfo() {
    }

    public GiftInfo(Account stStarAccount, String strStarNick, String strStarHead, String strGiftId, String strGiftName, int dwToolPrice, String strGiftUrl, short wNum, String strAdj, String strEffectId, String strEffectDes, int dwPriority, int dwMultiActorFlag, int combo) {
        this.stStarAccount = stStarAccount;
        this.strStarNick = strStarNick;
        this.strStarHead = strStarHead;
        this.strGiftId = strGiftId;
        this.strGiftName = strGiftName;
        this.dwToolPrice = dwToolPrice;
        this.strGiftUrl = strGiftUrl;
        this.wNum = wNum;
        this.strAdj = strAdj;
        this.strEffectId = strEffectId;
        this.strEffectDes = strEffectDes;
        this.dwPriority = dwPriority;
        this.dwMultiActorFlag = dwMultiActorFlag;
        this.combo = combo;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Null object and string fields are skipped rather than written, which a reader sees as a
        // missing tag. Primitive fields such as dwToolPrice at tag 5 are written unconditionally.
        if (stStarAccount != null) {
            _os.write(stStarAccount, 0);
        }
        if (strStarNick != null) {
            _os.write(strStarNick, 1);
        }
        if (strStarHead != null) {
            _os.write(strStarHead, 2);
        }
        if (strGiftId != null) {
            _os.write(strGiftId, 3);
        }
        if (strGiftName != null) {
            _os.write(strGiftName, 4);
        }
        _os.write(dwToolPrice, 5);
        if (strGiftUrl != null) {
            _os.write(strGiftUrl, 6);
        }
        // wNum is a short, so the short overloads of write and read are chosen on both sides.
        // Changing its type would change which overloads are picked.
        _os.write(wNum, 7);
        if (strAdj != null) {
            _os.write(strAdj, 8);
        }
        if (strEffectId != null) {
            _os.write(strEffectId, 9);
        }
        if (strEffectDes != null) {
            _os.write(strEffectDes, 10);
        }
        _os.write(dwPriority, 11);
        _os.write(dwMultiActorFlag, 12);
        _os.write(combo, 13);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        stStarAccount = (Account) _is.read(cache_stStarAccount, 0, false);
        strStarNick = _is.readString(1, false);
        strStarHead = _is.readString(2, false);
        strGiftId = _is.readString(3, false);
        strGiftName = _is.readString(4, false);
        // Each optional primitive read passes the field's current value as the fallback. A missing
        // tag therefore leaves the previous value in place rather than resetting it to zero.
        dwToolPrice = _is.read(dwToolPrice, 5, false);
        strGiftUrl = _is.readString(6, false);
        wNum = _is.read(wNum, 7, false);
        strAdj = _is.readString(8, false);
        strEffectId = _is.readString(9, false);
        strEffectDes = _is.readString(10, false);
        dwPriority = _is.read(dwPriority, 11, false);
        dwMultiActorFlag = _is.read(dwMultiActorFlag, 12, false);
        combo = _is.read(combo, 13, false);
    }

    @Override
    public String toString() {
        // The text uses the labels DanmakuGiftInfo and stStarDanmakuAccount, which differ from the
        // class and field names, so searches in output must use those words.
        return "DanmakuGiftInfo{" +
                "stStarDanmakuAccount=" + stStarAccount +
                ", strStarNick='" + strStarNick + '\'' +
                ", strStarHead='" + strStarHead + '\'' +
                ", strGiftId='" + strGiftId + '\'' +
                ", strGiftName='" + strGiftName + '\'' +
                ", dwToolPrice=" + dwToolPrice +
                ", strGiftUrl='" + strGiftUrl + '\'' +
                ", wNum=" + wNum +
                ", strAdj='" + strAdj + '\'' +
                ", strEffectId='" + strEffectId + '\'' +
                ", strEffectDes='" + strEffectDes + '\'' +
                ", dwPriority=" + dwPriority +
                ", dwMultiActorFlag=" + dwMultiActorFlag +
                ", combo=" + combo +
                '}';
    }
}
