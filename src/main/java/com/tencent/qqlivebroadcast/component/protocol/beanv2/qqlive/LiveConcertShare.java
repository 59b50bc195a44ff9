/*
 * Carries an optional title string and an optional ShareItem as JCE tags 0 and 1. Neither tag is
 * required on read, and writeTo omits each field when it is null. An instance with both fields
 * null therefore has writeTo write no tags.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveConcertShare extends JceStruct
{
  static ShareItem cache_shareItem = new ShareItem();
  public ShareItem shareItem = null;
  public String title = "";
  
  public LiveConcertShare() {}
  
  public LiveConcertShare(String title, ShareItem shareItem)
  {
    this.title = title;
    this.shareItem = shareItem;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.title = stream.readString(0, false);
    this.shareItem = ((ShareItem)stream.read(cache_shareItem, 1, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.title != null) {
      stream.write(this.title, 0);
    }
    if (this.shareItem != null) {
      stream.write(this.shareItem, 1);
    }
  }
}
