/*
 * Pairs a line id and a group id with one TemplateItem and an increaseId counter in JCE tags 0 to
 * 3. writeTo writes all four tags unconditionally. readFrom requires the two ids and the item, so
 * data missing any of them fails to decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TemplateLine extends JceStruct {

    public String lineId = "";
    public String groupId = "";
    public TemplateItem item = null;
    public long increaseId = 0;

    public TemplateLine() {
    }

    public TemplateLine(String lineId, String groupId, TemplateItem item, long increaseId) {
        super();
        this.lineId = lineId;
        this.groupId = groupId;
        this.item = item;
        this.increaseId = increaseId;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(lineId, 0);
        _os.write(groupId, 1);
        _os.write(item, 2);
        _os.write(increaseId, 3);
    }

    /**
     * Type template for the nested TemplateItem at tag 2.
     */
    static TemplateItem cache_item = new TemplateItem();

    public void readFrom(JceInputStream _is) {
        this.lineId = _is.readString(0, true);
        this.groupId = _is.readString(1, true);
        this.item = (TemplateItem) _is.read(cache_item, 2, true);
        // increaseId is the only optional tag. When it is absent, the field keeps its value from
        // before the call.
        this.increaseId = _is.read(this.increaseId, 3, false);
    }

    /**
     * item prints through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "TemplateLine{" +
                "lineId='" + lineId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", item=" + item +
                ", increaseId=" + increaseId +
                '}';
    }
}
