/*
 * Holds a title and two buttons, each a title string plus an Action, as a JCE struct in which only
 * the title at tag 0 is required. readFrom and writeTo share the tag layout: 0 for the title, 1
 * and 2 for the actions, and 3 and 4 for the button titles. writeTo leaves out any null field, so
 * the optional tags may be absent on the wire.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ErrMsgNotifyCard
  extends JceStruct
{
  /**
   * Each button action gets its own prototype for stream.read, even though both are of the same
   * type.
   */
  static Action cache_button1action = new Action();
  static Action cache_button2action = new Action();
  public Action button1action = null;
  public String button1title = "";
  public Action button2action = null;
  public String button2title = "";
  public String title = "";
  
  public ErrMsgNotifyCard() {}
  
  /**
   * Parameters follow the tag order (title, both actions, then both titles), not a per-button
   * grouping.
   */
  public ErrMsgNotifyCard(String title, Action button1action, Action button2action, String button1title, String button2title)
  {
    this.title = title;
    this.button1action = button1action;
    this.button2action = button2action;
    this.button1title = button1title;
    this.button2title = button2title;
  }
  
  /**
   * Only the title tag is required; tags 1 to 4 may be missing from the stream.
   */
  public void readFrom(JceInputStream stream)
  {
    this.title = stream.readString(0, true);
    this.button1action = ((Action)stream.read(cache_button1action, 1, false));
    this.button2action = ((Action)stream.read(cache_button2action, 2, false));
    this.button1title = stream.readString(3, false);
    this.button2title = stream.readString(4, false);
  }
  
  public String toString()
  {
    // Quotes the string fields and prints each Action through its own toString, so a null action
    // shows as null.
    return "ErrMsgNotifyCard{title='" + this.title + '\'' + ", button1action=" + this.button1action + ", button2action=" + this.button2action + ", button1title='" + this.button1title + '\'' + ", button2title='" + this.button2title + '\'' + '}';
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.title, 0);
    if (this.button1action != null) {
      stream.write(this.button1action, 1);
    }
    if (this.button2action != null) {
      stream.write(this.button2action, 2);
    }
    if (this.button1title != null) {
      stream.write(this.button1title, 3);
    }
    if (this.button2title != null) {
      stream.write(this.button2title, 4);
    }
  }
}
