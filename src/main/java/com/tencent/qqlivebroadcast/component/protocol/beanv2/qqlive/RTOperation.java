/*
 * One edit step inside an RTDelta: inserted text, an optional RTEmbed, retain and delete_p counts,
 * and an optional RTAttribute. Strings and nested structs are written only when non-null, while
 * the two long counts are always written at tags 3 and 4.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RTOperation extends JceStruct {
    /**
     * Shared blank instances that readFrom passes to the stream as templates, so it knows which
     * struct type to decode at tags 2 and 5.
     */
    static RTAttribute cache_attributes = new RTAttribute();
    static RTEmbed cache_insert_embed = new RTEmbed();
    public RTAttribute attributes = null;
    public long delete_p = 0;
    public String insert = "";
    public RTEmbed insert_embed = null;
    public long retain = 0;

    public RTOperation() {
    }

    public RTOperation(String insert, RTEmbed insert_embed, long retain, long delete_p, RTAttribute attributes) {
        this.insert = insert;
        this.insert_embed = insert_embed;
        this.retain = retain;
        this.delete_p = delete_p;
        this.attributes = attributes;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.insert != null) {
            _os.write(this.insert, 1);
        }
        if (this.insert_embed != null) {
            _os.write(this.insert_embed, 2);
        }
        _os.write(this.retain, 3);
        _os.write(this.delete_p, 4);
        if (this.attributes != null) {
            _os.write(this.attributes, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.insert = _is.readString(1, false);
        this.insert_embed = (RTEmbed) _is.read(cache_insert_embed, 2, false);
        // When tag 3 or 4 is missing, retain and delete_p keep their current values, which are 0
        // on a new instance.
        this.retain = _is.read(this.retain, 3, false);
        this.delete_p = _is.read(this.delete_p, 4, false);
        this.attributes = (RTAttribute) _is.read(cache_attributes, 5, false);
    }
}
