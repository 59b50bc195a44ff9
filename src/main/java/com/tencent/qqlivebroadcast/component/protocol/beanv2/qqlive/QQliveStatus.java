/*
 * JCE struct carrying a nested response status, an integer check status and a reason text. Fields
 * go out and come back under tags 0, 1 and 2 in matching order; the reason is the only optional
 * field.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QQliveStatus extends JceStruct
{
  /**
   * Shared template handed to the decoder so it knows which struct type to build for tag 0; it is
   * never filled with received data.
   */
  static ResponseStatus cache_status = new ResponseStatus();
  public ResponseStatus status = null;
  
  static int cache_checkStatus = 0;
  /**
   * The default of 4 applies only to objects made with the no-argument constructor, because
   * readFrom requires tag 1.
   */
  public int checkStatus = 4;
  
  public String reason = "";
  
  public QQliveStatus() {}
  
  public QQliveStatus(ResponseStatus status, int checkStatus, String reason)
  {
    this.status = status;
    this.checkStatus = checkStatus;
    this.reason = reason;
  }
  
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.status, 0);
    _os.write(this.checkStatus, 1);
    // A null reason omits tag 2 entirely, which fits readFrom reading that tag as optional.
    if (null != this.reason) {
      _os.write(this.reason, 2);
    }
  }
  
  public void readFrom(JceInputStream _is)
  {
    this.status = ((ResponseStatus)_is.read(cache_status, 0, true));
    this.checkStatus = _is.read(this.checkStatus, 1, true);
    this.reason = _is.readString(2, false);
  }
  
  public String toString()
  {
    return "QQliveStatus{status=" + this.status + ", checkStatus=" + this.checkStatus + ", reason='" + this.reason + '\'' + '}';
  }
}
