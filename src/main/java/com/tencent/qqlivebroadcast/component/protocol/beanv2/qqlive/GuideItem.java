/*
 * Converts a guide entry (title, picture URL, optional Action) to and from JCE tagged fields 0 to
 * 2. The writer skips every null field and the reader marks every tag optional, so any subset of
 * the three may be sent. Tag numbers must stay paired between writeTo and readFrom.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GuideItem extends JceStruct {
    /**
     * Type template handed to the reader for tag 2; it is not the decoded value itself.
     */
    static Action cache_action = new Action();
    public Action action = null;
    public String picUrl = "";
    public String title = "";

    public GuideItem() {
    }

    public GuideItem(String title, String picUrl, Action action) {
        this.title = title;
        this.picUrl = picUrl;
        this.action = action;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each field is checked for null before writing, so no tag here is guaranteed to appear.
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.picUrl != null) {
            jceOutputStream.write(this.picUrl, 1);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // All three tags are read as optional, matching the writer's null checks.
        this.title = jceInputStream.readString(0, false);
        this.picUrl = jceInputStream.readString(1, false);
        this.action = (Action) jceInputStream.read(cache_action, 2, false);
    }

    @Override
    public String toString() {
        return "GuideItem{title='" + this.title + "', picUrl='" + this.picUrl + "', action=" + this.action + '}';
    }
}
