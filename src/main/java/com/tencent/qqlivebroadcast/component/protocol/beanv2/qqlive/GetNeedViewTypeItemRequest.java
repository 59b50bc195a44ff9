/*
 * Encodes a view type and a list of view ids as required JCE tags 0 and 1, plus an optional list
 * of field strings at tag 2 and an optional requestFrom string at tag 3. writeTo skips either
 * optional value when it is null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetNeedViewTypeItemRequest extends JceStruct
{
  /**
   * Both string lists get an empty-string template element in the static block. It only tells the
   * decoder that tags 1 and 2 are lists of strings.
   */
  static ArrayList<String> cache_fields;
  static ArrayList<String> cache_viewIds = new ArrayList();
  public ArrayList<String> fields = null;
  public String requestFrom = "";
  public int viewType = 0;
  public ArrayList<String> viewIds = null;

  static
  {
    cache_viewIds.add("");
    cache_fields = new ArrayList();
    cache_fields.add("");
  }

  public GetNeedViewTypeItemRequest()
  {
  }

  public GetNeedViewTypeItemRequest(int viewType, ArrayList<String> viewIds, ArrayList<String> fields, String requestFrom)
  {
    this.viewType = viewType;
    this.viewIds = viewIds;
    this.fields = fields;
    this.requestFrom = requestFrom;
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.viewType = inputStream.read(this.viewType, 0, true);
    this.viewIds = ((ArrayList)inputStream.read(cache_viewIds, 1, true));
    this.fields = ((ArrayList)inputStream.read(cache_fields, 2, false));
    this.requestFrom = inputStream.readString(3, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.viewType, 0);
    outputStream.write(this.viewIds, 1);
    if (this.fields != null)
      outputStream.write(this.fields, 2);
    if (this.requestFrom != null)
      outputStream.write(this.requestFrom, 3);
  }
}
