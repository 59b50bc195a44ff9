/*
 * Describes a tab module as thirteen JCE fields at tags 0 to 12. modType, title and dataKey at
 * tags 0 to 2 are written without null checks and are required when read. The remaining fields are
 * optional, and null strings and a null shareItem are left out of the stream. readFrom reads every
 * tag in the same order that writeTo writes it.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveTabModuleInfo extends JceStruct
{
  public int modType = 0;

  public String title = "";

  public String dataKey = "";

  public String subtitle = "";

  public String desc = "";

  public int timeOut = 0;

  public String tabId = "";

  public String dataType = "";

  public ShareItem shareItem = null;

  /**
   * showOnNav and isSelected are bytes rather than booleans, each written as a number at tags 9
   * and 11.
   */
  public byte showOnNav = 0;

  public String iconUrl = "";

  public byte isSelected = 0;

  public String reportParams = "";

  /**
   * Template that tells the decoder to build a ShareItem for tag 8; it is shared by every
   * instance.
   */
  static ShareItem cache_shareItem = new ShareItem();
  public LiveTabModuleInfo()
  {
  }

  public LiveTabModuleInfo(int modType, String title, String dataKey, String subtitle, String desc, int timeOut, String tabId, String dataType, ShareItem shareItem, byte showOnNav, String iconUrl, byte isSelected, String reportParams)
  {
    this.modType = modType;
    this.title = title;
    this.dataKey = dataKey;
    this.subtitle = subtitle;
    this.desc = desc;
    this.timeOut = timeOut;
    this.tabId = tabId;
    this.dataType = dataType;
    this.shareItem = shareItem;
    this.showOnNav = showOnNav;
    this.iconUrl = iconUrl;
    this.isSelected = isSelected;
    this.reportParams = reportParams;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.modType, 0);
    stream.write(this.title, 1);
    stream.write(this.dataKey, 2);
    if (this.subtitle != null) {
      stream.write(this.subtitle, 3);
    }
    if (this.desc != null) {
      stream.write(this.desc, 4);
    }
    stream.write(this.timeOut, 5);
    if (this.tabId != null) {
      stream.write(this.tabId, 6);
    }
    if (this.dataType != null) {
      stream.write(this.dataType, 7);
    }
    if (this.shareItem != null) {
      stream.write(this.shareItem, 8);
    }
    stream.write(this.showOnNav, 9);
    if (this.iconUrl != null) {
      stream.write(this.iconUrl, 10);
    }
    stream.write(this.isSelected, 11);
    if (this.reportParams != null)
      stream.write(this.reportParams, 12);
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    this.modType = stream.read(this.modType, 0, true);

    // Tags 1 and 2 are required, so a stream missing either one fails to decode at this point,
    // before any optional field is read.
    this.title = stream.readString(1, true);

    this.dataKey = stream.readString(2, true);

    this.subtitle = stream.readString(3, false);

    this.desc = stream.readString(4, false);

    this.timeOut = stream.read(this.timeOut, 5, false);

    this.tabId = stream.readString(6, false);

    this.dataType = stream.readString(7, false);

    // shareItem stays null on a new instance, and writeTo skips tag 8 in that case, so a round
    // trip may bring back no ShareItem.
    this.shareItem = ((ShareItem)stream.read(cache_shareItem, 8, false));

    this.showOnNav = stream.read(this.showOnNav, 9, false);

    this.iconUrl = stream.readString(10, false);

    this.isSelected = stream.read(this.isSelected, 11, false);

    this.reportParams = stream.readString(12, false);
  }

}
