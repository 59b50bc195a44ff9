/*
 * A JCE-encoded description of one video: its vid, owner uin, text fields, numeric type, status
 * and timing fields, and vuid. writeTo and readFrom use the same tags, 1 through 14 in field order
 * starting with vid; tag 0 is not used in either direction. On read only vid is required, so a
 * payload carrying just tag 1 still decodes. On write, vid, uin and every numeric field are always
 * written, while null text fields are skipped. toString prints type under the label mType.
 */
package com.tencent.qqlivebroadcast.component.protocol.vvideo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoInfoJce
  extends JceStruct
{
  public String cats = "";
  public int duration = 0;
  public String descr = "";
  public String link = "";
  public int loc = 0;
  public int modifyTime = 0;
  public int status = 0;
  public String tags = "";
  public String title = "";
  public int type = 0;
  public long uin = 0L;
  public int uploadTime = 0;
  public long vuid = 0L;
  public String vid = "";
  
  public VideoInfoJce() {}
  
  /**
   * The argument order follows the tag order, from vid at tag 1 through vuid at tag 14.
   */
  public VideoInfoJce(String vid, long uin, String title, String descr, String tags, String cats, int type, int status, int duration, String link, int uploadTime, int modifyTime, int loc, long vuid)
  {
    this.vid = vid;
    this.uin = uin;
    this.title = title;
    this.descr = descr;
    this.tags = tags;
    this.cats = cats;
    this.type = type;
    this.status = status;
    this.duration = duration;
    this.link = link;
    this.uploadTime = uploadTime;
    this.modifyTime = modifyTime;
    this.loc = loc;
    this.vuid = vuid;
  }
  
  public String toString()
  {
    return "VideoInfoJce{vid='" + this.vid + '\'' + ", uin=" + this.uin + ", title='" + this.title + '\'' + ", descr='" + this.descr + '\'' + ", tags='" + this.tags + '\'' + ", cats='" + this.cats + '\'' + ", mType=" + this.type + ", status=" + this.status + ", duration=" + this.duration + ", link='" + this.link + '\'' + ", uploadTime=" + this.uploadTime + ", modifyTime=" + this.modifyTime + ", loc=" + this.loc + ", vuid=" + this.vuid + '}';
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // vid is written without a null check, unlike title, descr, tags, cats and link.
    stream.write(this.vid, 1);
    stream.write(this.uin, 2);
    if (this.title != null) {
      stream.write(this.title, 3);
    }
    if (this.descr != null) {
      stream.write(this.descr, 4);
    }
    if (this.tags != null) {
      stream.write(this.tags, 5);
    }
    if (this.cats != null) {
      stream.write(this.cats, 6);
    }
    stream.write(this.type, 7);
    stream.write(this.status, 8);
    stream.write(this.duration, 9);
    if (this.link != null) {
      stream.write(this.link, 10);
    }
    stream.write(this.uploadTime, 11);
    stream.write(this.modifyTime, 12);
    stream.write(this.loc, 13);
    stream.write(this.vuid, 14);
  }
  
  public void readFrom(JceInputStream stream)
  {
    // Each numeric read passes the field's current value as its default. A reused instance may
    // therefore keep values from earlier data for tags that are missing.
    this.vid = stream.readString(1, true);
    this.uin = stream.read(this.uin, 2, false);
    this.title = stream.readString(3, false);
    this.descr = stream.readString(4, false);
    this.tags = stream.readString(5, false);
    this.cats = stream.readString(6, false);
    this.type = stream.read(this.type, 7, false);
    this.status = stream.read(this.status, 8, false);
    this.duration = stream.read(this.duration, 9, false);
    // link sits at tag 10, between duration and uploadTime, so the text and number tags are
    // interleaved rather than grouped.
    this.link = stream.readString(10, false);
    this.uploadTime = stream.read(this.uploadTime, 11, false);
    this.modifyTime = stream.read(this.modifyTime, 12, false);
    this.loc = stream.read(this.loc, 13, false);
    this.vuid = stream.read(this.vuid, 14, false);
  }
}
