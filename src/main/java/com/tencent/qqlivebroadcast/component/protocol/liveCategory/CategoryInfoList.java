/*
 * A JCE wrapper carrying a list of CategoryInfo records under tag 0. The static cache_list holds
 * one default CategoryInfo as a sample element, so the JCE reader knows which element type to
 * build when it decodes the list.
 */
package com.tencent.qqlivebroadcast.component.protocol.liveCategory;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CategoryInfoList
  extends JceStruct
{
  static ArrayList<CategoryInfo> cache_list = new ArrayList();
  public ArrayList<CategoryInfo> list = null;
  
  static
  {
    CategoryInfo info = new CategoryInfo();
    cache_list.add(info);
  }
  
  public CategoryInfoList() {}
  
  public CategoryInfoList(ArrayList<CategoryInfo> list)
  {
    this.list = list;
  }
  
  public void readFrom(JceInputStream stream)
  {
    // cache_list is passed only as the type template, and the decoded list is what gets assigned
    // to list. The list is required.
    this.list = ((ArrayList)stream.read(cache_list, 0, true));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.list, 0);
  }
}
