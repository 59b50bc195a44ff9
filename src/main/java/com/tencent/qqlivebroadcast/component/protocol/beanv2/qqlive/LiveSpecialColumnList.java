/*
 * Wraps a list of SpecialColumnItem entries as a one-field JCE struct: itemList is written at tag
 * 0 and is required on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveSpecialColumnList extends JceStruct
{
  public ArrayList<SpecialColumnItem> itemList = null;

  /**
   * Holds one blank SpecialColumnItem so the decoder knows which struct type each list element at
   * tag 0 is.
   */
  static ArrayList<SpecialColumnItem> cache_itemList = new ArrayList<SpecialColumnItem>();
  static
  {
    SpecialColumnItem item = new SpecialColumnItem();
    cache_itemList.add(item);
  }

  public LiveSpecialColumnList()
  {
  }

  public LiveSpecialColumnList(ArrayList<SpecialColumnItem> itemList)
  {
    this.itemList = itemList;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.itemList, 0);
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    this.itemList = ((ArrayList)stream.read(cache_itemList, 0, true));
  }
}
