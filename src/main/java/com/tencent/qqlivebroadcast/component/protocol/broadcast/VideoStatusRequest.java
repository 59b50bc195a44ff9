/*
 * Request wrapping a list of video id strings, written and read as the required JCE tag 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class VideoStatusRequest extends JceStruct
{
  static ArrayList<String> cache_vidList = new ArrayList();
  public ArrayList<String> vidList;

  /**
   * Static initializers run in source order, so this block runs after the cache_vidList
   * initializer above. It gives the decoder one String element from which to infer the list's
   * element type.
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

  public final void writeTo(JceOutputStream out)
  {
    out.write(this.vidList, 0);
  }

  public final void readFrom(JceInputStream in)
  {
    this.vidList = ((ArrayList)in.read(cache_vidList, 0, true));
  }
}
