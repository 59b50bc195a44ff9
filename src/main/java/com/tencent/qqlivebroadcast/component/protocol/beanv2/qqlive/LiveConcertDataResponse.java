/*
 * Response carrying an error code, a paging flag and context, an optional list of TemplateLine
 * rows, and optional liveType, Action, cid, vid and title, encoded as JCE tags 0 to 3 and 8 to 12.
 * Tags 0 to 2 are required on read and the rest are optional. On write, the object and string
 * fields are skipped when null, while liveType is always written.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveConcertDataResponse extends JceStruct
{
  static ArrayList<TemplateLine> cache_data = new ArrayList();
  static Action cache_action = new Action();
  public Action action = null;
  public String cid = "";
  public ArrayList<TemplateLine> data = null;
  public int errCode = 0;
  /**
   * Starts as true, so a newly created instance reports a further page until readFrom or an
   * assignment changes it.
   */
  public boolean hasNextPage = true;
  public int liveType = 0;
  public String pageContext = "";
  public String title = "";
  public String vid = "";
  
  static
  {
    cache_data.add(new TemplateLine());
  }
  
  public LiveConcertDataResponse() {}
  
  /**
   * cid, vid and title have no constructor parameter and keep their initial values unless assigned
   * directly or filled by readFrom.
   */
  public LiveConcertDataResponse(int errCode, boolean hasNextPage, String pageContext, ArrayList<TemplateLine> data, int liveType, Action action)
  {
    this.errCode = errCode;
    this.hasNextPage = hasNextPage;
    this.pageContext = pageContext;
    this.data = data;
    this.liveType = liveType;
    this.action = action;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.errCode = stream.read(this.errCode, 0, true);
    this.hasNextPage = stream.read(this.hasNextPage, 1, true);
    this.pageContext = stream.readString(2, true);
    this.data = ((ArrayList)stream.read(cache_data, 3, false));
    // Tag numbering jumps from 3 to 8 here, and writeTo uses the same gap. Tags 4 to 7 are neither
    // read nor written by this class.
    this.liveType = stream.read(this.liveType, 8, false);
    this.action = ((Action)stream.read(cache_action, 9, false));
    this.cid = stream.readString(10, false);
    this.vid = stream.readString(11, false);
    this.title = stream.readString(12, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.errCode, 0);
    stream.write(this.hasNextPage, 1);
    stream.write(this.pageContext, 2);
    if (this.data != null) {
      stream.write(this.data, 3);
    }
    stream.write(this.liveType, 8);
    if (this.action != null) {
      stream.write(this.action, 9);
    }
    if (this.cid != null) {
      stream.write(this.cid, 10);
    }
    if (this.vid != null) {
      stream.write(this.vid, 11);
    }
    if (this.title != null) {
      stream.write(this.title, 12);
    }
  }
}
