/*
 * Holds a tip made of an int tipType, an Action, a url, a line of text and a ReportEvent, encoded
 * as JCE tags 0 to 4. Only tipType is read as required, and writeTo always writes it. The other
 * four are written only when non-null and read as optional. The two struct fields are decoded
 * through the static templates.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveEnterTip extends JceStruct {
    /**
     * Static templates shared by all instances and passed to read for tags 1 and 4. The fields
     * hold what read returns, not these objects.
     */
    static Action cache_action = new Action();
    static ReportEvent cache_reportEvent = new ReportEvent();
    public Action action = null;
    public String line = "";
    public ReportEvent reportEvent = null;
    public int tipType = 0;
    public String url = "";

    public LiveEnterTip() {
    }

    public LiveEnterTip(int tipType, Action action, String url, String line, ReportEvent reportEvent) {
        this.tipType = tipType;
        this.action = action;
        this.url = url;
        this.line = line;
        this.reportEvent = reportEvent;
    }

    public void writeTo(JceOutputStream jce_os) {
        jce_os.write(this.tipType, 0);
        if (this.action != null) {
            jce_os.write(this.action, 1);
        }
        if (this.url != null) {
            jce_os.write(this.url, 2);
        }
        if (this.line != null) {
            jce_os.write(this.line, 3);
        }
        if (this.reportEvent != null) {
            jce_os.write(this.reportEvent, 4);
        }
    }

    public void readFrom(JceInputStream jce_is) {
        this.tipType = jce_is.read(this.tipType, 0, true);
        this.action = (Action) jce_is.read(cache_action, 1, false);
        this.url = jce_is.readString(2, false);
        this.line = jce_is.readString(3, false);
        this.reportEvent = (ReportEvent) jce_is.read(cache_reportEvent, 4, false);
    }

    public String toString() {
        // url and line are quoted. tipType is appended as a number, and the two structs are
        // appended through their own toString, or as null when unset.
        return new StringBuilder().append("LiveEnterTip{tipType=").append(this.tipType).append(", action=").append(this.action).append(", url='").append(this.url).append('\'').append(", line='").append(this.line).append('\'').append(", reportEvent=").append(this.reportEvent).append('}').toString();
    }
}
