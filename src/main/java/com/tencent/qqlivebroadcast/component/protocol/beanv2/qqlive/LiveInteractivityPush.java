/*
 * Holds a push message's fields and moves them through the JCE tagged format. writeTo emits tags 1
 * to 7 and readFrom reads the same tags, every one of them optional. Strings and nested structs
 * are written only when non-null, while the two int durations are always written and fall back to
 * their current values when absent on read. The three static cache_ objects are shared prototypes
 * telling the decoder which struct types tags 2, 5 and 7 hold.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveInteractivityPush extends JceStruct {
    static Action cache_action = new Action();
    static RTDelta cache_text = new RTDelta();
    static PushMetaInfo cache_info = new PushMetaInfo();
    public Action action = null;
    public int buttonActiveDuration = 0;
    public String image_url = "";
    public PushMetaInfo info = null;
    public int giftListActiveDuration = 0;
    public String pid = "";
    public RTDelta text = null;

    public LiveInteractivityPush() {
    }

    /**
     * Sets five fields; giftListActiveDuration and info stay at 0 and null until assigned
     * directly.
     */
    public LiveInteractivityPush(String pid, Action action, int buttonActiveDuration, String image_url, RTDelta text) {
        this.pid = pid;
        this.action = action;
        this.buttonActiveDuration = buttonActiveDuration;
        this.image_url = image_url;
        this.text = text;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.pid != null) {
            jceOutputStream.write(this.pid, 1);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 2);
        }
        jceOutputStream.write(this.buttonActiveDuration, 3);
        if (this.image_url != null) {
            jceOutputStream.write(this.image_url, 4);
        }
        if (this.text != null) {
            jceOutputStream.write(this.text, 5);
        }
        jceOutputStream.write(this.giftListActiveDuration, 6);
        if (this.info != null) {
            jceOutputStream.write(this.info, 7);
        }
    }

    /**
     * No tag is required, so a stream carrying none of tags 1 to 7 still decodes, and the int
     * fields keep their prior values.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.pid = jceInputStream.readString(1, false);
        this.action = (Action) jceInputStream.read(cache_action, 2, false);
        this.buttonActiveDuration = jceInputStream.read(this.buttonActiveDuration, 3, false);
        this.image_url = jceInputStream.readString(4, false);
        this.text = (RTDelta) jceInputStream.read(cache_text, 5, false);
        this.giftListActiveDuration = jceInputStream.read(this.giftListActiveDuration, 6, false);
        this.info = (PushMetaInfo) jceInputStream.read(cache_info, 7, false);
    }

    public String toString() {
        return "LiveInteractivityPush{pid='" + this.pid + '\'' + ", action=" + this.action + ", buttonActiveDuration=" + this.buttonActiveDuration + ", image_url='" + this.image_url + '\'' + ", text=" + this.text + ", giftListActiveDuration=" + this.giftListActiveDuration + '}';
    }
}
