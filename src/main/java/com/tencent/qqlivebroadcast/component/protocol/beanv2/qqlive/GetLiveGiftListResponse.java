/*
 * Returns a gift list result: a required errCode at tag 0, then an optional title, description,
 * LiveGiftItem list, freeGiftCount and ActionBarInfo at tags 1 to 5. Constructor parameters follow
 * tag order. writeTo always emits errCode and freeGiftCount and omits each object field that is
 * null. Readers must therefore handle any of tags 1, 2, 3 and 5 being absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class GetLiveGiftListResponse
  extends JceStruct
{
  static ArrayList<LiveGiftItem> cache_giftList;
  static ActionBarInfo cache_qzTopicBarInfo;
  public int errCode = 0;
  public int freeGiftCount = 0;
  public ArrayList<LiveGiftItem> giftList = null;
  public String giftDes = "";
  public String giftTitle = "";
  public ActionBarInfo qzTopicBarInfo = null;
  
  /**
   * The list template holds one LiveGiftItem from which the reader takes the element type. The
   * ActionBarInfo template plays the same role for tag 5. Both templates are shared by every
   * instance.
   */
  static
  {
    cache_giftList = new ArrayList();
    cache_giftList.add(new LiveGiftItem());
    cache_qzTopicBarInfo = new ActionBarInfo();
  }
  
  public GetLiveGiftListResponse() {}
  
  public GetLiveGiftListResponse(int errCode, String giftTitle, String giftDes, ArrayList<LiveGiftItem> giftList, int freeGiftCount, ActionBarInfo qzTopicBarInfo)
  {
    this.errCode = errCode;
    this.giftTitle = giftTitle;
    this.giftDes = giftDes;
    this.giftList = giftList;
    this.freeGiftCount = freeGiftCount;
    this.qzTopicBarInfo = qzTopicBarInfo;
  }
  
  public final void readFrom(JceInputStream input)
  {
    this.errCode = input.read(this.errCode, 0, true);
    this.giftTitle = input.readString(1, false);
    this.giftDes = input.readString(2, false);
    this.giftList = ((ArrayList)input.read(cache_giftList, 3, false));
    this.freeGiftCount = input.read(this.freeGiftCount, 4, false);
    this.qzTopicBarInfo = ((ActionBarInfo)input.read(cache_qzTopicBarInfo, 5, false));
  }
  
  public final void writeTo(JceOutputStream output)
  {
    output.write(this.errCode, 0);
    if (this.giftTitle != null) {
      output.write(this.giftTitle, 1);
    }
    if (this.giftDes != null) {
      output.write(this.giftDes, 2);
    }
    if (this.giftList != null) {
      output.write(this.giftList, 3);
    }
    output.write(this.freeGiftCount, 4);
    if (this.qzTopicBarInfo != null) {
      output.write(this.qzTopicBarInfo, 5);
    }
  }
}
