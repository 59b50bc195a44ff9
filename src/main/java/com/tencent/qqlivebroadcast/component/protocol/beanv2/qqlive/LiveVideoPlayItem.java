/*
 * Describes one live play entry as a JCE struct. writeTo writes tags 0 to 6 and readFrom reads
 * them back; tags 0 to 4 are required and tags 5 and 6 are optional. The cache_ fields are
 * prototypes that tell readFrom which struct type to decode for the actor and action tags.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveVideoPlayItem extends JceStruct {
    static ActorInfo cache_actor = new ActorInfo();
    static Action cache_action = new Action();
    public int uiType = 0;
    public long attenNum = 0;
    public long startTime = 0;
    public long endTime = 0;
    public Action action = null;
    public String title = "";
    public ActorInfo actor = null;

    public LiveVideoPlayItem() {
    }

    /**
     * Arguments follow tag order: uiType 0, title 1, actor 2, startTime 3, endTime 4, attenNum 5,
     * action 6.
     */
    public LiveVideoPlayItem(int uiType, String title, ActorInfo actor, long startTime, long endTime,
                             long attenNum, Action action) {
        this.uiType = uiType;
        this.title = title;
        this.actor = actor;
        this.startTime = startTime;
        this.endTime = endTime;
        this.attenNum = attenNum;
        this.action = action;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.uiType, 0);
        // title and actor are written without null checks, matching readFrom treating them as
        // required; only action is skipped when null.
        jceoutputstream.write(this.title, 1);
        jceoutputstream.write(this.actor, 2);
        jceoutputstream.write(this.startTime, 3);
        jceoutputstream.write(this.endTime, 4);
        jceoutputstream.write(this.attenNum, 5);
        if (this.action != null) {
            jceoutputstream.write(this.action, 6);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        this.uiType = jceinputstream.read(this.uiType, 0, true);
        this.title = jceinputstream.readString(1, true);
        this.actor = (ActorInfo) jceinputstream.read(cache_actor, 2, true);
        this.startTime = jceinputstream.read(this.startTime, 3, true);
        this.endTime = jceinputstream.read(this.endTime, 4, true);
        // attenNum is written every time yet read as optional. If tag 5 is absent, the field keeps
        // its prior value.
        this.attenNum = jceinputstream.read(this.attenNum, 5, false);
        this.action = (Action) jceinputstream.read(cache_action, 6, false);
    }

    @Override
    public String toString() {
        return "LiveVideoPlayItem{" +
                "uiType=" + uiType +
                ", title='" + title + '\'' +
                ", actor=" + actor +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", attenNum=" + attenNum +
                ", action=" + action +
                '}';
    }
}
