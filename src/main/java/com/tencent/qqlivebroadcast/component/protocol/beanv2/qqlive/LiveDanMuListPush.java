/*
 * Holds a required PushMetaInfo plus optional lists of TextDanMuInfo and GiftPushInfo entries,
 * encoded as JCE tags 0 to 2. readFrom uses the static templates to learn the list element types.
 * writeTo always writes the meta info but skips each list when it is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveDanMuListPush extends JceStruct
{
  static PushMetaInfo cache_metaInfo = new PushMetaInfo();
  /**
   * cache_giftList has no initializer and is created in the static block below. That block runs
   * during class initialization, before any readFrom call can use the field.
   */
  static ArrayList<TextDanMuInfo> cache_textDanMuInfoList = new ArrayList();
  static ArrayList<GiftPushInfo> cache_giftList;
  public ArrayList<GiftPushInfo> giftList = null;
  public PushMetaInfo metaInfo = null;
  public ArrayList<TextDanMuInfo> textDanMuInfoList = null;
  
  static
  {
    cache_textDanMuInfoList.add(new TextDanMuInfo());
    cache_giftList = new ArrayList();
    cache_giftList.add(new GiftPushInfo());
  }
  
  public LiveDanMuListPush() {}
  
  public LiveDanMuListPush(PushMetaInfo metaInfo, ArrayList<TextDanMuInfo> textDanMuInfoList, ArrayList<GiftPushInfo> giftList)
  {
    this.metaInfo = metaInfo;
    this.textDanMuInfoList = textDanMuInfoList;
    this.giftList = giftList;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.metaInfo = ((PushMetaInfo)stream.read(cache_metaInfo, 0, true));
    this.textDanMuInfoList = ((ArrayList)stream.read(cache_textDanMuInfoList, 1, false));
    this.giftList = ((ArrayList)stream.read(cache_giftList, 2, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.metaInfo, 0);
    if (this.textDanMuInfoList != null) {
      stream.write(this.textDanMuInfoList, 1);
    }
    if (this.giftList != null) {
      stream.write(this.giftList, 2);
    }
  }
}
