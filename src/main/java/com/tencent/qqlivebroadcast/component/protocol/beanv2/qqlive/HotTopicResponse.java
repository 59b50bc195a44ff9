/*
 * Carries one page of the topic list as JCE tags, and toString renders all four fields for
 * logging. The wire layout is identical to HotTopicDetailListResponse: error code at 0, more-pages
 * flag at 1, next cursor at 2, all mandatory, then an optional TemplateLine list at tag 3. A null
 * data list is simply omitted when writing.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class HotTopicResponse extends JceStruct {
    /**
     * Prototype list whose one TemplateLine fixes the element type the reader decodes at tag 3.
     */
    static ArrayList<TemplateLine> cache_data = new ArrayList<>();
    public ArrayList<TemplateLine> data = null;
    public int errCode = 0;
    /**
     * Starts true, so a locally built response advertises more pages until set otherwise.
     */
    public boolean hasNextPage = true;
    public String pageContext = "";

    static {
        cache_data.add(new TemplateLine());
    }

    public HotTopicResponse() {
    }

    public HotTopicResponse(int errCode, boolean hasNextPage, String pageContext, ArrayList<TemplateLine> data) {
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
        // Only the list is optional; tags 0 to 2 are always emitted.
        if (this.data != null) {
            jceOutputStream.write(this.data, 3);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.hasNextPage = jceInputStream.read(this.hasNextPage, 1, true);
        this.pageContext = jceInputStream.readString(2, true);
        // Tags 0 to 2 must be present, while tag 3 may be absent when there are no lines.
        this.data = (ArrayList) jceInputStream.read(cache_data, 3, false);
    }

    @Override
    public String toString() {
        // Concatenation calls the list's toString, so each TemplateLine's own toString determines
        // how the data part looks.
        return "HotTopicResponse{errCode=" + this.errCode + ", hasNextPage=" + this.hasNextPage + ", pageContext='" + this.pageContext + '\'' + ", data=" + this.data + '}';
    }
}
