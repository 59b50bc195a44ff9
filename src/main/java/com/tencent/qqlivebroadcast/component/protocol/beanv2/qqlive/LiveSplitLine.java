/*
 * Holds six optional JCE fields at tags 0 to 5: a color string, a byte aroundSpace, an int uiType,
 * a title string and two int positions. Null strings are left out of the stream, while the numbers
 * are always written. readFrom reads the tags in the same order that writeTo writes them.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveSplitLine extends JceStruct
{
  public String color = "";

  /**
   * Byte-typed, unlike the int fields, so it holds only -128 through 127.
   */
  public byte aroundSpace = 0;

  public int uiType = 0;

  public String title = "";

  public int titlePosition = 0;

  public int location = 0;

  public LiveSplitLine()
  {
  }

  public LiveSplitLine(String color, byte aroundSpace, int uiType, String title, int titlePosition, int location)
  {
    this.color = color;
    this.aroundSpace = aroundSpace;
    this.uiType = uiType;
    this.title = title;
    this.titlePosition = titlePosition;
    this.location = location;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    if (this.color != null) {
      stream.write(this.color, 0);
    }
    stream.write(this.aroundSpace, 1);
    stream.write(this.uiType, 2);
    if (this.title != null) {
      stream.write(this.title, 3);
    }
    stream.write(this.titlePosition, 4);
    stream.write(this.location, 5);
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    this.color = stream.readString(0, false);

    // The current value is passed as the default, so a missing tag 1 leaves aroundSpace as it was,
    // which is 0 on a new instance.
    this.aroundSpace = stream.read(this.aroundSpace, 1, false);

    this.uiType = stream.read(this.uiType, 2, false);

    this.title = stream.readString(3, false);

    this.titlePosition = stream.read(this.titlePosition, 4, false);

    this.location = stream.read(this.location, 5, false);
  }

  @Override
  public String toString()
  {
    return "LiveSplitLine{color='" + this.color + '\'' + ", aroundSpace=" + this.aroundSpace + ", uiType=" + this.uiType + ", title='" + this.title + '\'' + ", titlePosition=" + this.titlePosition + ", location=" + this.location + '}';
  }
}
