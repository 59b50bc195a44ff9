/*
 * Describes a load-more entry and serializes it with JCE tags 0 to 8. writeTo always writes the
 * ints uiType and actionType, and writes each string and the Action only when non-null. readFrom
 * reads the same tags back, and only tag 0 is required, so a stream carrying just uiType still
 * decodes. cache_action is a shared prototype that tells the decoder tag 3 holds an Action.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveLoadMoreAction extends JceStruct {
    static Action cache_action = new Action();
    public Action action = null;
    public int actionType = 0;
    public String dataKey = "";
    public String reportKey = "";
    public String reportParams = "";
    public String routeKey = "";
    public String title = "";
    public String type = "";
    public int uiType = 0;

    public LiveLoadMoreAction() {
    }

    /**
     * Arguments follow tag order, uiType at tag 0 through routeKey at tag 8, not the field
     * declaration order.
     */
    public LiveLoadMoreAction(int uiType, String title, int actionType, Action action, String type, String dataKey, String reportParams, String reportKey, String routeKey) {
        this.uiType = uiType;
        this.title = title;
        this.actionType = actionType;
        this.action = action;
        this.type = type;
        this.dataKey = dataKey;
        this.reportParams = reportParams;
        this.reportKey = reportKey;
        this.routeKey = routeKey;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.uiType, 0);
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        jceOutputStream.write(this.actionType, 2);
        if (this.action != null) {
            jceOutputStream.write(this.action, 3);
        }
        if (this.type != null) {
            jceOutputStream.write(this.type, 4);
        }
        if (this.dataKey != null) {
            jceOutputStream.write(this.dataKey, 5);
        }
        if (this.reportParams != null) {
            jceOutputStream.write(this.reportParams, 6);
        }
        if (this.reportKey != null) {
            jceOutputStream.write(this.reportKey, 7);
        }
        if (this.routeKey != null) {
            jceOutputStream.write(this.routeKey, 8);
        }
    }

    /**
     * Decoding fails without tag 0. The remaining tags are optional, so actionType keeps its
     * current value when tag 2 is missing, for example 0 on a new instance.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.uiType = jceInputStream.read(this.uiType, 0, true);
        this.title = jceInputStream.readString(1, false);
        this.actionType = jceInputStream.read(this.actionType, 2, false);
        this.action = (Action) jceInputStream.read(cache_action, 3, false);
        this.type = jceInputStream.readString(4, false);
        this.dataKey = jceInputStream.readString(5, false);
        this.reportParams = jceInputStream.readString(6, false);
        this.reportKey = jceInputStream.readString(7, false);
        this.routeKey = jceInputStream.readString(8, false);
    }
}
