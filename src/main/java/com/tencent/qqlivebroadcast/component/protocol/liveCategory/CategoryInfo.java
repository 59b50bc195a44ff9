/*
 * A JCE record pairing an integer category id with its name, using tag 0 for the id and tag 1 for
 * the name in both directions. Both tags are required on read. toString gives a debug line such as
 * CategoryInfo{categoryId=3, categoryName='news'}.
 */
package com.tencent.qqlivebroadcast.component.protocol.liveCategory;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CategoryInfo
  extends JceStruct
{
  public int categoryId = 0;
  public String categoryName = "";
  
  public CategoryInfo() {}
  
  public CategoryInfo(int categoryId, String categoryName)
  {
    this.categoryId = categoryId;
    this.categoryName = categoryName;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.categoryId = stream.read(this.categoryId, 0, true);
    this.categoryName = stream.readString(1, true);
  }
  
  public String toString()
  {
    return "CategoryInfo{categoryId=" + this.categoryId + ", categoryName='" + this.categoryName + '\'' + '}';
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.categoryId, 0);
    stream.write(this.categoryName, 1);
  }
}
