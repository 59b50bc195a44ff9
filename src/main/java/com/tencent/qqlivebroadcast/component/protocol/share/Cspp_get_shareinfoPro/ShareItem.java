/*
 * Carries the share data for one item: a URL, titles, an image, texts, a style byte and a list of
 * PicData, each under its own JCE tag from 0 to 9. readFrom fills the fields from a stream in tag
 * order, and writeTo writes them back with the same tags. writeTo skips every null field, so
 * shareStyle is the only tag it writes unconditionally.
 */
package com.tencent.qqlivebroadcast.component.protocol.share.Cspp_get_shareinfoPro;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ShareItem extends JceStruct
{
  /**
   * Prototype list holding one empty PicData, set up in the static block and passed to the tag 9
   * read as the template for the list's element type.
   */
  static ArrayList<PicData> cache_sharePicList;
  public String circleShareKey;
  public String shareContent;
  public String shareContentTail;
  public String shareImgUrl;
  public ArrayList<PicData> sharePicList;
  public byte shareStyle;
  public String shareSubtitle;
  public String shareSingleTitle;
  public String shareTitle;
  public String shareUrl;

  static
  {
    cache_sharePicList = new ArrayList();
    cache_sharePicList.add(new PicData());
  }

  public ShareItem()
  {
    this.shareUrl = "";
    this.shareTitle = "";
    this.shareSubtitle = "";
    this.shareImgUrl = "";
    this.circleShareKey = "";
    this.shareSingleTitle = "";
    this.shareContent = "";
    this.shareContentTail = "";
    this.shareStyle = 0;
    // There is no default list, so sharePicList stays null until it is set or read, and writeTo
    // then omits tag 9.
    this.sharePicList = null;
  }

  public ShareItem(String shareUrl, String shareTitle, String shareSubtitle, String shareImgUrl, String circleShareKey, String shareSingleTitle, String shareContent, String shareContentTail, byte shareStyle, ArrayList<PicData> sharePicList)
  {
    this.shareUrl = "";
    this.shareTitle = "";
    this.shareSubtitle = "";
    this.shareImgUrl = "";
    this.circleShareKey = "";
    this.shareSingleTitle = "";
    this.shareContent = "";
    this.shareContentTail = "";
    this.shareStyle = 0;
    this.sharePicList = null;
    // Arguments replace the defaults exactly as given, so a null argument leaves its field null
    // and writeTo leaves out that tag.
    this.shareUrl = shareUrl;
    this.shareTitle = shareTitle;
    this.shareSubtitle = shareSubtitle;
    this.shareImgUrl = shareImgUrl;
    this.circleShareKey = circleShareKey;
    this.shareSingleTitle = shareSingleTitle;
    this.shareContent = shareContent;
    this.shareContentTail = shareContentTail;
    this.shareStyle = shareStyle;
    this.sharePicList = sharePicList;
  }

  public final void readFrom(JceInputStream inputStream)
  {
    this.shareUrl = inputStream.readString(0, false);
    this.shareTitle = inputStream.readString(1, false);
    this.shareSubtitle = inputStream.readString(2, false);
    this.shareImgUrl = inputStream.readString(3, false);
    this.circleShareKey = inputStream.readString(4, false);
    this.shareSingleTitle = inputStream.readString(5, false);
    this.shareContent = inputStream.readString(6, false);
    this.shareContentTail = inputStream.readString(7, false);
    // The current shareStyle is passed as the fallback kept when tag 8 is absent, for example 0
    // after the no-argument constructor.
    this.shareStyle = inputStream.read(this.shareStyle, 8, false);
    this.sharePicList = ((ArrayList)inputStream.read(cache_sharePicList, 9, false));
  }

  public final void writeTo(JceOutputStream outputStream)
  {
    if (this.shareUrl != null)
      outputStream.write(this.shareUrl, 0);
    if (this.shareTitle != null)
      outputStream.write(this.shareTitle, 1);
    if (this.shareSubtitle != null)
      outputStream.write(this.shareSubtitle, 2);
    if (this.shareImgUrl != null)
      outputStream.write(this.shareImgUrl, 3);
    if (this.circleShareKey != null)
      outputStream.write(this.circleShareKey, 4);
    if (this.shareSingleTitle != null)
      outputStream.write(this.shareSingleTitle, 5);
    if (this.shareContent != null)
      outputStream.write(this.shareContent, 6);
    if (this.shareContentTail != null)
      outputStream.write(this.shareContentTail, 7);
    // shareStyle is a primitive, so tag 8 is written even when it is 0.
    outputStream.write(this.shareStyle, 8);
    if (this.sharePicList != null)
      outputStream.write(this.sharePicList, 9);
  }
}
