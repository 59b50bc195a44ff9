/*
 * Builds the paged request for one topic's detail list as two mandatory JCE tags: the int topic id
 * at tag 0 and the page cursor string at tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class HotTopicDetailListRequest extends JceStruct {
    public String pageContext = "";
    public int topicId = 0;

    public HotTopicDetailListRequest() {
    }

    public HotTopicDetailListRequest(int topicId, String pageContext) {
        this.topicId = topicId;
        this.pageContext = pageContext;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.topicId, 0);
        // pageContext has no null check, unlike the optional fields in sibling structs, so it
        // should hold a string, empty for a first page, before writing.
        jceOutputStream.write(this.pageContext, 1);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.topicId = jceInputStream.read(this.topicId, 0, true);
        // Both tags are read as required, so a peer omitting either one makes decoding fail.
        this.pageContext = jceInputStream.readString(1, true);
    }
}
