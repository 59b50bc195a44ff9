/*
 * Converts an interaction entry of an image URL, an RTDelta text and an Action to and from JCE
 * tags 0 to 2. Every field is optional in both directions: the writer skips nulls and the reader
 * does not require any tag.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Interaction extends JceStruct {
    static Action cache_action = new Action();
    /**
     * Type template that makes the reader decode tag 1 as an RTDelta struct.
     */
    static RTDelta cache_text = new RTDelta();
    public Action action = null;
    public String image_url = "";
    public RTDelta text = null;

    public Interaction() {
    }

    public Interaction(String image_url, RTDelta text, Action action) {
        this.image_url = image_url;
        this.text = text;
        this.action = action;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Skipping null fields means an Interaction with all fields null encodes no tags at all.
        if (this.image_url != null) {
            jceOutputStream.write(this.image_url, 0);
        }
        if (this.text != null) {
            jceOutputStream.write(this.text, 1);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.image_url = jceInputStream.readString(0, false);
        // Tags 1 and 2 are decoded through their static prototypes' types and cast back to the
        // field types.
        this.text = (RTDelta) jceInputStream.read(cache_text, 1, false);
        this.action = (Action) jceInputStream.read(cache_action, 2, false);
    }
}
