/*
 * Encodes a comment key as required JCE tag 0 and six more string and int fields as tags 1 to 6,
 * which are optional on read. writeTo always writes the int tags 4 and 6 but skips each optional
 * string that is null, so the encoded form depends on which strings are set.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetLiveInteractionListRequest extends JceStruct
{
  public String commentKey = "";
  public String pageContext = "";
  public String filterKey = "";
  public String vid = "";
  public int pageFlag = 0;
  public String lastId = "";
  public int scene = 0;

  public GetLiveInteractionListRequest()
  {
  }

  /**
   * Arguments are in tag order, 0 to 6.
   */
  public GetLiveInteractionListRequest(String commentKey, String pageContext, String filterKey, String vid, int pageFlag, String lastId, int scene)
  {
    this.commentKey = commentKey;
    this.pageContext = pageContext;
    this.filterKey = filterKey;
    this.vid = vid;
    this.pageFlag = pageFlag;
    this.lastId = lastId;
    this.scene = scene;
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.commentKey = inputStream.readString(0, true);
    this.pageContext = inputStream.readString(1, false);
    this.filterKey = inputStream.readString(2, false);
    this.vid = inputStream.readString(3, false);
    this.pageFlag = inputStream.read(this.pageFlag, 4, false);
    this.lastId = inputStream.readString(5, false);
    this.scene = inputStream.read(this.scene, 6, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
    // commentKey is written with no null check, which matches its required read.
    outputStream.write(this.commentKey, 0);
    if (this.pageContext != null)
      outputStream.write(this.pageContext, 1);
    if (this.filterKey != null)
      outputStream.write(this.filterKey, 2);
    if (this.vid != null)
      outputStream.write(this.vid, 3);
    // pageFlag and scene are primitives, so they are always written even though their reads are
    // optional.
    outputStream.write(this.pageFlag, 4);
    if (this.lastId != null)
      outputStream.write(this.lastId, 5);
    outputStream.write(this.scene, 6);
  }
}
