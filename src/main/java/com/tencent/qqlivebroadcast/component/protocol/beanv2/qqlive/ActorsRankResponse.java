/*
 * Replies with one page of the anchor gift ranking: an error code and optional message, anchors as
 * TemplateLine rows, the gift key, the total anchor count and the paging fields, as JCE tags 0 to
 * 6. Unlike the other responses here, errMsg is optional, so only errCode and actorList are
 * required on decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 主播礼物排行榜回包
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class ActorsRankResponse extends JceStruct {
    
    /** 错误码*/
    public int errCode = 0;
    /** 提示信息*/
    public String errMsg = "";
    /** 主播列表*/
    public ArrayList<TemplateLine> actorList = null;
    /** 礼物道具的 key*/
    public String propsDataKey = "";
    /** 主播总数*/
    public int totalAnchorCount = 0;
    /** 透传pageContext*/
    public String pageContext = "";
    /** 是否拥有下一页数据*/
    public boolean isHaveNextPage = true;

    public ActorsRankResponse() {
    }

    public ActorsRankResponse(int errCode, String errMsg, ArrayList<TemplateLine> actorList, String propsDataKey, int totalAnchorCount, String pageContext, boolean isHaveNextPage) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.actorList = actorList;
        this.propsDataKey = propsDataKey;
        this.totalAnchorCount = totalAnchorCount;
        this.pageContext = pageContext;
        this.isHaveNextPage = isHaveNextPage;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        if (null != this.errMsg) {
            out.write(this.errMsg, 1);
        }
        // actorList has no null check and tag 2 is required, so it must be a list, possibly empty,
        // before encoding.
        out.write(this.actorList, 2);
        if (null != this.propsDataKey) {
            out.write(this.propsDataKey, 3);
        }
        out.write(this.totalAnchorCount, 4);
        if (null != this.pageContext) {
            out.write(this.pageContext, 5);
        }
        out.write(this.isHaveNextPage, 6);
    }

    public void readFrom(JceInputStream in) {
        this.errCode = in.read(this.errCode, 0, true);
        this.errMsg = in.readString(1, false);
        this.actorList = (ArrayList<TemplateLine>) in.read(cache_actorList, 2, true);
        this.propsDataKey = in.readString(3, false);
        // An absent tag 4 or tag 6 keeps the current value, so a fresh instance reports 0 anchors
        // and isHaveNextPage as true.
        this.totalAnchorCount = in.read(this.totalAnchorCount, 4, false);
        this.pageContext = in.readString(5, false);
        this.isHaveNextPage = in.read(this.isHaveNextPage, 6, false);
    }

    static ArrayList<TemplateLine> cache_actorList = new ArrayList<TemplateLine>();

    static {
        // The seeded element gives the decoder the TemplateLine type for tag 2.
        cache_actorList.add(new TemplateLine());
    }
}
