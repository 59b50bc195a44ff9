/*
 * Wraps a VideoAttentItem, an int liveStatus and an Action for JCE transfer as tags 0, 1 and 2.
 * Only attentItem is required on read. liveStatus keeps its current value when tag 1 is missing,
 * and action is written only when non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveConcertAttent extends JceStruct
{
  /**
   * Shared templates that readFrom passes so the stream knows which struct type to build for tags
   * 0 and 2.
   */
  static VideoAttentItem cache_attentItem = new VideoAttentItem();
  static Action cache_action = new Action();
  public Action action = null;
  public VideoAttentItem attentItem = null;
  public int liveStatus = 0;
  
  public LiveConcertAttent() {}
  
  public LiveConcertAttent(VideoAttentItem attentItem, int liveStatus, Action action)
  {
    this.attentItem = attentItem;
    this.liveStatus = liveStatus;
    this.action = action;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.attentItem = ((VideoAttentItem)stream.read(cache_attentItem, 0, true));
    this.liveStatus = stream.read(this.liveStatus, 1, false);
    this.action = ((Action)stream.read(cache_action, 2, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.attentItem, 0);
    stream.write(this.liveStatus, 1);
    if (this.action != null) {
      stream.write(this.action, 2);
    }
  }
}
