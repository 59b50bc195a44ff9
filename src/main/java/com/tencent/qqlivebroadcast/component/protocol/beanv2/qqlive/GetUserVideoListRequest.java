/*
 * Asks for a page of a user's videos: an Account at tag 0, a video type at tag 1 and an optional
 * paging context string at tag 2.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserVideoListRequest extends JceStruct {
    static Account cache_account = new Account();
    public Account account = null;
    public String pageContext = "";
    public int videoType = 0;

    public GetUserVideoListRequest() {
    }

    public GetUserVideoListRequest(Account account, int videoType, String pageContext) {
        this.account = account;
        this.videoType = videoType;
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.account, 0);
        _os.write(this.videoType, 1);
        // Leaving pageContext null omits tag 2. readFrom accepts that because the tag is optional
        // there.
        if (this.pageContext != null) {
            _os.write(this.pageContext, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.account = (Account) _is.read(cache_account, 0, true);
        this.videoType = _is.read(this.videoType, 1, true);
        this.pageContext = _is.readString(2, false);
    }
}
