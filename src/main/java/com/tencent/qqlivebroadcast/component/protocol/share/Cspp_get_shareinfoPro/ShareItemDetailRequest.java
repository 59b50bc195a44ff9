/*
 * Asks for share details of one item, identified by a scene number under JCE tag 0 and a data key
 * under tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.share.Cspp_get_shareinfoPro;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ShareItemDetailRequest extends JceStruct {
  public String dataKey;
  public int scene;

  public ShareItemDetailRequest() {
    this.scene = 0;
    this.dataKey = "";
  }

  public ShareItemDetailRequest(int scene, String dataKey) {
    this.scene = 0;
    this.dataKey = "";
    this.scene = scene;
    this.dataKey = dataKey;
  }

  /**
   * Both tags are read as required, and writeTo writes dataKey with no null check, unlike the
   * optional fields of ShareItem.
   */
  public final void readFrom(JceInputStream inputStream) {
    this.scene = inputStream.read(this.scene, 0, true);
    this.dataKey = inputStream.readString(1, true);
  }

  public final void writeTo(JceOutputStream outputStream) {
    outputStream.write(this.scene, 0);
    outputStream.write(this.dataKey, 1);
  }
}
