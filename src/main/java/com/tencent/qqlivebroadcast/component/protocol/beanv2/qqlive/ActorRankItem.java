/*
 * Holds one entry of an anchor gift ranking: rank position, nested ActorInfo, gift count, gift
 * icon URL and a flag byte, as JCE tags 0 to 4. Rank and actor info are required on decode and the
 * rest are optional. giftNumber is a long, so the 64-bit JCE overloads handle it.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 主播礼物榜单排行Item封装
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class ActorRankItem extends JceStruct {
    
    /** 排名*/
    public int rankIndex = 0;
    /** 主播信息*/
    public ActorInfo actorinfo = null;
    /** 礼物数*/
    public long giftNumber = 0;
    /** 礼物图标*/
    public String giftImageUrl = "";
    /** 标志位*/
    public byte actorFlag = 0;

    public ActorRankItem() {
    }

    public ActorRankItem(int rankIndex, ActorInfo actorinfo, long giftNumber, String giftImageUrl, byte actorFlag) {
        this.rankIndex = rankIndex;
        this.actorinfo = actorinfo;
        this.giftNumber = giftNumber;
        this.giftImageUrl = giftImageUrl;
        this.actorFlag = actorFlag;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.rankIndex, 0);
        // actorinfo is written without a null check and is required on read, so it must be set
        // before encoding; the field defaults to null.
        out.write(this.actorinfo, 1);
        out.write(this.giftNumber, 2);
        if (null != this.giftImageUrl) {
            out.write(this.giftImageUrl, 3);
        }
        out.write(this.actorFlag, 4);
    }

    public void readFrom(JceInputStream in) {
        this.rankIndex = in.read(this.rankIndex, 0, true);
        this.actorinfo = (ActorInfo) in.read(cache_actorinfo, 1, true);
        // Optional primitive reads pass the current value as the default, so an absent tag keeps 0
        // on a fresh instance.
        this.giftNumber = in.read(this.giftNumber, 2, false);
        this.giftImageUrl = in.readString(3, false);
        this.actorFlag = in.read(this.actorFlag, 4, false);
    }

    @Override
    public String toString() {
        return "ActorRankItem{" +
                "rankIndex=" + rankIndex +
                ", actorinfo=" + actorinfo +
                ", giftNumber=" + giftNumber +
                ", giftImageUrl='" + giftImageUrl + '\'' +
                ", actorFlag=" + actorFlag +
                '}';
    }

    static ActorInfo cache_actorinfo = new ActorInfo();
}
