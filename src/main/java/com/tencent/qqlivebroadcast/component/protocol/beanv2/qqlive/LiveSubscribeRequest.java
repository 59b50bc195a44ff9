/*
 * Carries a single optional string, pageContext, as Jce tag 0 of a subscription-list request. A
 * null pageContext is left out of the encoding, and readFrom does not require the tag.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class LiveSubscribeRequest extends JceStruct {
    public String pageContext = "";
    
    public LiveSubscribeRequest() {

    }

    public LiveSubscribeRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    public void writeTo(JceOutputStream _os) {
        if (this.pageContext != null) {
            _os.write(this.pageContext, 0);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.pageContext = _is.readString(0, false);
    }
}
