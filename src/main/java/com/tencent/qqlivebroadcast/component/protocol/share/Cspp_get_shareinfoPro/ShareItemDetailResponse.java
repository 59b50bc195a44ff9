/*
 * Pairs a required error code under JCE tag 0 with an optional ShareItem under tag 1, which is the
 * path by which ShareItem and its PicData list are read.
 */
package com.tencent.qqlivebroadcast.component.protocol.share.Cspp_get_shareinfoPro;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ShareItemDetailResponse extends JceStruct {
  /**
   * Empty ShareItem created in the static block and handed to the tag 1 read as the template for
   * the nested struct type.
   */
  static ShareItem cache_shareItem;
  public int errCode;
  public ShareItem shareItem;

  public ShareItemDetailResponse() {
    this.errCode = 0;
    this.shareItem = null;
  }

  public ShareItemDetailResponse(int errCode, ShareItem shareItem) {
    this.errCode = 0;
    this.shareItem = null;
    this.errCode = errCode;
    this.shareItem = shareItem;
  }

  public final void readFrom(JceInputStream inputStream) {
    this.errCode = inputStream.read(this.errCode, 0, true);
    this.shareItem = ((ShareItem) inputStream.read(cache_shareItem, 1, false));
  }

  public final void writeTo(JceOutputStream outputStream) {
    outputStream.write(this.errCode, 0);
    // A null shareItem leaves out tag 1, which matches its optional read.
    if (this.shareItem != null)
      outputStream.write(this.shareItem, 1);
  }

  static {
    cache_shareItem = new ShareItem();
  }
}
