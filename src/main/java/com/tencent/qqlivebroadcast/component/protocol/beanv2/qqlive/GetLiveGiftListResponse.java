package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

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
   * This runs once, when the class loads. The cached list holds a single default LiveGiftItem, and
   * both caches are shared by all instances.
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
  
  /**
   * errCode (0) is the only field that passes true. giftList (3) and qzTopicBarInfo (5) pass the
   * static caches.
   */
  public final void readFrom(c input)
  {
    this.errCode = input.a(this.errCode, 0, true);
    this.giftTitle = input.b(1, false);
    this.giftDes = input.b(2, false);
    this.giftList = ((ArrayList)input.a(cache_giftList, 3, false));
    this.freeGiftCount = input.a(this.freeGiftCount, 4, false);
    this.qzTopicBarInfo = ((ActionBarInfo)input.a(cache_qzTopicBarInfo, 5, false));
  }
  
  public final void writeTo(e output)
  {
    // The reference fields 1, 2, 3 and 5 are written only when non-null. errCode and freeGiftCount
    // are always written.
    output.a(this.errCode, 0);
    if (this.giftTitle != null) {
      output.a(this.giftTitle, 1);
    }
    if (this.giftDes != null) {
      output.a(this.giftDes, 2);
    }
    if (this.giftList != null) {
      output.a(this.giftList, 3);
    }
    output.a(this.freeGiftCount, 4);
    if (this.qzTopicBarInfo != null) {
      output.a(this.qzTopicBarInfo, 5);
    }
  }
}
