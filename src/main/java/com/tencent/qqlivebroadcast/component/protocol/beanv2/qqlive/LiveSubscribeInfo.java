/*
 * Describes one subscribable live entry and moves it through the Jce tagged encoding using tags 0
 * to 9. writeTo and readFrom must keep the same tag for each field. startTime and pollDataKey
 * (tags 0 and 1) are required on read and written without null checks. The other fields are
 * optional and are omitted when null, apart from the primitives status and attentNum, which are
 * always written. The static prototypes supply the struct types and list element types that the
 * decoder needs.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class LiveSubscribeInfo extends JceStruct {
    public long startTime = 0L;
    public String pollDataKey = "";
    public VideoAttentItem attentItem = null;
    public ShareItem shareItem = null;
    public MarkLabel markLabel = null;
    public ArrayList<ActorInfo> actors = null;
    public String pid = "";
    public int status = 0;
    public Poster poster = null;
    public long attentNum = 0L;
    
    public LiveSubscribeInfo() {

    }

    public LiveSubscribeInfo(long startTime, String pollDataKey, VideoAttentItem attentItem, ShareItem shareItem, MarkLabel markLabel, ArrayList<ActorInfo> actors, String pid, int status, Poster poster, long attentNum) {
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.startTime, 0);
        // Written unguarded to match its required read, so pollDataKey must not be null when
        // serializing.
        _os.write(this.pollDataKey, 1);
        if (this.attentItem != null) {
            _os.write((JceStruct)this.attentItem, 2);
        }
        if (this.shareItem != null) {
            _os.write((JceStruct)this.shareItem, 3);
        }
        if (this.markLabel != null) {
            _os.write((JceStruct)this.markLabel, 4);
        }
        if (this.actors != null) {
            _os.write(this.actors, 5);
        }
        if (this.pid != null) {
            _os.write(this.pid, 6);
        }
        _os.write(this.status, 7);
        if (this.poster != null) {
            _os.write((JceStruct)this.poster, 8);
        }
        _os.write(this.attentNum, 9);
    }



    public void readFrom(JceInputStream _is) {
        this.startTime = _is.read(this.startTime, 0, true);
        this.pollDataKey = _is.readString(1, true);
        this.attentItem = (VideoAttentItem)_is.read((JceStruct)cache_attentItem, 2, false);
        this.shareItem = (ShareItem)_is.read((JceStruct)cache_shareItem, 3, false);
        this.markLabel = (MarkLabel)_is.read((JceStruct)cache_markLabel, 4, false);
        // The list is decoded against cache_actors, whose single ActorInfo element tells the
        // stream what type each element is.
        this.actors = (ArrayList)_is.read(cache_actors, 5, false);
        this.pid = _is.readString(6, false);
        this.status = _is.read(this.status, 7, false);
        this.poster = (Poster)_is.read((JceStruct)cache_poster, 8, false);
        // attentNum is optional at tag 9, so a stream without it leaves the value the field
        // already holds.
        this.attentNum = _is.read(this.attentNum, 9, false);
    }

    static VideoAttentItem cache_attentItem = new VideoAttentItem();
    static ShareItem cache_shareItem = new ShareItem();
    static MarkLabel cache_markLabel = new MarkLabel();
    static ArrayList<ActorInfo> cache_actors;
    static Poster cache_poster;
    static {
        // Builds the one-element actor list that serves as the decoding template. The ActorInfo
        // added here is the element prototype, not data.
        cache_actors = new ArrayList();
        ActorInfo info = new ActorInfo();
        cache_actors.add(info);
        cache_poster = new Poster();
    }

}
