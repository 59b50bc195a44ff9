/*
 * Carries a paged video-list request as a JCE struct, with type and dataKey as required tags 0 and
 * 1 and pageContext as optional tag 2 that is written only when non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommonVideoListRequest extends JceStruct {

    public int type = 0;
    public String dataKey = "";
    public String pageContext = "";

    public CommonVideoListRequest() {
    }

    /**
     * The third argument becomes pageContext.
     */
    public CommonVideoListRequest(int type, String dataKey, String sPageContext) {
        this.type = type;
        this.dataKey = dataKey;
        this.pageContext = sPageContext;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.dataKey, 1);
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.dataKey = jceInputStream.readString(1, true);
        // When tag 2 is absent, pageContext becomes null rather than keeping its empty default.
        this.pageContext = jceInputStream.readString(2, false);
    }
}
