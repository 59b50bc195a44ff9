/*
 * Holds an error code and message, an Account, a video type, a list of strings, a paging context
 * string and a boolean flag under tags 0 to 6. Tags 0 to 3 are required on read. Tags 4 to 6 are
 * optional, and tags 4 and 5 are skipped on write when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetUserVideoListResponse extends JceStruct {
    static Account cache_account = new Account();
    /**
     * Its single empty string marks the list's element type as String for decoding tag 4.
     */
    static ArrayList<String> cache_dataList = new ArrayList<>();
    public Account account = null;
    public int errCode = 0;
    public String errMsg = "";
    public ArrayList<String> dataList = null;
    /**
     * Defaults to true. readFrom passes the current value as the fallback for tag 6, so decoding a
     * message without that tag into a fresh instance leaves hasNext true.
     */
    public boolean hasNext = true;
    public String pageContext = "";
    public int videoType = 0;

    public GetUserVideoListResponse() {
    }

    public GetUserVideoListResponse(int errCode, String errMsg, Account account, int videoType, ArrayList<String> dataList, String pageContext, boolean hasNext) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.account = account;
        this.videoType = videoType;
        this.dataList = dataList;
        this.pageContext = pageContext;
        this.hasNext = hasNext;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.errCode, 0);
        _os.write(this.errMsg, 1);
        _os.write(this.account, 2);
        _os.write(this.videoType, 3);
        if (this.dataList != null) {
            _os.write(this.dataList, 4);
        }
        if (this.pageContext != null) {
            _os.write(this.pageContext, 5);
        }
        _os.write(this.hasNext, 6);
    }

    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(this.errCode, 0, true);
        this.errMsg = _is.readString(1, true);
        this.account = (Account) _is.read(cache_account, 2, true);
        this.videoType = _is.read(this.videoType, 3, true);
        this.dataList = (ArrayList) _is.read(cache_dataList, 4, false);
        this.pageContext = _is.readString(5, false);
        this.hasNext = _is.read(this.hasNext, 6, false);
    }

    static {
        cache_dataList.add("");
    }
}
