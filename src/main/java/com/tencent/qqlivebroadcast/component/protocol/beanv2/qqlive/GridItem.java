/*
 * Converts a grid entry, a text label plus an optional Action, to and from JCE tagged fields.
 * writeTo and readFrom must keep the same tag numbers.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GridItem extends JceStruct {
    /**
     * Serves only as a type template so the reader knows which struct to decode at tag 1.
     */
    static Action cache_action = new Action();
    public Action action = null;
    public String text = "";

    public GridItem() {
    }

    public GridItem(String text, Action action) {
        this.text = text;
        this.action = action;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.text, 0);
        // A null action leaves tag 1 out of the stream entirely.
        if (this.action != null) {
            jceOutputStream.write(this.action, 1);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The true flag makes tag 0 mandatory, so a stream without text fails to decode.
        this.text = jceInputStream.readString(0, true);
        this.action = (Action) jceInputStream.read(cache_action, 1, false);
    }

    @Override
    public String toString() {
        return "GridItem{text='" + this.text + "', action=" + this.action + '}';
    }
}
