/*
 * Replies with one page of live and replay rows as TemplateLine entries, plus an error code, a
 * message and the paging pair, as JCE tags 0 to 4. The error code, message and list are required
 * on decode and are written without null checks. errMsg and liveAndReplayUI must therefore be
 * non-null before encoding. toString lists every field, including the whole row list.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 回放列表回包
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class ActorSpaceReplayListResponse extends JceStruct {

    /** 错误码*/
    public int errCode = 0;
    /** 提示信息*/
    public String errMsg = "";
    /** 直播和回放列表*/
    public ArrayList<TemplateLine> liveAndReplayUI = null;
    /**透传请求包的pageContext*/
    public String pageContext = "";
    /**是否还有下一页*/
    public boolean hasNextPage = true;

    public ActorSpaceReplayListResponse() {
    }

    public ActorSpaceReplayListResponse(int errCode, String errMsg, ArrayList<TemplateLine> liveAndReplayUI, String pageContext, boolean hasNextPage) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.liveAndReplayUI = liveAndReplayUI;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.errCode, 0);
        out.write(this.errMsg, 1);
        out.write(this.liveAndReplayUI, 2);
        if (null != this.pageContext) {
            out.write(this.pageContext, 3);
        }
        out.write(this.hasNextPage, 4);
    }

    public void readFrom(JceInputStream in) {
        this.errCode = in.read(this.errCode, 0, true);
        this.errMsg = in.readString(1, true);
        this.liveAndReplayUI = (ArrayList<TemplateLine>) in.read(cache_liveAndReplayUI, 2, true);
        this.pageContext = in.readString(3, false);
        // An absent tag 4 leaves hasNextPage at its current value, which is true on a fresh
        // instance. A peer that never sends tag 4 therefore looks as if more pages follow.
        this.hasNextPage = in.read(this.hasNextPage, 4, false);
    }

    @Override
    public String toString() {
        return "ActorSpaceReplayListResponse{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                ", liveAndReplayUI=" + liveAndReplayUI +
                ", pageContext='" + pageContext + '\'' +
                ", hasNextPage=" + hasNextPage +
                '}';
    }

    static ArrayList<TemplateLine> cache_liveAndReplayUI = new ArrayList<TemplateLine>();

    static {
        // The seeded TemplateLine gives the decoder the element type for tag 2.
        cache_liveAndReplayUI.add(new TemplateLine());
    }
}
