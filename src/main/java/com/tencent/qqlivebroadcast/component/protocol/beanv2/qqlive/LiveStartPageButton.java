/*
 * Encodes a button as seven optional JCE fields at tags 0 to 6, including nested Action and
 * DialogCard structs at tags 3 and 4. writeTo leaves out any null string or struct and always
 * writes the two ints. readFrom decodes the nested structs using the shared cache_action and
 * cache_dialog templates. LiveStartViewResponse decodes a list of these at its tag 5.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveStartPageButton extends JceStruct
{
  public String imageURL = "";

  public String title = "";

  public int type = 0;

  public Action action = null;

  public DialogCard dialog = null;

  public String disabledImageURL = "";

  public int impact = 0;

  /**
   * Type templates for tags 3 and 4, shared by every instance; the decoder uses them to pick which
   * struct class to read.
   */
  static Action cache_action = new Action();
  static DialogCard cache_dialog = new DialogCard();
  public LiveStartPageButton()
  {
  }

  public LiveStartPageButton(String imageURL, String title, int type, Action action, DialogCard dialog, String disabledImageURL, int impact)
  {
    this.imageURL = imageURL;
    this.title = title;
    this.type = type;
    this.action = action;
    this.dialog = dialog;
    this.disabledImageURL = disabledImageURL;
    this.impact = impact;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    if (this.imageURL != null) {
      stream.write(this.imageURL, 0);
    }
    if (this.title != null) {
      stream.write(this.title, 1);
    }
    stream.write(this.type, 2);
    if (this.action != null)
    {
      stream.write(this.action, 3);
    }
    if (this.dialog != null)
    {
      stream.write(this.dialog, 4);
    }
    if (this.disabledImageURL != null) {
      stream.write(this.disabledImageURL, 5);
    }
    stream.write(this.impact, 6);
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    this.imageURL = stream.readString(0, false);

    this.title = stream.readString(1, false);

    this.type = stream.read(this.type, 2, false);

    // action starts null and writeTo omits it when it is null, so tag 3 may be absent from a
    // stream this class wrote.
    this.action = ((Action)stream.read(cache_action, 3, false));

    this.dialog = ((DialogCard)stream.read(cache_dialog, 4, false));

    this.disabledImageURL = stream.readString(5, false);

    this.impact = stream.read(this.impact, 6, false);
  }

  @Override
  public String toString()
  {
    return "LiveStartPageButton{imageURL='" + this.imageURL + '\'' + ", title='" + this.title + '\'' + ", type=" + this.type + ", action=" + this.action + ", dialog=" + this.dialog + ", disabledImageURL='" + this.disabledImageURL + '\'' + ", impact=" + this.impact + '}';
  }
}
