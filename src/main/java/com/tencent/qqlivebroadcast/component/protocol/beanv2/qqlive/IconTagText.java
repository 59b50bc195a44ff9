/*
 * Converts a text tag with optional mark labels, action, image URL, extra type and action bar to
 * and from JCE tags 0 to 5. The text at tag 0 is always written and is required on read. Every
 * other field is written only when non-null and read as optional. Three static prototypes, set up
 * in the static initializer, give the reader the types for tags 1, 2 and 5.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class IconTagText extends JceStruct {
    static ArrayList<MarkLabel> cache_markLabelList = new ArrayList<>();
    /**
     * These two prototypes are declared without initializers and are assigned in the static block.
     * Class initialization finishes before any instance can call readFrom, so they are never
     * observed as null there.
     */
    static ActionBarInfo cache_actionBar;
    static Action cache_action;
    public Action action = null;
    public ActionBarInfo actionBar = null;
    public String extraType = "";
    public String imgUrl = "";
    public ArrayList<MarkLabel> markLabelList = null;
    public String text = "";

    static {
        // One MarkLabel in the prototype list supplies the element type for decoding tag 1.
        cache_markLabelList.add(new MarkLabel());
        cache_action = new Action();
        cache_actionBar = new ActionBarInfo();
    }

    public IconTagText() {
    }

    public IconTagText(String text, ArrayList<MarkLabel> markLabelList, Action action, String imgUrl, String extraType, ActionBarInfo actionBar) {
        this.text = text;
        this.markLabelList = markLabelList;
        this.action = action;
        this.imgUrl = imgUrl;
        this.extraType = extraType;
        this.actionBar = actionBar;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag 0 is the only unconditional write here, so text should not be null when serializing.
        jceOutputStream.write(this.text, 0);
        if (this.markLabelList != null) {
            jceOutputStream.write(this.markLabelList, 1);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 2);
        }
        if (this.imgUrl != null) {
            jceOutputStream.write(this.imgUrl, 3);
        }
        if (this.extraType != null) {
            jceOutputStream.write(this.extraType, 4);
        }
        if (this.actionBar != null) {
            jceOutputStream.write(this.actionBar, 5);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Mandatory read: decoding fails without tag 0, whereas the five optional tags may each be
        // missing.
        this.text = jceInputStream.readString(0, true);
        this.markLabelList = (ArrayList) jceInputStream.read(cache_markLabelList, 1, false);
        this.action = (Action) jceInputStream.read(cache_action, 2, false);
        this.imgUrl = jceInputStream.readString(3, false);
        this.extraType = jceInputStream.readString(4, false);
        // Tag 5 is decoded using the ActionBarInfo prototype's type.
        this.actionBar = (ActionBarInfo) jceInputStream.read(cache_actionBar, 5, false);
    }
}
