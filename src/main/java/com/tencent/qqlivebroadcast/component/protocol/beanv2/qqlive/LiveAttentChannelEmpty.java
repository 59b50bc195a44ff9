/*
 * Bundles an ActionBarInfo with a remindWord string for JCE transfer as tags 0 and 1. Both tags
 * are read as required. writeTo passes both fields to the stream with no null checks, unlike the
 * optional tags in the other structs of this package.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveAttentChannelEmpty extends JceStruct
{
  /**
   * Template instance that readFrom uses only to learn which struct type tag 0 holds.
   */
  static ActionBarInfo cache_baseInfo = new ActionBarInfo();
  public ActionBarInfo baseInfo = null;
  public String remindWord = "";
  
  public LiveAttentChannelEmpty() {}
  
  public LiveAttentChannelEmpty(ActionBarInfo baseInfo, String remindWord)
  {
    this.baseInfo = baseInfo;
    this.remindWord = remindWord;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.baseInfo = ((ActionBarInfo)stream.read(cache_baseInfo, 0, true));
    this.remindWord = stream.readString(1, true);
  }
  
  public String toString()
  {
    return "LiveAttentChannelEmpty{baseInfo=" + this.baseInfo + ", remindWord='" + this.remindWord + "'}";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.baseInfo, 0);
    stream.write(this.remindWord, 1);
  }
}
