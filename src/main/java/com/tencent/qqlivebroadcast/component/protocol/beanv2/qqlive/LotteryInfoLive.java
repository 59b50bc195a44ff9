/*
 * Carries a title, icon URL, background color, action and description as a JCE struct. Only title
 * (tag 0) is required and written unconditionally; tags 1 to 4 are optional and skipped on write
 * when null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LotteryInfoLive extends JceStruct {
    static Action cache_action = new Action();
    public String title = "";
    public String bgColor = "";
    public String desc = "";
    public String iconUrl = "";
    public Action action = null;

    public LotteryInfoLive() {
    }

    /**
     * Parameter order matches tag order (title 0, iconUrl 1, bgColor 2, action 3, desc 4), which
     * differs from the field declaration order.
     */
    public LotteryInfoLive(String title, String iconUrl, String bgColor, Action action, String desc) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.bgColor = bgColor;
        this.action = action;
        this.desc = desc;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.title, 0);
        if (this.iconUrl != null) {
            jceoutputstream.write(this.iconUrl, 1);
        }

        if (this.bgColor != null) {
            jceoutputstream.write(this.bgColor, 2);
        }

        if (this.action != null) {
            jceoutputstream.write(this.action, 3);
        }

        if (this.desc != null) {
            jceoutputstream.write(this.desc, 4);
        }

    }

    public void readFrom(JceInputStream jceinputstream) {
        this.title = jceinputstream.readString(0, true);
        this.iconUrl = jceinputstream.readString(1, false);
        this.bgColor = jceinputstream.readString(2, false);
        // cache_action is a shared prototype that only selects the struct type for tag 3.
        this.action = (Action) jceinputstream.read(cache_action, 3, false);
        this.desc = jceinputstream.readString(4, false);
    }
}
