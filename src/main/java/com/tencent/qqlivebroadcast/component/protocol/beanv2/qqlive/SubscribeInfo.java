/*
 * Holds a start time, a poll data key, nested VideoAttentItem, ShareItem, MarkLabel and Poster
 * structs, a list of ActorInfo, a pid, a status and a count, encoded in JCE tags 0 to 9. Only tags
 * 0 and 1 are required when reading. writeTo omits the nested structs, the list and pid when they
 * are null, so the peer sees them as absent. The static cache_ fields are type templates passed to
 * the stream in readFrom, and the static block finishes filling them during class initialization,
 * before any read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SubscribeInfo extends JceStruct {

    public long startTime = 0;
    public String pollDataKey = "";
    public VideoAttentItem attentItem = null;
    public ShareItem shareItem = null;
    public MarkLabel markLabel = null;
    public ArrayList<ActorInfo> actors = null;
    public String pid = "";
    public int status = 0;
    public Poster poster = null;
    public long attentNum = 0;

    public SubscribeInfo() {
    }

    public SubscribeInfo(long startTime, String pollDataKey, VideoAttentItem attentItem,
            ShareItem shareItem, MarkLabel markLabel, ArrayList<ActorInfo> actors,
            String pid, int status, Poster poster, long attentNum) {
        super();
        this.startTime = startTime;
        this.pollDataKey = pollDataKey;
        this.attentItem = attentItem;
        this.shareItem = shareItem;
        this.markLabel = markLabel;
        this.actors = actors;
        this.pid = pid;
        this.status = status;
        this.poster = poster;
        this.attentNum = attentNum;
    }

    /**
     * startTime, pollDataKey, status and attentNum are written every time. The other fields are
     * written only when non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(startTime, 0);
        _os.write(pollDataKey, 1);
        if (attentItem != null) {
            _os.write(attentItem, 2);
        }
        if (shareItem != null) {
            _os.write(shareItem, 3);
        }
        if (markLabel != null) {
            _os.write(markLabel, 4);
        }
        if (actors != null) {
            _os.write(actors, 5);
        }
        if (pid != null) {
            _os.write(pid, 6);
        }
        _os.write(status, 7);
        if (poster != null) {
            _os.write(poster, 8);
        }
        _os.write(attentNum, 9);
    }

    static VideoAttentItem cache_attentItem = new VideoAttentItem();
    static ShareItem cache_shareItem = new ShareItem();
    static MarkLabel cache_markLabel = new MarkLabel();
    /**
     * The single ActorInfo added in the static block lets the stream learn the element type of the
     * list at tag 5. An empty list could not show that type because of erasure.
     */
    static ArrayList<ActorInfo> cache_actors = new ArrayList<ActorInfo>();
    static Poster cache_poster = null;

    static {
        ActorInfo tmpActorInfo = new ActorInfo();
        cache_actors.add(tmpActorInfo);
        cache_poster = new Poster();
    }

    /**
     * A missing start time or poll key makes decoding fail. Absent nested structs, the actor list
     * and pid come back as null and overwrite earlier values. Absent status and attentNum keep
     * their current values.
     */
    public void readFrom(JceInputStream _is) {
        this.startTime = _is.read(this.startTime, 0, true);
        this.pollDataKey = _is.readString(1, true);
        this.attentItem = (VideoAttentItem) _is.read(cache_attentItem, 2, false);
        this.shareItem = (ShareItem) _is.read(cache_shareItem, 3, false);
        this.markLabel = (MarkLabel) _is.read(cache_markLabel, 4, false);
        // The unchecked cast relies on cache_actors holding ActorInfo elements.
        this.actors = (ArrayList<ActorInfo>) _is.read(cache_actors, 5, false);
        this.pid = _is.readString(6, false);
        this.status = _is.read(this.status, 7, false);
        this.poster = (Poster) _is.read(cache_poster, 8, false);
        this.attentNum = _is.read(this.attentNum, 9, false);
    }

    /**
     * Nested objects and the actor list print through their own toString, and null ones print as
     * null.
     */
    @Override
    public String toString() {
        return "SubscribeInfo{" +
                "startTime=" + startTime +
                ", pollDataKey='" + pollDataKey + '\'' +
                ", attentItem=" + attentItem +
                ", shareItem=" + shareItem +
                ", markLabel=" + markLabel +
                ", actors=" + actors +
                ", pid='" + pid + '\'' +
                ", status=" + status +
                ", poster=" + poster +
                ", attentNum=" + attentNum +
                '}';
    }
}
