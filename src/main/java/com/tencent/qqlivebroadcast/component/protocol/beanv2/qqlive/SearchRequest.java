/*
 * Search query message with a required keyword at tag 0 and three optional strings at tags 1 to 3,
 * encoded by writeTo and decoded by readFrom in matching tag order.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchRequest extends JceStruct {
    public String keyWord = "";
    public String pageContext = "";
    public String searchSession = "";
    public String type = "";

    public SearchRequest() {
    }

    /**
     * Parameters follow tag order rather than field declaration order, so keyWord is tag 0 and
     * searchSession is tag 3.
     */
    public SearchRequest(String keyWord, String type, String pageContext, String searchSession) {
        this.keyWord = keyWord;
        this.type = type;
        this.pageContext = pageContext;
        this.searchSession = searchSession;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.keyWord = jceInputStream.readString(0, true);
        this.type = jceInputStream.readString(1, false);
        this.pageContext = jceInputStream.readString(2, false);
        this.searchSession = jceInputStream.readString(3, false);
    }

    /**
     * Only keyWord is written without a null check. A null optional string leaves its tag out of
     * the output, and readFrom's false flags accept that.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.keyWord, 0);
        if (this.type != null) {
            jceOutputStream.write(this.type, 1);
        }
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
        if (this.searchSession != null) {
            jceOutputStream.write(this.searchSession, 3);
        }
    }
}
