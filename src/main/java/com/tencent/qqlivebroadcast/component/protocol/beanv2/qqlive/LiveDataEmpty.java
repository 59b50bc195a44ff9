/*
 * Holds three strings (image, title, button), an int offset and an Action, and converts them to
 * and from a JCE stream. writeTo writes tags 0 to 4 in field order and skips any null string or
 * null action. readFrom reads the same tags back, and all of them are optional. The tag numbers in
 * the two methods must stay paired, or a field will be read into the wrong member.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveDataEmpty extends JceStruct {
    /**
     * A single static Action shared by all instances and passed to read for tag 4. The field gets
     * the value read returns, cast to Action, not this object itself.
     */
    static Action cache_action = new Action();
    public Action action = null;
    public String button = "";
    public String image = "";
    public int offset = 0;
    public String title = "";

    public LiveDataEmpty() {
    }

    public LiveDataEmpty(String image, String title, String button, int offset, Action action) {
        this.image = image;
        this.title = title;
        this.button = button;
        this.offset = offset;
        this.action = action;
    }

    public void writeTo(JceOutputStream jce_os) {
        if (this.image != null) {
            jce_os.write(this.image, 0);
        }
        if (this.title != null) {
            jce_os.write(this.title, 1);
        }
        if (this.button != null) {
            jce_os.write(this.button, 2);
        }
        // offset is a primitive and has no null check, so tag 3 is written even when it is 0.
        jce_os.write(this.offset, 3);
        if (this.action != null) {
            jce_os.write(this.action, 4);
        }
    }

    public void readFrom(JceInputStream jce_is) {
        this.image = jce_is.readString(0, false);
        this.title = jce_is.readString(1, false);
        this.button = jce_is.readString(2, false);
        this.offset = jce_is.read(this.offset, 3, false);
        this.action = (Action) jce_is.read(cache_action, 4, false);
    }

    public String toString() {
        // The three strings are wrapped in single quotes while offset and action are not, so a
        // null title prints as title='null'.
        return new StringBuilder().append("LiveDataEmpty{image='").append(this.image).append('\'').append(", title='").append(this.title).append('\'').append(", button='").append(this.button).append('\'').append(", offset=").append(this.offset).append(", action=").append(this.action).append('}').toString();
    }
}
