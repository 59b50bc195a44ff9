/*
 * Holds a video id, a count, an actor list, a poster and a title as a JCE struct using tags 1 to
 * 7, with no tag 0. Every tag is optional on read, and writeTo skips each null reference, so null
 * references come back as absent tags.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveWhyMeInfo extends JceStruct {
    /**
     * List prototype: the static block adds one blank ActorInfo so readFrom decodes tag 4 as a
     * list of ActorInfo.
     */
    static ArrayList<ActorInfo> cache_actors = new ArrayList();
    static Poster cache_poster = new Poster();
    public String vid = "";
    public long zanNum = 0;
    public String dataKey = "";
    public ArrayList<ActorInfo> actors = null;
    public Poster poster = null;
    public String title = "";
    /**
     * Defaults to true. Tag 7 is optional and read with the current value as fallback, so a fresh
     * instance keeps true when the stream lacks it.
     */
    public boolean isPraiseOpen = true;

    public LiveWhyMeInfo() {
    }

    public LiveWhyMeInfo(String vid, long zanNum, String dataKey, ArrayList<ActorInfo> actors, Poster poster, String title, boolean isPraiseOpen) {
        this.vid = vid;
        this.zanNum = zanNum;
        this.dataKey = dataKey;
        this.actors = actors;
        this.poster = poster;
        this.title = title;
        this.isPraiseOpen = isPraiseOpen;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (this.vid != null) {
            jceoutputstream.write(this.vid, 1);
        }

        // zanNum is primitive and written on every call, even at its default 0.
        jceoutputstream.write(this.zanNum, 2);
        if (this.dataKey != null) {
            jceoutputstream.write(this.dataKey, 3);
        }

        if (this.actors != null) {
            jceoutputstream.write(this.actors, 4);
        }

        if (this.poster != null) {
            jceoutputstream.write(this.poster, 5);
        }

        if (this.title != null) {
            jceoutputstream.write(this.title, 6);
        }

        jceoutputstream.write(this.isPraiseOpen, 7);
    }

    public void readFrom(JceInputStream jceinputstream) {
        this.vid = jceinputstream.readString(1, false);
        this.zanNum = jceinputstream.read(this.zanNum, 2, false);
        this.dataKey = jceinputstream.readString(3, false);
        this.actors = (ArrayList) jceinputstream.read(cache_actors, 4, false);
        this.poster = (Poster) jceinputstream.read(cache_poster, 5, false);
        this.title = jceinputstream.readString(6, false);
        this.isPraiseOpen = jceinputstream.read(this.isPraiseOpen, 7, false);
    }

    static {
        cache_actors.add(new ActorInfo());
    }
}
