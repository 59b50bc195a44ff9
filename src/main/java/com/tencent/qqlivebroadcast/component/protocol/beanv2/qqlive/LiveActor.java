/*
 * Converts a live performer card to and from JCE tags: a required ActorInfo at tag 0, two long
 * counters at tags 1 and 2, and an optional button text and Action at tags 3 and 4. The counters
 * are always written but optional on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveActor extends JceStruct {
    /**
     * Type template for the mandatory struct at tag 0.
     */
    static ActorInfo cache_actor = new ActorInfo();
    static Action cache_action = new Action();
    public ActorInfo actor = null;
    public Action action = null;
    public long fansNum = 0;
    public long liveNum = 0;
    public String buttonTxt = "";

    public LiveActor() {
    }

    public LiveActor(ActorInfo actor, long liveNum, long fansNum, String buttonTxt, Action action) {
        this.actor = actor;
        this.liveNum = liveNum;
        this.fansNum = fansNum;
        this.buttonTxt = buttonTxt;
        this.action = action;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // The actor is written without a null check, and readFrom requires tag 0, so a LiveActor
        // is expected to always carry an actor.
        jceOutputStream.write(this.actor, 0);
        jceOutputStream.write(this.liveNum, 1);
        jceOutputStream.write(this.fansNum, 2);
        if (this.buttonTxt != null) {
            jceOutputStream.write(this.buttonTxt, 3);
        }
        if (this.action != null) {
            jceOutputStream.write(this.action, 4);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.actor = (ActorInfo) jceInputStream.read(cache_actor, 0, true);
        // Missing counters keep the current field values, 0 on a new instance, so a card with only
        // an actor reads as 0 live, 0 fans.
        this.liveNum = jceInputStream.read(this.liveNum, 1, false);
        this.fansNum = jceInputStream.read(this.fansNum, 2, false);
        this.buttonTxt = jceInputStream.readString(3, false);
        // The button text and action are both optional, matching the null checks in writeTo.
        this.action = (Action) jceInputStream.read(cache_action, 4, false);
    }
}
