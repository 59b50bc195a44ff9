/*
 * Holds a lottery entry's display data and serializes it with JCE tags 0 to 4, in the same order
 * as the constructor arguments. title at tag 0 is always written and is required on read. The
 * other strings and the Action are written only when non-null and read as optional. cache_action
 * is a shared prototype telling the decoder which struct type tag 3 holds.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveLotteryInfo extends JceStruct {
    static Action cache_action = new Action();
    public Action action = null;
    public String bgColor = "";
    public String desc = "";
    public String iconUrl = "";
    public String title = "";

    public LiveLotteryInfo() {
    }

    public LiveLotteryInfo(String title, String iconUrl, String bgColor, Action action, String desc) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.bgColor = bgColor;
        this.action = action;
        this.desc = desc;
    }

    /**
     * title is written with no null check, unlike the optional fields after it, since its tag is
     * the one readFrom requires.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.title, 0);
        if (this.iconUrl != null) {
            jceOutputStream.write(this.iconUrl, 1);
        }
        if (this.bgColor != null) {
            jceOutputStream.write(this.bgColor, 2);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 3);
        }
        if (this.desc != null) {
            jceOutputStream.write(this.desc, 4);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, true);
        this.iconUrl = jceInputStream.readString(1, false);
        this.bgColor = jceInputStream.readString(2, false);
        this.action = (Action) jceInputStream.read(cache_action, 3, false);
        this.desc = jceInputStream.readString(4, false);
    }
}
