/*
 * Requests the gift list with seven fields. pid at tag 0 is the only required one, and tags 1 to 6
 * are optional on read. Constructor parameters run in tag order. writeTo writes every numeric
 * field but drops actorId and propsDataKey when they are null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetLiveGiftListRequest
  extends JceStruct
{
  public String actorId = "";
  public int idType = 0;
  public int keyType = 0;
  public int model = 0;
  public long pointTime = 0L;
  public String pid = "";
  public String propsDataKey = "";
  
  public GetLiveGiftListRequest() {}
  
  public GetLiveGiftListRequest(String pid, int keyType, String actorId, String propsDataKey, long pointTime, int model, int idType)
  {
    this.pid = pid;
    this.keyType = keyType;
    this.actorId = actorId;
    this.propsDataKey = propsDataKey;
    this.pointTime = pointTime;
    this.model = model;
    this.idType = idType;
  }
  
  public final void readFrom(JceInputStream input)
  {
    this.pid = input.readString(0, true);
    this.keyType = input.read(this.keyType, 1, false);
    this.actorId = input.readString(2, false);
    this.propsDataKey = input.readString(3, false);
    // pointTime is a long at tag 4. When the tag is absent it keeps its present value, which is 0
    // on a new object.
    this.pointTime = input.read(this.pointTime, 4, false);
    this.model = input.read(this.model, 5, false);
    this.idType = input.read(this.idType, 6, false);
  }
  
  public final void writeTo(JceOutputStream output)
  {
    // pid has no null guard, matching its required read at tag 0.
    output.write(this.pid, 0);
    output.write(this.keyType, 1);
    if (this.actorId != null) {
      output.write(this.actorId, 2);
    }
    if (this.propsDataKey != null) {
      output.write(this.propsDataKey, 3);
    }
    output.write(this.pointTime, 4);
    output.write(this.model, 5);
    output.write(this.idType, 6);
  }
}
