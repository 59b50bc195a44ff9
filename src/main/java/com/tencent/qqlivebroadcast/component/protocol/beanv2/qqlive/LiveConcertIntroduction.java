/*
 * Holds one introduction string as required JCE tag 0. readFrom and writeTo each handle only that
 * tag, and writeTo passes it without a null check.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveConcertIntroduction extends JceStruct
{
  public String introduction = "";
  
  public LiveConcertIntroduction() {}
  
  public LiveConcertIntroduction(String introduction)
  {
    this.introduction = introduction;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.introduction = stream.readString(0, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.introduction, 0);
  }
}
