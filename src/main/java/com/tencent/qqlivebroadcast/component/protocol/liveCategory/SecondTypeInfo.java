/*
 * A JCE record pairing an integer secondTypeId with its string value, using tag 0 for the id and
 * tag 1 for the value in both directions. Both tags are required when decoding. toString gives a
 * debug line such as SecondTypeInfo{secondTypeId=7, secondTypeValue='abc'}.
 */
package com.tencent.qqlivebroadcast.component.protocol.liveCategory;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SecondTypeInfo
  extends JceStruct
{
  public int secondTypeId = 0;
  public String secondTypeValue = "";
  
  public SecondTypeInfo() {}
  
  public SecondTypeInfo(int secondTypeId, String secondTypeValue)
  {
    this.secondTypeId = secondTypeId;
    this.secondTypeValue = secondTypeValue;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.secondTypeId = stream.read(this.secondTypeId, 0, true);
    this.secondTypeValue = stream.readString(1, true);
  }
  
  public String toString()
  {
    return "SecondTypeInfo{secondTypeId=" + this.secondTypeId + ", secondTypeValue='" + this.secondTypeValue + '\'' + '}';
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.secondTypeId, 0);
    stream.write(this.secondTypeValue, 1);
  }
}
