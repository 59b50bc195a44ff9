/*
 * Holds an error code plus optional gift and actor lists under JCE tags 0, 1 and 2. Only the error
 * code is required on read, and writeTo leaves out either list when it is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetGiftListResponse extends JceStruct
{
  /**
   * Each static list holds one template element, added in the static block, that tells the decoder
   * the element type for tags 1 and 2.
   */
  static ArrayList<ActorItem> cache_actorList;
  static ArrayList<GiftItemLive> cache_giftList = new ArrayList();
  public ArrayList<ActorItem> actorList = null;
  public int errCode = 0;
  public ArrayList<GiftItemLive> giftList = null;

  static
  {
    GiftItemLive giftItemLive = new GiftItemLive();
    cache_giftList.add(giftItemLive);
    cache_actorList = new ArrayList();
    ActorItem actorItem = new ActorItem();
    cache_actorList.add(actorItem);
  }

  public GetGiftListResponse()
  {
  }

  /**
   * Arguments run in tag order: errCode, giftList, actorList.
   */
  public GetGiftListResponse(int errCode, ArrayList<GiftItemLive> giftList, ArrayList<ActorItem> actorList)
  {
    this.errCode = errCode;
    this.giftList = giftList;
    this.actorList = actorList;
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.errCode = inputStream.read(this.errCode, 0, true);
    this.giftList = ((ArrayList)inputStream.read(cache_giftList, 1, false));
    this.actorList = ((ArrayList)inputStream.read(cache_actorList, 2, false));
  }

  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.errCode, 0);
    if (this.giftList != null)
      outputStream.write(this.giftList, 1);
    if (this.actorList != null)
      outputStream.write(this.actorList, 2);
  }
}
