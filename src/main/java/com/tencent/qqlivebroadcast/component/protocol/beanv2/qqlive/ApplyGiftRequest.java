/*
 * Encodes a gift application request with ten fields under tags 0 to 9. Only productId at tag 0 is
 * required, and readFrom treats every other tag as optional. A stream carrying just tag 0
 * therefore decodes with the numeric fields left at their current values. writeTo always emits the
 * numeric fields but skips the three optional strings when they are null, so the written tags may
 * have gaps.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ApplyGiftRequest
  extends JceStruct
{
  public String actorId = "";
  public int idType = 0;
  public int keyType = 0;
  public int model = 0;
  public int overRank = 0;
  public String pid = "";
  public long productNum = 0L;
  public String productId = "";
  public int productType = 0;
  public String propsDataKey = "";
  
  public ApplyGiftRequest() {}
  
  /**
   * The parameter order follows the tag numbers, not field declaration order, so callers pass
   * productId first and idType last.
   */
  public ApplyGiftRequest(String productId, String actorId, String pid, int keyType, String propsDataKey, int model, long productNum, int productType, int overRank, int idType)
  {
    this.productId = productId;
    this.actorId = actorId;
    this.pid = pid;
    this.keyType = keyType;
    this.propsDataKey = propsDataKey;
    this.model = model;
    this.productNum = productNum;
    this.productType = productType;
    this.overRank = overRank;
    this.idType = idType;
  }
  
  public final void readFrom(JceInputStream input)
  {
    this.productId = input.readString(0, true);
    this.actorId = input.readString(1, false);
    this.pid = input.readString(2, false);
    // Optional numeric reads pass the field itself as the fallback, so a missing tag keeps
    // whatever value the object already held, which is 0 for a fresh instance.
    this.keyType = input.read(this.keyType, 3, false);
    this.propsDataKey = input.readString(4, false);
    this.model = input.read(this.model, 5, false);
    this.productNum = input.read(this.productNum, 6, false);
    this.productType = input.read(this.productType, 7, false);
    this.overRank = input.read(this.overRank, 8, false);
    this.idType = input.read(this.idType, 9, false);
  }
  
  public final void writeTo(JceOutputStream output)
  {
    // productId is written unconditionally, matching its required read at tag 0.
    output.write(this.productId, 0);
    if (this.actorId != null) {
      output.write(this.actorId, 1);
    }
    if (this.pid != null) {
      output.write(this.pid, 2);
    }
    output.write(this.keyType, 3);
    if (this.propsDataKey != null) {
      output.write(this.propsDataKey, 4);
    }
    output.write(this.model, 5);
    output.write(this.productNum, 6);
    output.write(this.productType, 7);
    output.write(this.overRank, 8);
    output.write(this.idType, 9);
  }
}
