/*
 * Carries a list of gift items, a total value and a remaining account value as required JCE tags
 * 0, 1 and 2. An optional response status sits at tag 3. readFrom and writeTo use the same tag
 * numbers, and writeTo drops the status when it is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetGiftItemsToExceedOthersResponse extends JceStruct
{
  /**
   * Templates built in the static block, a one-element GiftItem list and an empty ResponseStatus.
   * They only give the decoder the types for tags 0 and 3.
   */
  static ArrayList<GiftItem> cache_giftItems;
  static ResponseStatus cache_status;
  public ArrayList<GiftItem> giftItems;
  public int giftTotalValue = 0;
  public int accountLeftValue = 0;
  public ResponseStatus status = null;

  static
  {
    cache_giftItems = new ArrayList();
    GiftItem giftItem = new GiftItem();
    cache_giftItems.add(giftItem);
    cache_status = new ResponseStatus();
  }

  public GetGiftItemsToExceedOthersResponse()
  {
    this.giftItems = null;
  }

  public GetGiftItemsToExceedOthersResponse(ArrayList<GiftItem> giftItems, int giftTotalValue, int accountLeftValue, ResponseStatus status)
  {
    this.giftItems = null;
    this.giftItems = giftItems;
    this.giftTotalValue = giftTotalValue;
    this.accountLeftValue = accountLeftValue;
    this.status = status;
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.giftItems = ((ArrayList)inputStream.read(cache_giftItems, 0, true));
    this.giftTotalValue = inputStream.read(this.giftTotalValue, 1, true);
    this.accountLeftValue = inputStream.read(this.accountLeftValue, 2, true);
    this.status = ((ResponseStatus)inputStream.read(cache_status, 3, false));
  }

  public String toString()
  {
    return "GetGiftItemsToExceedOthersResponse{giftItems=" + this.giftItems + ", giftTotalValue=" + this.giftTotalValue + ", accountLeftValue=" + this.accountLeftValue + ", status=" + this.status + '}';
  }

  public void writeTo(JceOutputStream outputStream)
  {
    // The gift list is written with no null check, which mirrors its required read.
    outputStream.write(this.giftItems, 0);
    outputStream.write(this.giftTotalValue, 1);
    outputStream.write(this.accountLeftValue, 2);
    if (this.status != null)
      outputStream.write(this.status, 3);
  }
}
