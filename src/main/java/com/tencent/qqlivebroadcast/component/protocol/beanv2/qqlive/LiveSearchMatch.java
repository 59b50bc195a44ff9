/*
 * Carries a search match as four optional JCE fields at tags 0 to 3: two strings, a string list
 * and a report key. writeTo omits any field that is null, and readFrom marks none of them as
 * required, so every field may be absent from a stream.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveSearchMatch extends JceStruct
{
  public String searchKey = "";

  public String matchResult = "";

  public ArrayList<String> hotWordList = null;

  public String reportKey = "";

  /**
   * Prototype list whose single empty string tells the decoder that tag 2 holds strings. It is
   * shared by all instances and is only passed to the decoder.
   */
  static ArrayList<String> cache_hotWordList = new ArrayList<String>();
  static
  {
    cache_hotWordList.add("");
  }

  public LiveSearchMatch()
  {
  }

  public LiveSearchMatch(String searchKey, String matchResult, ArrayList<String> hotWordList, String reportKey)
  {
    this.searchKey = searchKey;
    this.matchResult = matchResult;
    this.hotWordList = hotWordList;
    this.reportKey = reportKey;
  }

  @Override
  public void writeTo(JceOutputStream stream)
  {
    if (this.searchKey != null) {
      stream.write(this.searchKey, 0);
    }
    if (this.matchResult != null) {
      stream.write(this.matchResult, 1);
    }
    if (this.hotWordList != null) {
      stream.write(this.hotWordList, 2);
    }
    if (this.reportKey != null)
      stream.write(this.reportKey, 3);
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    this.searchKey = stream.readString(0, false);

    this.matchResult = stream.readString(1, false);

    this.hotWordList = ((ArrayList)stream.read(cache_hotWordList, 2, false));

    this.reportKey = stream.readString(3, false);
  }
}
