/*
 * Describes one upload application as a JCE struct: ids, an account number, file hashes, a size
 * and text metadata. writeTo emits the eleven fields at tags 1 to 11 and readFrom reads the same
 * tags back, each marked required, so both methods must keep identical tag numbers. Tag 0 is not
 * used. toString prints all eleven fields.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VodApplyUploadRequest extends JceStruct {

    public String pid = "";
    public String vid = "";
    /**
     * uin and fileSize are longs and go out through the long overload of write, so a size above
     * 2,147,483,647, such as 3,000,000,000 bytes, still fits.
     */
    public long uin = 0;
    public String fileSHA = "";
    public String fileMD5 = "";
    public long fileSize = 0L;
    public String title = "";
    public String cats = "";
    public String desc = "";
    public String tags = "";
    public String biz = "";

    public VodApplyUploadRequest() {
    }

    public VodApplyUploadRequest(String pid, String vid, long uin, String fileSHA, String fileMD5, long fileSize,
                                 String title, String cats, String desc, String tags, String biz) {
        this.pid = pid;
        this.vid = vid;
        this.uin = uin;
        this.fileSHA = fileSHA;
        this.fileMD5 = fileMD5;
        this.fileSize = fileSize;
        this.title = title;
        this.cats = cats;
        this.desc = desc;
        this.tags = tags;
        this.biz = biz;
    }

    /**
     * Writes every field unconditionally, in ascending tag order from 1 to 11.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(pid, 1);
        jceOutputStream.write(vid, 2);
        jceOutputStream.write(uin, 3);
        jceOutputStream.write(fileSHA, 4);
        jceOutputStream.write(fileMD5, 5);

        jceOutputStream.write(fileSize, 6);
        jceOutputStream.write(title, 7);
        jceOutputStream.write(cats, 8);
        jceOutputStream.write(desc, 9);
        jceOutputStream.write(tags, 10);

        jceOutputStream.write(biz, 11);

    }

    /**
     * Every read is required, so a stream missing any of tags 1 to 11 fails to decode; uin and
     * fileSize pass their current values to select the long read.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        pid = jceInputStream.readString(1, true);
        vid = jceInputStream.readString(2, true);
        uin = jceInputStream.read(uin, 3, true);
        fileSHA = jceInputStream.readString(4, true);
        fileMD5 = jceInputStream.readString(5, true);

        fileSize = jceInputStream.read(fileSize, 6, true);
        title = jceInputStream.readString(7, true);
        cats = jceInputStream.readString(8, true);
        desc = jceInputStream.readString(9, true);
        tags = jceInputStream.readString(10, true);

        biz = jceInputStream.readString(11, true);

    }


    /**
     * Includes both hashes and the id fields verbatim.
     */
    @Override
    public String toString() {
        return "VodApplyUploadRequest{" +
                "pid='" + pid + '\'' +
                ", vid='" + vid + '\'' +
                ", uin=" + uin +
                ", fileSHA='" + fileSHA + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                ", fileSize=" + fileSize +
                ", title='" + title + '\'' +
                ", cats='" + cats + '\'' +
                ", desc='" + desc + '\'' +
                ", tags='" + tags + '\'' +
                ", biz='" + biz + '\'' +
                '}';
    }
}
