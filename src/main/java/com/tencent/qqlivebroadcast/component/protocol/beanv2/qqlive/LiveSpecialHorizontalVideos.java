/*
 * Encodes a list of Poster entries plus an int uiType as a JCE struct. posterList at tag 0 is
 * written unconditionally and is required on read; uiType at tag 1 is optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveSpecialHorizontalVideos extends JceStruct
{
  public ArrayList<Poster> posterList = null;

  public int uiType = 0;

  /**
   * One blank Poster gives the decoder the element type for tag 0 and is shared by all instances.
   */
  static ArrayList<Poster> cache_posterList = new ArrayList<Poster>();
  static
  {
    Poster poster = new Poster();
    cache_posterList.add(poster);
  }

  public LiveSpecialHorizontalVideos()
  {
  }

  public LiveSpecialHorizontalVideos(ArrayList<Poster> posterList, int uiType)
  {
    this.posterList = posterList;
    this.uiType = uiType;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.posterList, 0);
    stream.write(this.uiType, 1);
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    this.posterList = ((ArrayList)stream.read(cache_posterList, 0, true));

    this.uiType = stream.read(this.uiType, 1, false);
  }

  @Override
  public String toString()
  {
    // The concatenation calls ArrayList.toString, which prints each Poster through its own
    // toString.
    return "LiveSpecialHorizontalVideos{posterList=" + this.posterList + ", uiType=" + this.uiType + '}';
  }
}
