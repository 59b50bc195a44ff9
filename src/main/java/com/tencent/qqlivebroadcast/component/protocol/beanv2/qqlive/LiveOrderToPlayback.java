/*
 * Carries a prompt made of an Action, a display duration held as a double, an id and optional rich
 * text. It serializes them with JCE tags 0 to 5, in the same order as the constructor arguments.
 * Tags 0 to 4 are written unconditionally and required on read, including the two OBSOLETE_
 * strings, so dropping them from writeTo would make this readFrom fail. Only richText at tag 5 is
 * written when non-null and read as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveOrderToPlayback extends JceStruct {
    static Action cache_action = new Action();
    static RTDelta cache_richText = new RTDelta();
    public Action action = null;
    public double displaytDuration = 0.0d;
    public String OBSOLETE_color = "";
    public String OBSOLETE_tips = "";
    public String orderToPlaybackID = "";
    public RTDelta richText = null;

    public LiveOrderToPlayback() {
    }

    /**
     * Takes the two OBSOLETE_ strings first because they occupy tags 0 and 1.
     */
    public LiveOrderToPlayback(String obsoleteTips, String obsoleteColor, Action action, double displaytDuration, String orderToPlaybackID, RTDelta richText) {
        this.OBSOLETE_tips = obsoleteTips;
        this.OBSOLETE_color = obsoleteColor;
        this.action = action;
        this.displaytDuration = displaytDuration;
        this.orderToPlaybackID = orderToPlaybackID;
        this.richText = richText;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.OBSOLETE_tips, 0);
        jceOutputStream.write(this.OBSOLETE_color, 1);
        jceOutputStream.write(this.action, 2);
        jceOutputStream.write(this.displaytDuration, 3);
        jceOutputStream.write(this.orderToPlaybackID, 4);
        if (this.richText != null) {
            jceOutputStream.write(this.richText, 5);
        }
    }

    /**
     * Any missing tag from 0 to 4 makes decoding fail; only tag 5 may be absent.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.OBSOLETE_tips = jceInputStream.readString(0, true);
        this.OBSOLETE_color = jceInputStream.readString(1, true);
        this.action = (Action) jceInputStream.read(cache_action, 2, true);
        this.displaytDuration = jceInputStream.read(this.displaytDuration, 3, true);
        this.orderToPlaybackID = jceInputStream.readString(4, true);
        this.richText = (RTDelta) jceInputStream.read(cache_richText, 5, false);
    }

    public String toString() {
        return "LiveOrderToPlayback{OBSOLETE_tips='" + this.OBSOLETE_tips + '\'' + ", OBSOLETE_color='" + this.OBSOLETE_color + '\'' + ", action=" + this.action + ", displaytDuration=" + this.displaytDuration + ", orderToPlaybackID='" + this.orderToPlaybackID + '\'' + ", richText=" + this.richText + '}';
    }
}
