/*
 * Holds a color string at tag 0 and an int height at tag 1, both optional. writeTo omits color
 * when it is null and always writes height.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveSplitSpace extends JceStruct
{
  public String color = "";

  public int height = 0;

  public LiveSplitSpace()
  {
  }

  public LiveSplitSpace(String color, int height)
  {
    this.color = color;
    this.height = height;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    if (this.color != null) {
      stream.write(this.color, 0);
    }
    stream.write(this.height, 1);
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    this.color = stream.readString(0, false);

    // A missing tag 1 keeps the prior height, which is 0 for a new instance.
    this.height = stream.read(this.height, 1, false);
  }

  @Override
  public String toString()
  {
    return "LiveSplitSpace{color='" + this.color + '\'' + ", height=" + this.height + '}';
  }
}
