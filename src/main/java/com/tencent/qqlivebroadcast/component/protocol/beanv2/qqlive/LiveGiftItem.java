package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

/**
 * Fields 0 to 5 pass true in readFrom and are written with no null check. Fields 6 to 13 pass
 * false.
 */
public final class LiveGiftItem
  extends JceStruct
{
  static GiftAnimation cache_animation = new GiftAnimation();
  public GiftAnimation animation = null;
  public String iconUrl = "";
  public int addupStepCount = 0;
  public String des = "";
  public int canUsedCount = 0;
  public String productId = "";
  public String price = "";
  public String title = "";
  public int payStatus = 0;
  public int payPrice = 0;
  public int payFlag = 0;
  public String payDes = "";
  public String activityId = "";
  public String unit = "";
  
  public LiveGiftItem() {}
  
  /**
   * Parameter order follows the numbering 0 to 13, not the order in which the fields are declared.
   */
  public LiveGiftItem(String productId, String iconUrl, int payStatus, String title, String des, String price, GiftAnimation animation, int canUsedCount, int addupStepCount, int payFlag, String payDes, int payPrice, String activityId, String unit)
  {
    this.productId = productId;
    this.iconUrl = iconUrl;
    this.payStatus = payStatus;
    this.title = title;
    this.des = des;
    this.price = price;
    this.animation = animation;
    this.canUsedCount = canUsedCount;
    this.addupStepCount = addupStepCount;
    this.payFlag = payFlag;
    this.payDes = payDes;
    this.payPrice = payPrice;
    this.activityId = activityId;
    this.unit = unit;
  }
  
  public final void readFrom(c input)
  {
    this.productId = input.b(0, true);
    this.iconUrl = input.b(1, true);
    this.payStatus = input.a(this.payStatus, 2, true);
    this.title = input.b(3, true);
    this.des = input.b(4, true);
    this.price = input.b(5, true);
    // animation passes the static cache_animation, which every LiveGiftItem read shares.
    this.animation = ((GiftAnimation)input.a(cache_animation, 6, false));
    this.canUsedCount = input.a(this.canUsedCount, 7, false);
    this.addupStepCount = input.a(this.addupStepCount, 8, false);
    this.payFlag = input.a(this.payFlag, 9, false);
    this.payDes = input.b(10, false);
    this.payPrice = input.a(this.payPrice, 11, false);
    this.activityId = input.b(12, false);
    this.unit = input.b(13, false);
  }
  
  /**
   * Strings 0, 1, 3, 4 and 5 are written unchecked, while payDes, activityId and unit are skipped
   * when null. The numbers must match readFrom.
   */
  public final void writeTo(e output)
  {
    output.a(this.productId, 0);
    output.a(this.iconUrl, 1);
    output.a(this.payStatus, 2);
    output.a(this.title, 3);
    output.a(this.des, 4);
    output.a(this.price, 5);
    if (this.animation != null) {
      output.a(this.animation, 6);
    }
    output.a(this.canUsedCount, 7);
    output.a(this.addupStepCount, 8);
    output.a(this.payFlag, 9);
    if (this.payDes != null) {
      output.a(this.payDes, 10);
    }
    output.a(this.payPrice, 11);
    if (this.activityId != null) {
      output.a(this.activityId, 12);
    }
    if (this.unit != null) {
      output.a(this.unit, 13);
    }
  }
}
