/*
 * Describes a new file upload: the uin, the SHA and MD5 digests, the byte size, then title, cats,
 * desc, tags, the live start and end times, biz and pid. writeTo emits them under tags 1 through
 * 12 with tag 0 unused, and readFrom requires all twelve, so a message missing any tag fails to
 * decode instead of falling back to defaults. toString joins every field in declaration order and
 * quotes the string values.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ApplyUploadRequest extends JceStruct {
    public long uin = 0L;
    public String fileSHA = "";
    public String fileMD5 = "";
    /**
     * A long size avoids the int limit of 2147483647 bytes; the value is sent exactly as given.
     */
    public long fileSize = 0L;
    public String title = "";
    public String cats = "";
    public String desc = "";
    public String tags = "";
    public long liveStartTime = 0L;
    public long liveEndTime = 0L;
    public String biz = "";
    public String pid = "";

    public ApplyUploadRequest() {
    }

    public ApplyUploadRequest(long uin, String fileSHA, String fileMD5, long fileSize, String title, String cats, String desc, String tags, long liveStartTime, long liveEndTime, String biz, String pid) {
        this.uin = uin;
        this.fileSHA = fileSHA;
        this.fileMD5 = fileMD5;
        this.fileSize = fileSize;
        this.title = title;
        this.cats = cats;
        this.desc = desc;
        this.tags = tags;
        this.liveStartTime = liveStartTime;
        this.liveEndTime = liveEndTime;
        this.biz = biz;
        this.pid = pid;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.uin, 1);
        stream.write(this.fileSHA, 2);
        stream.write(this.fileMD5, 3);
        stream.write(this.fileSize, 4);
        stream.write(this.title, 5);
        stream.write(this.cats, 6);
        stream.write(this.desc, 7);
        stream.write(this.tags, 8);
        stream.write(this.liveStartTime, 9);
        stream.write(this.liveEndTime, 10);
        stream.write(this.biz, 11);
        stream.write(this.pid, 12);
    }

    /**
     * readFrom asks for the tags in the same ascending order that writeTo emits them; keeping the
     * two lists in step is what lets a round trip succeed.
     */
    public void readFrom(JceInputStream stream) {
        this.uin = stream.read(this.uin, 1, true);
        this.fileSHA = stream.readString(2, true);
        this.fileMD5 = stream.readString(3, true);
        this.fileSize = stream.read(this.fileSize, 4, true);
        this.title = stream.readString(5, true);
        this.cats = stream.readString(6, true);
        this.desc = stream.readString(7, true);
        this.tags = stream.readString(8, true);
        this.liveStartTime = stream.read(this.liveStartTime, 9, true);
        this.liveEndTime = stream.read(this.liveEndTime, 10, true);
        this.biz = stream.readString(11, true);
        this.pid = stream.readString(12, true);
    }

    /**
     * Null string fields print as "null" rather than throwing, because string concatenation
     * converts them.
     */
    public String toString() {
        return "ApplyUploadRequest{uin=" + this.uin + ", fileSHA=\'" + this.fileSHA + '\'' + ", fileMD5=\'" + this.fileMD5 + '\'' + ", fileSize=" + this.fileSize + ", title=\'" + this.title + '\'' + ", cats=\'" + this.cats + '\'' + ", desc=\'" + this.desc + '\'' + ", tags=\'" + this.tags + '\'' + ", liveStartTime=" + this.liveStartTime + ", liveEndTime=" + this.liveEndTime + ", biz=\'" + this.biz + '\'' + ", pid=\'" + this.pid + '\'' + '}';
    }
}
