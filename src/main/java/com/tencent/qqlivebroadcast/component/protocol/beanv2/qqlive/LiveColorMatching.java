/*
 * Carries four strings (globalBg, unDoneBg, floatBg, textColor) as JCE tags 0 to 3, all required
 * on read and all written without null checks. The constructor parameters, readFrom and writeTo
 * all use the tag order, which differs from the order in which the fields are declared.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveColorMatching extends JceStruct
{
  public String floatBg = "";
  public String globalBg = "";
  public String textColor = "";
  public String unDoneBg = "";
  
  public LiveColorMatching() {}
  
  public LiveColorMatching(String globalBg, String unDoneBg, String floatBg, String textColor)
  {
    this.globalBg = globalBg;
    this.unDoneBg = unDoneBg;
    this.floatBg = floatBg;
    this.textColor = textColor;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.globalBg = stream.readString(0, true);
    this.unDoneBg = stream.readString(1, true);
    this.floatBg = stream.readString(2, true);
    this.textColor = stream.readString(3, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.globalBg, 0);
    stream.write(this.unDoneBg, 1);
    stream.write(this.floatBg, 2);
    stream.write(this.textColor, 3);
  }
}
