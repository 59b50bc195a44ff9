/*
 * Holds the details sent when asking to upload a video: user number, SHA and MD5 digests, file
 * size, title, category, description, tags, duration and address type. writeTo emits them under
 * tags 0 to 9, and readFrom requires tags 0 to 7 and treats the last two as optional, so older
 * senders that stop at tag 7 still decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoApplyUploadReqInfo extends JceStruct {
    public int addrType = 0;
    public String cats = "";
    public String desc = "";
    public String fileMD5 = "";
    public String fileSHA = "";
    public long fileSize = 0;
    public String tags = "";
    public String title = "";
    public long uin = 0;
    public int videoTimeLength = 0;

    public VideoApplyUploadReqInfo() {
    }

    /**
     * videoTimeLength and addrType are not parameters here and stay 0 unless set directly before
     * writeTo.
     */
    public VideoApplyUploadReqInfo(long uin, String fileSHA, String fileMD5, long fileSize, String title, String cats, String desc, String tags) {
        this.uin = uin;
        this.fileSHA = fileSHA;
        this.fileMD5 = fileMD5;
        this.fileSize = fileSize;
        this.title = title;
        this.cats = cats;
        this.desc = desc;
        this.tags = tags;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Every field is written with no null check, so all eight string fields need a value
        // before encoding.
        jceOutputStream.write(this.uin, 0);
        jceOutputStream.write(this.fileSHA, 1);
        jceOutputStream.write(this.fileMD5, 2);
        jceOutputStream.write(this.fileSize, 3);
        jceOutputStream.write(this.title, 4);
        jceOutputStream.write(this.cats, 5);
        jceOutputStream.write(this.desc, 6);
        jceOutputStream.write(this.tags, 7);
        jceOutputStream.write(this.videoTimeLength, 8);
        jceOutputStream.write(this.addrType, 9);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.uin = jceInputStream.read(this.uin, 0, true);
        this.fileSHA = jceInputStream.readString(1, true);
        this.fileMD5 = jceInputStream.readString(2, true);
        this.fileSize = jceInputStream.read(this.fileSize, 3, true);
        this.title = jceInputStream.readString(4, true);
        this.cats = jceInputStream.readString(5, true);
        this.desc = jceInputStream.readString(6, true);
        this.tags = jceInputStream.readString(7, true);
        // An absent tag 8 or 9 keeps the current field value as default, so on a fresh instance
        // videoTimeLength and addrType read back as 0.
        this.videoTimeLength = jceInputStream.read(this.videoTimeLength, 8, false);
        this.addrType = jceInputStream.read(this.addrType, 9, false);
    }

    @Override // java.lang.Object
    public String toString() {
        return "VideoApplyUploadReqInfo{uin=" + this.uin + ", fileSHA='" + this.fileSHA + "', fileMD5='" + this.fileMD5 + "', fileSize=" + this.fileSize + ", title='" + this.title + "', cats='" + this.cats + "', desc='" + this.desc + "', tags='" + this.tags + "', videoTimeLength=" + this.videoTimeLength + ", addrType=" + this.addrType + '}';
    }
}
