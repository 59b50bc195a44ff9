/*
 * One suggestion entry made of a Poster, a play-button string, an Action, a list of IconTagText
 * tags and a click report key, at JCE tags 0 to 4. The poster is the only field that is required
 * on read and written unconditionally. The rest are optional on read and skipped on write when
 * null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SearchSmartItem extends JceStruct {
    /**
     * Static prototypes for the struct-typed tags. readFrom hands them to the JCE reader so it
     * knows which type to decode at tags 0, 2 and 3.
     */
    static Action cache_action = new Action();
    static ArrayList<IconTagText> cache_lineTag = new ArrayList();
    static Poster cache_poster = new Poster();
    public Action action = null;
    public String clickReportKey = "";
    public ArrayList<IconTagText> lineTag = null;
    public String playBtn = "";
    public Poster poster = null;

    static {
        cache_lineTag.add(new IconTagText());
    }

    public SearchSmartItem() {
    }

    public SearchSmartItem(Poster poster, String playBtn, Action action, ArrayList<IconTagText> lineTag, String clickReportKey) {
        this.poster = poster;
        this.playBtn = playBtn;
        this.action = action;
        this.lineTag = lineTag;
        this.clickReportKey = clickReportKey;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.poster = (Poster) jceInputStream.read(cache_poster, 0, true);
        this.playBtn = jceInputStream.readString(1, false);
        this.action = (Action) jceInputStream.read(cache_action, 2, false);
        this.lineTag = (ArrayList) jceInputStream.read(cache_lineTag, 3, false);
        this.clickReportKey = jceInputStream.readString(4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Written without a null check, so poster must be set before encoding.
        jceOutputStream.write(this.poster, 0);
        if (this.playBtn != null) {
            jceOutputStream.write(this.playBtn, 1);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 2);
        }
        if (this.lineTag != null) {
            jceOutputStream.write(this.lineTag, 3);
        }
        if (this.clickReportKey != null) {
            jceOutputStream.write(this.clickReportKey, 4);
        }
    }
}
