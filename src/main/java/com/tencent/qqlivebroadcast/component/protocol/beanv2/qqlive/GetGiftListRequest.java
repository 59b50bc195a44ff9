/*
 * Encodes a scene type (tag 0) and scene id (tag 1), both required on read, plus a sub-scene type
 * at tag 2 that is optional on read. With no declared constructor, callers set the public fields
 * directly, and writeTo always writes all three.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetGiftListRequest extends JceStruct
{
  public String sceneId = "";
  public int sceneType = 0;
  public int subSceneType = 0;

  public void readFrom(JceInputStream inputStream)
  {
    this.sceneType = inputStream.read(this.sceneType, 0, true);
    this.sceneId = inputStream.readString(1, true);
    this.subSceneType = inputStream.read(this.subSceneType, 2, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.sceneType, 0);
    outputStream.write(this.sceneId, 1);
    outputStream.write(this.subSceneType, 2);
  }
}
