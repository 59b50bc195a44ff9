/*
 * Describes a file whose upload is to be resumed: the vid, the uin, the file's SHA and MD5
 * digests, and its byte size. The fields go under tags 1 through 5, leaving tag 0 unused, and
 * readFrom requires every one, so any peer must use the same numbering. toString prints all five
 * fields on one line and quotes the string values.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ApplyContinueUploadRequest extends JceStruct {
    public String vid = "";
    public long uin = 0L;
    public String fileSHA = "";
    public String fileMD5 = "";
    /**
     * Held as a long so that sizes above the int limit of 2147483647 bytes still fit.
     */
    public long fileSize = 0L;

    public ApplyContinueUploadRequest() {
    }

    public ApplyContinueUploadRequest(String vid, long uin, String fileSHA, String fileMD5, long fileSize) {
        this.vid = vid;
        this.uin = uin;
        this.fileSHA = fileSHA;
        this.fileMD5 = fileMD5;
        this.fileSize = fileSize;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.vid, 1);
        stream.write(this.uin, 2);
        stream.write(this.fileSHA, 3);
        stream.write(this.fileMD5, 4);
        stream.write(this.fileSize, 5);
    }

    public void readFrom(JceInputStream stream) {
        this.vid = stream.readString(1, true);
        this.uin = stream.read(this.uin, 2, true);
        this.fileSHA = stream.readString(3, true);
        this.fileMD5 = stream.readString(4, true);
        this.fileSize = stream.read(this.fileSize, 5, true);
    }

    public String toString() {
        return "ApplyContinueUploadRequest{vid=\'" + this.vid + '\'' + ", uin=" + this.uin + ", fileSHA=\'" + this.fileSHA + '\'' + ", fileMD5=\'" + this.fileMD5 + '\'' + ", fileSize=" + this.fileSize + '}';
    }
}
