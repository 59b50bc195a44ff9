/*
 * Holds an image URL and its thumbnail URL for JCE transfer under tags 0 and 1, which must match
 * the peer's tags for the data to round-trip.
 */
package com.tencent.qqlivebroadcast.component.protocol.share.Cspp_get_shareinfoPro;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PicData extends JceStruct {
  public String imgUrl;
  public String thumbUrl;

  public PicData() {
    this.imgUrl = "";
    this.thumbUrl = "";
  }

  public PicData(String imgUrl, String thumbUrl) {
    this.imgUrl = "";
    this.thumbUrl = "";
    this.imgUrl = imgUrl;
    this.thumbUrl = thumbUrl;
  }

  /**
   * Tag 0 is read as required and tag 1 as optional, so thumbUrl can end up null, and writeTo then
   * skips it.
   */
  public final void readFrom(JceInputStream inputStream) {
    this.imgUrl = inputStream.readString(0, true);
    this.thumbUrl = inputStream.readString(1, false);
  }

  public final void writeTo(JceOutputStream outputStream) {
    outputStream.write(this.imgUrl, 0);
    if (this.thumbUrl != null)
      outputStream.write(this.thumbUrl, 1);
  }
}
