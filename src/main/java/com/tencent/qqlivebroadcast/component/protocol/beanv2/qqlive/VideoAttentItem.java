/*
 * Describes one followed item as a JCE struct: key, poster, follow state, optional ids, update
 * time, short title and source. writeTo emits tags 0 to 8, skipping null optional strings, and
 * readFrom requires tags 0 to 2 and treats the rest as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoAttentItem extends JceStruct {
    /**
     * Shared prototype telling the stream which struct type to build for tag 1.
     */
    static Poster cache_poster = new Poster();
    public byte attentState = 0;
    public String attentKey = "";
    public String attentFrom = "";
    public String cid = "";
    public String lid = "";
    public String vid = "";
    public String shortTitle = "";
    public long updatetime = 0;
    public Poster poster = null;

    public VideoAttentItem() {
    }

    public VideoAttentItem(String attentKey, Poster poster, byte attentState, String lid, String cid, String vid, long updatetime, String shortTitle, String attentFrom) {
        this.attentKey = attentKey;
        this.poster = poster;
        this.attentState = attentState;
        this.lid = lid;
        this.cid = cid;
        this.vid = vid;
        this.updatetime = updatetime;
        this.shortTitle = shortTitle;
        this.attentFrom = attentFrom;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0, 1 and 2 are written with no null check, matching their required read, so
        // attentKey and poster should be set before encoding.
        jceOutputStream.write(this.attentKey, 0);
        jceOutputStream.write(this.poster, 1);
        jceOutputStream.write(this.attentState, 2);
        // Null optional strings are left out, so their tags are absent and the receiver reads them
        // as not present.
        if (this.lid != null) {
            jceOutputStream.write(this.lid, 3);
        }
        if (this.cid != null) {
            jceOutputStream.write(this.cid, 4);
        }
        if (this.vid != null) {
            jceOutputStream.write(this.vid, 5);
        }
        jceOutputStream.write(this.updatetime, 6);
        if (this.shortTitle != null) {
            jceOutputStream.write(this.shortTitle, 7);
        }
        if (this.attentFrom != null) {
            jceOutputStream.write(this.attentFrom, 8);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // A message missing tag 0, 1 or 2 fails to decode because these reads are marked required.
        this.attentKey = jceInputStream.readString(0, true);
        this.poster = (Poster) jceInputStream.read(cache_poster, 1, true);
        this.attentState = jceInputStream.read(this.attentState, 2, true);
        this.lid = jceInputStream.readString(3, false);
        this.cid = jceInputStream.readString(4, false);
        this.vid = jceInputStream.readString(5, false);
        // If tag 6 is absent, updatetime keeps its current value, 0 on a new instance.
        this.updatetime = jceInputStream.read(this.updatetime, 6, false);
        this.shortTitle = jceInputStream.readString(7, false);
        this.attentFrom = jceInputStream.readString(8, false);
    }

    @Override // java.lang.Object
    public String toString() {
        return "VideoAttentItem{attentKey='" + this.attentKey + "', poster=" + this.poster + ", attentState=" + ((int) this.attentState) + ", lid='" + this.lid + "', cid='" + this.cid + "', vid='" + this.vid + "', updatetime=" + this.updatetime + ", shortTitle='" + this.shortTitle + "', attentFrom='" + this.attentFrom + "'}";
    }
}
