/*
 * Request carrying a required pid plus optional pageContext and refreshContext strings as JCE tags
 * 0 to 2. The two context strings are written only when non-null, so setting either one to null
 * leaves it out of the encoded request.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveConcertDataRequest extends JceStruct
{
  public String pageContext = "";
  public String pid = "";
  public String refreshContext = "";
  
  public LiveConcertDataRequest() {}
  
  public LiveConcertDataRequest(String pid, String pageContext, String refreshContext)
  {
    this.pid = pid;
    this.pageContext = pageContext;
    this.refreshContext = refreshContext;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.pid = stream.readString(0, true);
    this.pageContext = stream.readString(1, false);
    this.refreshContext = stream.readString(2, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.pid, 0);
    if (this.pageContext != null) {
      stream.write(this.pageContext, 1);
    }
    if (this.refreshContext != null) {
      stream.write(this.refreshContext, 2);
    }
  }
}
