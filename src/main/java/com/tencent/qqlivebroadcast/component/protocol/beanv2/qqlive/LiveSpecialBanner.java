/*
 * Encodes a banner as a JCE struct with eight optional fields at tags 0 to 7: four strings, three
 * ints and a byte. writeTo skips null strings but always writes the numbers. readFrom passes each
 * number's current value as the default, so an absent tag leaves that number unchanged.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveSpecialBanner extends JceStruct
{
  public String title = "";

  public String desc = "";

  public String picUrl = "";

  public int videoCount = 0;

  public int category = 0;

  public String columnId = "";

  /**
   * Typed as byte, so values are limited to -128 through 127.
   */
  public byte followState = 0;

  public int followCount = 0;

  public LiveSpecialBanner()
  {
  }

  public LiveSpecialBanner(String title, String desc, String picUrl, int videoCount, int category, String columnId, byte followState, int followCount)
  {
    this.title = title;
    this.desc = desc;
    this.picUrl = picUrl;
    this.videoCount = videoCount;
    this.category = category;
    this.columnId = columnId;
    this.followState = followState;
    this.followCount = followCount;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    if (this.title != null) {
      stream.write(this.title, 0);
    }
    if (this.desc != null) {
      stream.write(this.desc, 1);
    }
    if (this.picUrl != null) {
      stream.write(this.picUrl, 2);
    }
    stream.write(this.videoCount, 3);
    stream.write(this.category, 4);
    if (this.columnId != null) {
      stream.write(this.columnId, 5);
    }
    stream.write(this.followState, 6);
    stream.write(this.followCount, 7);
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    // Strings come back at the same tags they were written under, 0, 1, 2 and 5, with numbers
    // between them at 3, 4, 6 and 7.
    this.title = stream.readString(0, false);

    this.desc = stream.readString(1, false);

    this.picUrl = stream.readString(2, false);

    this.videoCount = stream.read(this.videoCount, 3, false);

    this.category = stream.read(this.category, 4, false);

    this.columnId = stream.readString(5, false);

    this.followState = stream.read(this.followState, 6, false);

    this.followCount = stream.read(this.followCount, 7, false);
  }
}
