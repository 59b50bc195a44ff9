/*
 * Carries a start-view result. An error code and message at tags 0 and 1 are always written and
 * are required on read. They are followed by an optional type, nested Action and DialogCard
 * structs, and a list of LiveStartPageButton at tags 2 to 5. The static cache_ fields serve as
 * decoding templates shared by all instances, and toString puts every field on one line.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveStartViewResponse extends JceStruct
{
  public int errCode = 0;

  public String errMsg = "";

  public int type = 0;

  public Action action = null;

  public DialogCard dialog = null;

  public ArrayList<LiveStartPageButton> pageButtons = null;

  static Action cache_action = new Action();
  static DialogCard cache_dialog = new DialogCard();
  /**
   * Filled with one blank LiveStartPageButton by the static block at the end of the class. That
   * block runs at class initialization, before any readFrom call can use the list.
   */
  static ArrayList<LiveStartPageButton> cache_pageButtons = new ArrayList<LiveStartPageButton>();
  static int cache_type;

  public LiveStartViewResponse()
  {
  }

  public LiveStartViewResponse(int errCode, String errMsg, int type, Action action, DialogCard dialog, ArrayList<LiveStartPageButton> pageButtons)
  {
    this.errCode = errCode;
    this.errMsg = errMsg;
    this.type = type;
    this.action = action;
    this.dialog = dialog;
    this.pageButtons = pageButtons;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.errCode, 0);
    stream.write(this.errMsg, 1);
    stream.write(this.type, 2);
    if (this.action != null)
    {
      stream.write(this.action, 3);
    }
    if (this.dialog != null)
    {
      stream.write(this.dialog, 4);
    }
    if (this.pageButtons != null)
      stream.write(this.pageButtons, 5);
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    this.errCode = stream.read(this.errCode, 0, true);

    this.errMsg = stream.readString(1, true);

    this.type = stream.read(this.type, 2, false);

    this.action = ((Action)stream.read(cache_action, 3, false));

    this.dialog = ((DialogCard)stream.read(cache_dialog, 4, false));

    // Each list element is decoded as a LiveStartPageButton, whose own readFrom handles tags 0 to
    // 6 within that element.
    this.pageButtons = ((ArrayList)stream.read(cache_pageButtons, 5, false));
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("LiveStartViewResponse{errCode=");
    sb.append(this.errCode);
    sb.append(", errMsg='");
    sb.append(this.errMsg);
    sb.append('\'');
    sb.append(", type=");
    sb.append(this.type);
    sb.append(", action=");
    sb.append(this.action);
    sb.append(", dialog=");
    sb.append(this.dialog);
    sb.append(", pageButtons=");
    sb.append(this.pageButtons);
    sb.append('}');
    return sb.toString();
  }

  static
  {
    LiveStartPageButton button = new LiveStartPageButton();
    cache_pageButtons.add(button);
  }
}
