/*
 * Converts an interaction list row of icon, title, creation time, action title and Action to and
 * from JCE tags 0 to 4. String and struct fields are written only when non-null. The long time at
 * tag 2 is always written. Every tag is optional when reading.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class InteractionItem extends JceStruct {
    static Action cache_action = new Action();
    public String action_title = "";
    public Action action = null;
    /**
     * A long, so it is written and read through the 64-bit overloads; a smaller default type would
     * select a different read overload.
     */
    public long create_time = 0;
    public String icon = "";
    public String title = "";

    public InteractionItem() {
    }

    public InteractionItem(String icon, String title, long create_time, String action_title, Action action) {
        this.icon = icon;
        this.title = title;
        this.create_time = create_time;
        this.action_title = action_title;
        this.action = action;
    }

    /**
     * Tags run icon 0, title 1, create_time 2, action_title 3, action 4. The field declaration
     * order is different, so the tags must be kept paired with readFrom, not with the fields.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.icon != null) {
            jceOutputStream.write(this.icon, 0);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        // A primitive has no null case, so tag 2 appears in every encoded item, even when it is 0.
        jceOutputStream.write(this.create_time, 2);
        if (this.action_title != null) {
            jceOutputStream.write(this.action_title, 3);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 4);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.icon = jceInputStream.readString(0, false);
        this.title = jceInputStream.readString(1, false);
        // When tag 2 is missing, create_time keeps its current value, 0 on a new instance.
        this.create_time = jceInputStream.read(this.create_time, 2, false);
        this.action_title = jceInputStream.readString(3, false);
        this.action = (Action) jceInputStream.read(cache_action, 4, false);
    }
}
