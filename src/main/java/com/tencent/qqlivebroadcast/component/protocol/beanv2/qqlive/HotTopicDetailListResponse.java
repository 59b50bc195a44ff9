/*
 * Carries one page of a topic's detail list as JCE tags. The error code, the more-pages flag and
 * the next cursor at tags 0 to 2 are mandatory. The TemplateLine list at tag 3 is optional. The
 * next request's pageContext would come from the cursor returned here.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class HotTopicDetailListResponse extends JceStruct {
    /**
     * One-element prototype list; its TemplateLine tells the reader how to decode each element at
     * tag 3.
     */
    static ArrayList<TemplateLine> cache_data = new ArrayList<>();
    public ArrayList<TemplateLine> data = null;
    public int errCode = 0;
    /**
     * Defaults to true, so a new instance claims more pages until a decoded value replaces it.
     */
    public boolean hasNextPage = true;
    public String pageContext = "";

    static {
        cache_data.add(new TemplateLine());
    }

    public HotTopicDetailListResponse() {
    }

    public HotTopicDetailListResponse(int errCode, boolean hasNextPage, String pageContext, ArrayList<TemplateLine> data) {
        this.errCode = errCode;
        this.hasNextPage = hasNextPage;
        this.pageContext = pageContext;
        this.data = data;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        jceOutputStream.write(this.hasNextPage, 1);
        jceOutputStream.write(this.pageContext, 2);
        // A null data list drops tag 3 from the stream, which the reader tolerates because that
        // tag is optional.
        if (this.data != null) {
            jceOutputStream.write(this.data, 3);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        // The flag is mandatory on read, so the true default only matters for instances built
        // locally, not decoded ones.
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 1, true);
        this.pageContext = jceInputStream.readString(2, true);
        this.data = (ArrayList) jceInputStream.read(cache_data, 3, false);
    }
}
