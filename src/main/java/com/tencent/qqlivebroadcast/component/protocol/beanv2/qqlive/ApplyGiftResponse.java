package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

public final class ApplyGiftResponse
  extends JceStruct
{
  static LiveGiftItem cache_giftItem = new LiveGiftItem();
  public int errCode = 0;
  public LiveGiftItem giftItem = null;
  public int productType = 0;
  public long rank = 0L;
  
  public ApplyGiftResponse() {}
  
  public ApplyGiftResponse(int errCode, LiveGiftItem giftItem, long rank, int productType)
  {
    this.errCode = errCode;
    this.giftItem = giftItem;
    this.rank = rank;
    this.productType = productType;
  }
  
  /**
   * Only errCode (0) passes true. For giftItem (1), the shared static LiveGiftItem is passed in.
   */
  public final void readFrom(c input)
  {
    this.errCode = input.a(this.errCode, 0, true);
    this.giftItem = ((LiveGiftItem)input.a(cache_giftItem, 1, false));
    this.rank = input.a(this.rank, 2, false);
    this.productType = input.a(this.productType, 3, false);
  }
  
  public final void writeTo(e output)
  {
    output.a(this.errCode, 0);
    // giftItem starts as null, so number 1 is left out unless it has been set.
    if (this.giftItem != null) {
      output.a(this.giftItem, 1);
    }
    output.a(this.rank, 2);
    output.a(this.productType, 3);
  }
}
