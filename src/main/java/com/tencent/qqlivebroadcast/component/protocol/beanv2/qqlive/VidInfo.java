/*
 * Describes one video as a JCE struct: identifiers, title, status, address, cover picture,
 * counters, flags, an optional topic list and an optional action. writeTo emits tags 0 to 19 in
 * order and readFrom decodes the same tags, with tags 0 to 11 required and 12 to 19 optional. Two
 * fields, convertProgress and uploadTaskKey, are not part of the encoded form at all.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VidInfo extends JceStruct {
    /**
     * Static prototypes for decoding tags 19 and 16; the list prototype holds one element so the
     * reader can tell what type each list entry should be.
     */
    static Action cache_action = new Action();
    static ArrayList<TopicInfo> cache_topics = new ArrayList<>();
    public String address = "";
    public Action action = null;
    public String coverPic = "";
    public long createTime = 0;
    public long duration = 0;
    public float streamRatio = 0.0f;
    public byte favorFlag = 0;
    public long numDanm = 0;
    public long numFavor = 0;
    public long numPlay = 0;
    public long numRenqi = 0;
    public String pid = "";
    /**
     * Both booleans start true, so on a fresh instance a message without tag 12 leaves replaced as
     * true, not false.
     */
    public boolean promoted = true;
    public boolean replaced = true;
    public byte renqiFlag = 0;
    public String replacedVid = "";
    public int status = 0;
    public String title = "";
    public String vid = "";
    /**
     * Neither of these two fields is written or read, and the constructor does not set them, so
     * they keep their initial values unless assigned directly.
     */
    public int convertProgress = 0;
    public String uploadTaskKey = "";
    public ArrayList<TopicInfo> topics = null;

    public VidInfo() {
    }

    public VidInfo(String vid, String pid, String title, int status, String address, String coverPic, long createTime, long numFavor, long numPlay, long numDanm, long duration, boolean promoted, boolean replaced, String replacedVid, float streamRatio, long numRenqi, ArrayList<TopicInfo> topics, byte renqiFlag, byte favorFlag, Action action) {
        this.vid = vid;
        this.pid = pid;
        this.title = title;
        this.status = status;
        this.address = address;
        this.coverPic = coverPic;
        this.createTime = createTime;
        this.numFavor = numFavor;
        this.numPlay = numPlay;
        this.numDanm = numDanm;
        this.duration = duration;
        this.promoted = promoted;
        this.replaced = replaced;
        this.replacedVid = replacedVid;
        this.streamRatio = streamRatio;
        this.numRenqi = numRenqi;
        this.topics = topics;
        this.renqiFlag = renqiFlag;
        this.favorFlag = favorFlag;
        this.action = action;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 to 12 and 14, 15, 17 and 18 are written with no null check; only replacedVid,
        // topics and action are skipped when null.
        jceOutputStream.write(this.vid, 0);
        jceOutputStream.write(this.pid, 1);
        jceOutputStream.write(this.title, 2);
        jceOutputStream.write(this.status, 3);
        jceOutputStream.write(this.address, 4);
        jceOutputStream.write(this.coverPic, 5);
        jceOutputStream.write(this.createTime, 6);
        jceOutputStream.write(this.numFavor, 7);
        jceOutputStream.write(this.numPlay, 8);
        jceOutputStream.write(this.numDanm, 9);
        jceOutputStream.write(this.duration, 10);
        jceOutputStream.write(this.promoted, 11);
        jceOutputStream.write(this.replaced, 12);
        if (this.replacedVid != null) {
            jceOutputStream.write(this.replacedVid, 13);
        }
        jceOutputStream.write(this.streamRatio, 14);
        jceOutputStream.write(this.numRenqi, 15);
        if (this.topics != null) {
            jceOutputStream.write(this.topics, 16);
        }
        jceOutputStream.write(this.renqiFlag, 17);
        jceOutputStream.write(this.favorFlag, 18);
        if (this.action != null) {
            jceOutputStream.write(this.action, 19);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 through 11 are required, so a message missing any of them fails to decode.
        this.vid = jceInputStream.readString(0, true);
        this.pid = jceInputStream.readString(1, true);
        this.title = jceInputStream.readString(2, true);
        this.status = jceInputStream.read(this.status, 3, true);
        this.address = jceInputStream.readString(4, true);
        this.coverPic = jceInputStream.readString(5, true);
        this.createTime = jceInputStream.read(this.createTime, 6, true);
        this.numFavor = jceInputStream.read(this.numFavor, 7, true);
        this.numPlay = jceInputStream.read(this.numPlay, 8, true);
        this.numDanm = jceInputStream.read(this.numDanm, 9, true);
        this.duration = jceInputStream.read(this.duration, 10, true);
        this.promoted = jceInputStream.read(this.promoted, 11, true);
        // Tag 12 is optional on read even though writeTo always emits it, so a peer that leaves it
        // out still decodes.
        this.replaced = jceInputStream.read(this.replaced, 12, false);
        this.replacedVid = jceInputStream.readString(13, false);
        this.streamRatio = jceInputStream.read(this.streamRatio, 14, false);
        this.numRenqi = jceInputStream.read(this.numRenqi, 15, false);
        // The stream returns an untyped list built from the cache_topics prototype, cast back to
        // the field's list type.
        this.topics = (ArrayList) jceInputStream.read(cache_topics, 16, false);
        this.renqiFlag = jceInputStream.read(this.renqiFlag, 17, false);
        this.favorFlag = jceInputStream.read(this.favorFlag, 18, false);
        this.action = (Action) jceInputStream.read(cache_action, 19, false);
    }

    static {
        // Adds the single prototype element at class load, before any readFrom call uses
        // cache_topics.
        TopicInfo topicInfo = new TopicInfo();
        cache_topics.add(topicInfo);
    }

    @Override // java.lang.Object
    public String toString() {
        // Leaves out promoted, topics, convertProgress and uploadTaskKey, so those values do not
        // appear in the printed form.
        return "VidInfo [vid=" + this.vid + ", pid=" + this.pid + ", title=" + this.title + ", status=" + this.status + ", address=" + this.address + ", coverPic=" + this.coverPic + ", createTime=" + this.createTime + ", numFavor=" + this.numFavor + ", numPlay=" + this.numPlay + ", numDanm=" + this.numDanm + ", duration=" + this.duration + ", replaced=" + this.replaced + ", replacedVid=" + this.replacedVid + ", streamRatio=" + this.streamRatio + ", numRenqi=" + this.numRenqi + ", renqiFlag=" + ((int) this.renqiFlag) + ", favorFlag=" + ((int) this.favorFlag) + ", action=" + this.action + "]";
    }
}
