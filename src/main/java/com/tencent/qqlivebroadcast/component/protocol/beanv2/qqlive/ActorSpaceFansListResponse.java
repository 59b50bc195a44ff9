/*
 * Replies to the fan list request with an error code and message, the fans as a list of
 * TemplateLine rows, and the paging pair pageContext and hasNextPage, as JCE tags 0 to 4. Tags 0
 * to 2 are required on decode. fansList is written without a null check, so it must be non-null,
 * though it may be empty, before encoding.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 主播粉丝列表响应
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class ActorSpaceFansListResponse extends JceStruct {

    /** 错误码*/
    public int errCode = 0;
    /** 提示信息*/
    public String errMsg = "";
    /** 粉丝列表*/
    public ArrayList<TemplateLine> fansList = null;
    /** 透传请求包的pageContext*/
    public String pageContext = "";
    /** 是否拥有下一页数据*/
    public boolean hasNextPage = true;

    public ActorSpaceFansListResponse() {
    }

    public ActorSpaceFansListResponse(int errCode, String errMsg, ArrayList<TemplateLine> fansList, String pageContext, boolean hasNextPage) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.fansList = fansList;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        out.write(this.errMsg, 1);
        out.write(this.fansList, 2);
        if (null != this.pageContext) {
            out.write(this.pageContext, 3);
        }
        out.write(this.hasNextPage, 4);
    }

    public void readFrom(JceInputStream in) {
        this.errCode = in.read(this.errCode, 0, true);
        this.errMsg = in.readString(1, true);
        this.fansList = (ArrayList<TemplateLine>) in.read(cache_fansList, 2, true);
        this.pageContext = in.readString(3, false);
        // If tag 4 is absent, hasNextPage keeps its current value, which is true on a fresh
        // instance.
        this.hasNextPage = in.read(this.hasNextPage, 4, false);
    }

    static ArrayList<TemplateLine> cache_fansList = new ArrayList<TemplateLine>();

    static {
        // The seeded TemplateLine gives the decoder the list's element type.
        cache_fansList.add(new TemplateLine());
    }
}
