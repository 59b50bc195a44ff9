package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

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
  
  /**
   * Parameter order follows the numbering 0 to 6: pid, keyType, actorId, propsDataKey, pointTime,
   * model, idType.
   */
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
  
  /**
   * pid (0) is the only field that passes true. The rest pass false, and the primitives pass their
   * current values.
   */
  public final void readFrom(c input)
  {
    this.pid = input.b(0, true);
    this.keyType = input.a(this.keyType, 1, false);
    this.actorId = input.b(2, false);
    this.propsDataKey = input.b(3, false);
    this.pointTime = input.a(this.pointTime, 4, false);
    this.model = input.a(this.model, 5, false);
    this.idType = input.a(this.idType, 6, false);
  }
  
  public final void writeTo(e output)
  {
    output.a(this.pid, 0);
    output.a(this.keyType, 1);
    // actorId and propsDataKey are written only when non-null. All other fields are always
    // written.
    if (this.actorId != null) {
      output.a(this.actorId, 2);
    }
    if (this.propsDataKey != null) {
      output.a(this.propsDataKey, 3);
    }
    output.a(this.pointTime, 4);
    output.a(this.model, 5);
    output.a(this.idType, 6);
  }
}
