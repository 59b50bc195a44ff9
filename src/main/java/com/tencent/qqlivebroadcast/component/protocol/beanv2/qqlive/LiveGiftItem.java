/*
 * Describes one gift entry with fourteen fields under tags 0 to 13. Tags 0 to 5 (productId,
 * iconUrl, payStatus, title, des, price) are required when read. Tags 6 to 13 are optional, so a
 * stream may omit them. Field declaration order differs from tag order, so match fields by tag,
 * not by their position in the class. GetLiveGiftListResponse and ApplyGiftResponse both embed
 * this struct, so changing its tags alters both messages.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class LiveGiftItem
  extends JceStruct
{
  /**
   * A static template that gives the reader the struct type for tag 6. It is shared by every
   * instance.
   */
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
  
  public final void readFrom(JceInputStream input)
  {
    this.productId = input.readString(0, true);
    this.iconUrl = input.readString(1, true);
    this.payStatus = input.read(this.payStatus, 2, true);
    this.title = input.readString(3, true);
    this.des = input.readString(4, true);
    this.price = input.readString(5, true);
    this.animation = ((GiftAnimation)input.read(cache_animation, 6, false));
    this.canUsedCount = input.read(this.canUsedCount, 7, false);
    this.addupStepCount = input.read(this.addupStepCount, 8, false);
    this.payFlag = input.read(this.payFlag, 9, false);
    this.payDes = input.readString(10, false);
    this.payPrice = input.read(this.payPrice, 11, false);
    this.activityId = input.readString(12, false);
    this.unit = input.readString(13, false);
  }
  
  public final void writeTo(JceOutputStream output)
  {
    // Tags 0 to 5 are written without null checks, matching their required reads in readFrom.
    output.write(this.productId, 0);
    output.write(this.iconUrl, 1);
    output.write(this.payStatus, 2);
    output.write(this.title, 3);
    output.write(this.des, 4);
    output.write(this.price, 5);
    // Optional object and string fields are skipped when null. The int fields at tags 7, 8, 9 and
    // 11 are always written, even when they are 0.
    if (this.animation != null) {
      output.write(this.animation, 6);
    }
    output.write(this.canUsedCount, 7);
    output.write(this.addupStepCount, 8);
    output.write(this.payFlag, 9);
    if (this.payDes != null) {
      output.write(this.payDes, 10);
    }
    output.write(this.payPrice, 11);
    if (this.activityId != null) {
      output.write(this.activityId, 12);
    }
    if (this.unit != null) {
      output.write(this.unit, 13);
    }
  }
}
