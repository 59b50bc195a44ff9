/*
 * Carries an int error code, an optional message and an optional list of TemplateLine rows as JCE
 * tags 0 to 2.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FansRankResponse
  extends JceStruct
{
  /**
   * Serves as the list prototype for stream.read. The static block below puts one TemplateLine
   * into it so that the element type of tag 2 is known when decoding.
   */
  static ArrayList<TemplateLine> cache_items = new ArrayList();
  public int errCode = 0;
  public String errMsg = "";
  public ArrayList<TemplateLine> items = null;
  
  static
  {
    TemplateLine line = new TemplateLine();
    cache_items.add(line);
  }
  
  public FansRankResponse() {}
  
  public FansRankResponse(int errCode, String errMsg, ArrayList<TemplateLine> items)
  {
    this.errCode = errCode;
    this.errMsg = errMsg;
    this.items = items;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.errCode = stream.read(this.errCode, 0, true);
    this.errMsg = stream.readString(1, false);
    this.items = ((ArrayList)stream.read(cache_items, 2, false));
  }
  
  /**
   * Leaves out errMsg and items when they are null, so a reply can carry the error code alone.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.errCode, 0);
    if (this.errMsg != null) {
      stream.write(this.errMsg, 1);
    }
    if (this.items != null) {
      stream.write(this.items, 2);
    }
  }
}
