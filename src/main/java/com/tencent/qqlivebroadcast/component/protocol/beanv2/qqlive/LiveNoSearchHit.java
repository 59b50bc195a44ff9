/*
 * Holds a title, details text and an optional Action, serialized with JCE tags 0, 1 and 2. title
 * and details are always written and are required on read. action is written only when non-null
 * and is read as optional. cache_action is a shared prototype naming the struct type the decoder
 * builds for tag 2.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveNoSearchHit extends JceStruct {
    static Action cache_action = new Action();
    public Action action = null;
    public String details = "";
    public String title = "";

    public LiveNoSearchHit() {
    }

    public LiveNoSearchHit(String title, String details, Action action) {
        this.title = title;
        this.details = details;
        this.action = action;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.title, 0);
        jceOutputStream.write(this.details, 1);
        if (this.action != null) {
            jceOutputStream.write(this.action, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, true);
        this.details = jceInputStream.readString(1, true);
        this.action = (Action) jceInputStream.read(cache_action, 2, false);
    }
}
