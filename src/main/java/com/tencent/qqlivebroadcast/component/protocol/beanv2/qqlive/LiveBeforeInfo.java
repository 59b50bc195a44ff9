/*
 * Holds a required list of TemplateLine rows, an optional list of VideoItemData, an optional map
 * from String keys to CoverDataList and an optional ShareItem, and moves them through the JCE
 * stream as tags 0 to 3. Only uiData is required on read. The other three are written only when
 * non-null, so a null field is simply omitted from the encoded form.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LiveBeforeInfo extends JceStruct
{
  /**
   * Each static template carries one sample element so the reader can learn the element or value
   * type of the matching collection. This code never fills them with decoded data.
   */
  static ArrayList<TemplateLine> cache_uiData = new ArrayList();
  static ArrayList<VideoItemData> cache_videoItemList = new ArrayList();
  static Map<String, CoverDataList> cache_coverDataMap = new HashMap();
  static ShareItem cache_shareItem;
  public Map<String, CoverDataList> coverDataMap = null;
  public ShareItem shareItem = null;
  public ArrayList<TemplateLine> uiData = null;
  public ArrayList<VideoItemData> videoItemList = null;
  
  static
  {
    cache_uiData.add(new TemplateLine());
    cache_videoItemList.add(new VideoItemData());
    // The map template gets one placeholder entry so that both the key type (String) and the value
    // type (CoverDataList) are visible to the reader.
    cache_coverDataMap.put("", new CoverDataList());
    cache_shareItem = new ShareItem();
  }
  
  public LiveBeforeInfo() {}
  
  public LiveBeforeInfo(ArrayList<TemplateLine> uiData, ArrayList<VideoItemData> videoItemList, Map<String, CoverDataList> coverDataMap, ShareItem shareItem)
  {
    this.uiData = uiData;
    this.videoItemList = videoItemList;
    this.coverDataMap = coverDataMap;
    this.shareItem = shareItem;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.uiData = ((ArrayList)stream.read(cache_uiData, 0, true));
    this.videoItemList = ((ArrayList)stream.read(cache_videoItemList, 1, false));
    this.coverDataMap = ((Map)stream.read(cache_coverDataMap, 2, false));
    this.shareItem = ((ShareItem)stream.read(cache_shareItem, 3, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // uiData is required, so it is written unconditionally. Tags 1 to 3 follow only when their
    // fields are non-null.
    stream.write(this.uiData, 0);
    if (this.videoItemList != null) {
      stream.write(this.videoItemList, 1);
    }
    if (this.coverDataMap != null) {
      stream.write(this.coverDataMap, 2);
    }
    if (this.shareItem != null) {
      stream.write(this.shareItem, 3);
    }
  }
}
