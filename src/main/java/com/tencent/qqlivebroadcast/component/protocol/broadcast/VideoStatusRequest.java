package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

import java.util.ArrayList;

public final class VideoStatusRequest extends JceStruct
{
  static ArrayList<String> cache_vidList = new ArrayList();
  public ArrayList<String> vidList;

  /**
   * One sample entry so the list shows its String element type despite erasure. It is shared, so
   * never modify it.
   */
  static
  {
    cache_vidList.add("");
  }

  public VideoStatusRequest()
  {
    this.vidList = null;
  }

  public VideoStatusRequest(ArrayList<String> vidList)
  {
    this.vidList = vidList;
  }

  public final void writeTo(e out)
  {
    out.a(this.vidList, 0);
  }

  public final void readFrom(c in)
  {
    this.vidList = ((ArrayList)in.a(cache_vidList, 0, true));
  }
}
