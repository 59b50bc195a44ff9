/*
 * Carries the gift application result: a required errCode at tag 0, then an optional giftItem,
 * rank and productType at tags 1 to 3. cache_giftItem is the shared type template used to decode
 * tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
  
  public final void readFrom(JceInputStream input)
  {
    this.errCode = input.read(this.errCode, 0, true);
    this.giftItem = ((LiveGiftItem)input.read(cache_giftItem, 1, false));
    this.rank = input.read(this.rank, 2, false);
    this.productType = input.read(this.productType, 3, false);
  }
  
  public final void writeTo(JceOutputStream output)
  {
    output.write(this.errCode, 0);
    // A null giftItem is left out of the stream. readFrom then finds tag 1 absent and, because the
    // tag is optional, does not fail on it.
    if (this.giftItem != null) {
      output.write(this.giftItem, 1);
    }
    output.write(this.rank, 2);
    output.write(this.productType, 3);
  }
}
