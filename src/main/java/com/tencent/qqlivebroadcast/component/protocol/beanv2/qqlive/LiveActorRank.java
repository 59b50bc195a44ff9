/*
 * Carries a list of ActorRankItem entries, several OBSOLETE_-prefixed text and count fields and a
 * uiType, and converts them to and from the JCE tagged binary format. readFrom and writeTo use the
 * same tag numbers 0 to 6, so fields written by writeTo read back into the same fields. Tags 0 to
 * 2 are read as required and tags 3 to 6 as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveActorRank extends JceStruct
{
  /**
   * Holds one ActorRankItem so the stream reader can see the element type of tag 1. It is shared
   * by every instance and serves only as a template.
   */
  static ArrayList<ActorRankItem> cache_itemList = new ArrayList();
  public ArrayList<ActorRankItem> itemList = null;
  public String OBSOLETE_des = "";
  public int OBSOLETE_showCount = 0;
  public int OBSOLETE_skipRankIndex = 0;
  public String OBSOLETE_subPageContent = "";
  public String OBSOLETE_title = "";
  public int uiType = 0;
  
  static
  {
    cache_itemList.add(new ActorRankItem());
  }
  
  public LiveActorRank() {}
  
  /**
   * Parameters follow the tag order (title is tag 0, uiType is tag 6), not the order in which the
   * fields are declared.
   */
  public LiveActorRank(String title, ArrayList<ActorRankItem> itemList, int skipRankIndex, String des, String subPageContent, int showCount, int uiType)
  {
    this.OBSOLETE_title = title;
    this.itemList = itemList;
    this.OBSOLETE_skipRankIndex = skipRankIndex;
    this.OBSOLETE_des = des;
    this.OBSOLETE_subPageContent = subPageContent;
    this.OBSOLETE_showCount = showCount;
    this.uiType = uiType;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.OBSOLETE_title = stream.readString(0, true);
    this.itemList = ((ArrayList)stream.read(cache_itemList, 1, true));
    // For primitives the first argument is the value returned when the tag is absent. This tag is
    // required, so that value only matters for the optional tags 5 and 6 below.
    this.OBSOLETE_skipRankIndex = stream.read(this.OBSOLETE_skipRankIndex, 2, true);
    this.OBSOLETE_des = stream.readString(3, false);
    this.OBSOLETE_subPageContent = stream.readString(4, false);
    this.OBSOLETE_showCount = stream.read(this.OBSOLETE_showCount, 5, false);
    this.uiType = stream.read(this.uiType, 6, false);
  }
  
  public String toString()
  {
    return "LiveActorRank{OBSOLETE_title='" + this.OBSOLETE_title + "', itemList=" + this.itemList
        + ", OBSOLETE_skipRankIndex=" + this.OBSOLETE_skipRankIndex + ", OBSOLETE_des='" + this.OBSOLETE_des
        + "', OBSOLETE_subPageContent='" + this.OBSOLETE_subPageContent + "', OBSOLETE_showCount="
        + this.OBSOLETE_showCount + ", uiType=" + this.uiType + "}";
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.OBSOLETE_title, 0);
    stream.write(this.itemList, 1);
    stream.write(this.OBSOLETE_skipRankIndex, 2);
    // Optional strings are skipped when null, so tags 3 and 4 are left out of the output. The int
    // tags 5 and 6 are always written.
    if (this.OBSOLETE_des != null) {
      stream.write(this.OBSOLETE_des, 3);
    }
    if (this.OBSOLETE_subPageContent != null) {
      stream.write(this.OBSOLETE_subPageContent, 4);
    }
    stream.write(this.OBSOLETE_showCount, 5);
    stream.write(this.uiType, 6);
  }
}
