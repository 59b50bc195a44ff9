/*
 * Encodes two accounts, a target rank, a target popularity, a request type, a platform string and
 * a list of coin types as JCE tags 0 to 6, all required on read. sceneId at tag 7 and bCheckLogin
 * at tag 8 are optional. writeTo emits every tag in the same order and skips only a null sceneId.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetGiftItemsToExceedOthersRequest extends JceStruct
{
  /**
   * Static templates: the two Account instances and the one-element coin-type list are filled in
   * the static block. They only tell the decoder which types to build for tags 0, 1 and 6.
   */
  static Account cache_actorAccount;
  static Account cache_targetAccount;
  static ArrayList<Integer> cache_vecCoinType = new ArrayList();
  public Account actorAccount = null;
  public int requestType = 0;
  public String sceneId = "";
  public int targetRank = 0;
  public long targetPopularity = 0L;
  public String strPf = "";
  public ArrayList<Integer> vecCoinType = null;
  /**
   * Starts as true, and this current value is passed to the optional tag 8 read as its fallback.
   */
  public boolean bCheckLogin = true;
  public Account targetAccount = null;

  static
  {
    cache_actorAccount = new Account();
    cache_targetAccount = new Account();
    Integer coinType = Integer.valueOf(0);
    cache_vecCoinType.add(coinType);
  }

  public GetGiftItemsToExceedOthersRequest()
  {
  }

  /**
   * Parameter order follows neither field order nor tag order, so match arguments by name rather
   * than by position.
   */
  public GetGiftItemsToExceedOthersRequest(Account actorAccount, Account targetAccount, int targetRank, long targetPopularity, int requestType, String strPf, ArrayList<Integer> vecCoinType, String sceneId, boolean bCheckLogin)
  {
    this.actorAccount = actorAccount;
    this.targetAccount = targetAccount;
    this.targetRank = targetRank;
    this.targetPopularity = targetPopularity;
    this.requestType = requestType;
    this.strPf = strPf;
    this.vecCoinType = vecCoinType;
    this.sceneId = sceneId;
    this.bCheckLogin = bCheckLogin;
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.actorAccount = ((Account)inputStream.read(cache_actorAccount, 0, true));
    this.targetAccount = ((Account)inputStream.read(cache_targetAccount, 1, true));
    this.targetRank = inputStream.read(this.targetRank, 2, true);
    this.targetPopularity = inputStream.read(this.targetPopularity, 3, true);
    this.requestType = inputStream.read(this.requestType, 4, true);
    this.strPf = inputStream.readString(5, true);
    this.vecCoinType = ((ArrayList)inputStream.read(cache_vecCoinType, 6, true));
    this.sceneId = inputStream.readString(7, false);
    this.bCheckLogin = inputStream.read(this.bCheckLogin, 8, false);
  }

  public String toString()
  {
    return "GetGiftItemsToExceedOthersRequest{actorAccount=" + this.actorAccount + ", targetAccount=" + this.targetAccount + ", targetRank=" + this.targetRank + ", targetPopularity=" + this.targetPopularity + ", requestType=" + this.requestType + ", strPf='" + this.strPf + '\'' + ", vecCoinType=" + this.vecCoinType + ", sceneId='" + this.sceneId + '\'' + ", bCheckLogin=" + this.bCheckLogin + '}';
  }

  public void writeTo(JceOutputStream outputStream)
  {
    // Unlike sceneId, tags 0 to 6 and 8 are written with no null check, which mirrors their
    // required reads.
    outputStream.write(this.actorAccount, 0);
    outputStream.write(this.targetAccount, 1);
    outputStream.write(this.targetRank, 2);
    outputStream.write(this.targetPopularity, 3);
    outputStream.write(this.requestType, 4);
    outputStream.write(this.strPf, 5);
    outputStream.write(this.vecCoinType, 6);
    if (this.sceneId != null)
      outputStream.write(this.sceneId, 7);
    outputStream.write(this.bCheckLogin, 8);
  }
}
