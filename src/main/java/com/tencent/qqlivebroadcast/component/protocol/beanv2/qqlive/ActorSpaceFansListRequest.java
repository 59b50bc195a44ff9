/*
 * Requests one page of an anchor's fan list, keyed by Account, with pageContext and a hasNextPage
 * flag for paging, as JCE tags 0 to 2. Only the account is required on decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 主播空间的粉丝列表请求
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class ActorSpaceFansListRequest extends JceStruct {

    /** 主播账号*/
    public Account account = null;
    /** 透传上次请求的pageContext*/
    public String pageContext = "";
    /** 是否还有下一页*/
    public boolean hasNextPage = true;

    public ActorSpaceFansListRequest() {
    }

    public ActorSpaceFansListRequest(Account account, String pageContext, boolean hasNextPage) {
        this.account = account;
        this.pageContext = pageContext;
        this.hasNextPage = hasNextPage;
    }

    public void writeTo(JceOutputStream out) {
        // account defaults to null but is written without a check, so it must be set before
        // encoding.
        out.write(this.account, 0);
        if (null != this.pageContext) {
            out.write(this.pageContext, 1);
        }
        out.write(this.hasNextPage, 2);
    }

    public void readFrom(JceInputStream in) {
        this.account = (Account) in.read(cache_account, 0, true);
        this.pageContext = in.readString(1, false);
        this.hasNextPage = in.read(this.hasNextPage, 2, false);
    }

    // Prototype that tells the decoder to build an Account for tag 0.
    static Account cache_account = new Account();
}
