/*
 * Pairs an id string with a Poster and serializes them with JCE, networkRedId at tag 0 and poster
 * at tag 1. Both are written unconditionally and required on read, so a stream lacking either tag
 * fails to decode. cache_poster is a shared prototype that gives the decoder the struct type for
 * tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveNetworkRed extends JceStruct {
    static Poster cache_poster = new Poster();
    public String networkRedId = "";
    public Poster poster = null;

    public LiveNetworkRed() {
    }

    public LiveNetworkRed(String networkRedId, Poster poster) {
        this.networkRedId = networkRedId;
        this.poster = poster;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.networkRedId, 0);
        jceOutputStream.write(this.poster, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.networkRedId = jceInputStream.readString(0, true);
        this.poster = (Poster) jceInputStream.read(cache_poster, 1, true);
    }

    public String toString() {
        return "LiveNetworkRed{networkRedId='" + this.networkRedId + '\'' + ", poster=" + this.poster + '}';
    }
}
