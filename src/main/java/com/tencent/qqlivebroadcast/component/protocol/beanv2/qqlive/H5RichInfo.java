/*
 * Converts a rich entry of icon, title, description, action, display type and a list of mark
 * labels to and from JCE tags 0 to 5. Static prototypes tell the reader the struct type at tag 3
 * and the element type of the list at tag 5. Object fields are written only when non-null. The int
 * at tag 4 is always written.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class H5RichInfo extends JceStruct {
    static Action cache_action = new Action();
    /**
     * The single MarkLabel added in the static block is what gives the reader the list's element
     * type; an empty prototype list would carry no element type.
     */
    static ArrayList<MarkLabel> cache_markLable = new ArrayList<>();
    public Action action = null;
    public String desc = "";
    public String icon = "";
    public int imageUiType = 0;
    public ArrayList<MarkLabel> markLable = null;
    public String title = "";

    static {
        cache_markLable.add(new MarkLabel());
    }

    public H5RichInfo() {
    }

    public H5RichInfo(String icon, String title, String desc, Action action, int imageUiType, ArrayList<MarkLabel> markLable) {
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.action = action;
        this.imageUiType = imageUiType;
        this.markLable = markLable;
    }

    /**
     * Tags follow constructor order, not field declaration order: icon 0, title 1, desc 2, action
     * 3, imageUiType 4, markLable 5.
     */
    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.icon != null) {
            jceOutputStream.write(this.icon, 0);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        if (this.desc != null) {
            jceOutputStream.write(this.desc, 2);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 3);
        }
        // A primitive cannot be null, so tag 4 is written every time, even when it is 0.
        jceOutputStream.write(this.imageUiType, 4);
        if (this.markLable != null) {
            jceOutputStream.write(this.markLable, 5);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.icon = jceInputStream.readString(0, false);
        this.title = jceInputStream.readString(1, false);
        this.desc = jceInputStream.readString(2, false);
        this.action = (Action) jceInputStream.read(cache_action, 3, false);
        // The current field value is passed as the fallback, so an absent tag 4 leaves imageUiType
        // as it was, 0 on a new instance.
        this.imageUiType = jceInputStream.read(this.imageUiType, 4, false);
        // The reader returns a raw ArrayList built from the prototype's element type, and it is
        // cast back to the typed field.
        this.markLable = (ArrayList) jceInputStream.read(cache_markLable, 5, false);
    }
}
