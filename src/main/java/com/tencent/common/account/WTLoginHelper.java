/*
 * Owns one lazily created wlogin SDK helper and builds the quick-login parameters and InnerAccount
 * objects the other account classes use. parseUserSigInfo reads the user's basic info and tickets
 * from a WUserSigInfo and stores the result through LoginSpConfig.saveQQUserAccount, so each call
 * replaces the saved account.
 */
package com.tencent.common.account;

import android.content.Context;

import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.device.AppIdHolder;
import com.tencent.qqlivebroadcast.log.Logger;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginHelper.QuickLoginParam;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

public class WTLoginHelper
{
  /**
   * Volatile for the double-checked locking below; the context of the first caller is the one
   * passed to the SDK constructor.
   */
  private static volatile oicq.wlogin_sdk.request.WtloginHelper helper;
  private static int sigMap = 266944;
  
  private WTLoginHelper()
  {
    
  }
  
  public static oicq.wlogin_sdk.request.WtloginHelper getWtLoginHelper(Context context)
  {
    if(helper == null)
    {
      synchronized(WTLoginHelper.class)
      {
        if (helper == null)
        {
          helper = new oicq.wlogin_sdk.request.WtloginHelper(context);
          // Image type and SDK logging are set only when the helper is created, once per process.
          helper.SetImgType(4);
          oicq.wlogin_sdk.tools.util.LOG_LEVEL = 1;
          oicq.wlogin_sdk.tools.util.LOGCAT_OUT = true;
        }
      }
    }
    return helper;
  }
  
  public static QuickLoginParam buildQuickLoginParam()
  {
    // A new param is built on each call, so callers that call this twice get two separate
    // userSigInfo objects.
    QuickLoginParam param = new QuickLoginParam();
    param.appid = AppIdHolder.appId;
    param.subAppid = 1L;
    param.sigMap = sigMap;
    param.userSigInfo._domains.add("v.qq.com");
    return param;
  }
  
  public static InnerAccount parseUserSigInfo(Context context, String iUserAccount, WUserSigInfo tWUsigInfo)
  {
    Logger.logInfo("WTLoginHelpSingle", "parserUserSigInfo iUserAccount : " + iUserAccount);
    InnerAccount account = new InnerAccount();
    WloginSimpleInfo _WloginSimpleInfo = new WloginSimpleInfo();
    getWtLoginHelper(context).GetBasicUserInfo(iUserAccount, _WloginSimpleInfo);
    // The uin is stored as a decimal string through setSessionKey.
    account.setSessionKey(String.valueOf(_WloginSimpleInfo._uin));
    account.setHeadImgUrl(new String(_WloginSimpleInfo._img_url));
    account.setNickName(new String(_WloginSimpleInfo._nick));
    byte[] wloginKey = WtloginHelper.GetTicketSig(tWUsigInfo, 512);
    byte[] client_skey = WtloginHelper.GetTicketSig(tWUsigInfo, 4096);
    byte[] refreshKey = WtloginHelper.GetTicketSig(tWUsigInfo, 1048576);
    byte[] viewKey = WtloginHelper.GetTicketSigKey(tWUsigInfo, 128);
    Ticket ticket = WtloginHelper.GetUserSigInfoTicket(tWUsigInfo, 4096);
    account.setUid(new String(wloginKey));
    account.setSessionToken(new String(client_skey));
    account.setRefreshToken(new String(refreshKey));
    account.setVuid(new String(viewKey));
    if (ticket != null)
    {
      // Ticket times are multiplied by 1000, so 1000 becomes 1000000; with no ticket both fields
      // keep their defaults.
      account.setLoginTime(ticket._create_time * 1000L);
      account.setExpiresIn(ticket._expire_time * 1000L);
    }
    LoginSpConfig.getInstance().saveQQUserAccount(account);
    return account;
  }
}
