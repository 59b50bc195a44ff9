/*
 * Receives wlogin SDK callbacks for quick login and password-free ticket requests, turns
 * successful results into an InnerAccount through WTLoginHelper.parseUserSigInfo, and forwards
 * every result to LoginManager.notifyWtLoginResult. The boolean passed is true for quick login and
 * false for the ticket request; on failure the account is null and the SDK error code is passed
 * through unchanged.
 */
package com.tencent.common.account;

import android.content.Context;

import com.tencent.common.account.bean.InnerAccount;
import com.tencent.qqlivebroadcast.log.Logger;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper.QuickLoginParam;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class QQLoginListener extends WtloginListener
{
  private static String TAG = "LoginListener";
  /**
   * Passed to parseUserSigInfo, which uses it only to obtain the shared SDK helper.
   */
  private Context context;
  
  public QQLoginListener(Context context)
  {
    this.context = context;
  }

  @Override
  public void OnException(ErrMsg errMsg, int iOperation, WUserSigInfo tSig)
  {
    if (errMsg != null) {
      Logger.logInfo("QQLiveWTLoginListener", "OnException: errMsg = " + errMsg.toString());
    }
  }
  
  @Override
  public void onQuickLogin(String userAccount, QuickLoginParam userdata, int error, ErrMsg errMsg)
  {
    Logger.logInfo("QQLiveWTLoginListener", "onQuickLogin : userAccount = " + userAccount + " ret = " + error + " errMsg = " + (errMsg != null ? errMsg.toString() : ""));
    String errStr = "";
    if (errMsg != null) {
      errStr = errMsg.toString();
    }
    if (error != 0)
    {
      LoginManager.getInstance().notifyWtLoginResult(error, null, true, errStr, userAccount, errMsg);
      // The result is forwarded before this check, so shouldKick only decides whether the error is
      // also logged.
      if (true != util.shouldKick(error)) {
        Logger.logError("QQLiveWTLoginListener", "登录内部错误: " + error);
      }
    }
    else
    {
      Logger.logInfo("QQLiveWTLoginListener", "解析成功");
      WUserSigInfo wusigInfo = userdata.userSigInfo;
      // parseUserSigInfo also saves the account to LoginSpConfig before it is forwarded.
      InnerAccount account = WTLoginHelper.parseUserSigInfo(this.context, userAccount, wusigInfo);
      LoginManager.getInstance().notifyWtLoginResult(0, account, true, errStr, userAccount, errMsg);
    }
  }
  
  @Override
  public void OnGetStWithoutPasswd(String userAccount, long account_type, long app_id, int error, long sub_app_id, WUserSigInfo userdata, int error2, ErrMsg err)
  {
    Logger.logInfo("QQLiveWTLoginListener", "OnGetStWithoutPasswd : userAccount = " + userAccount + " ret = " + error2 + " errMsg = " + (err != null ? err.toString() : ""));
    String errStr = "";
    if (err != null) {
      errStr = err.toString();
    }
    // Success is judged by error2, not error, and error2 is the code forwarded on both branches.
    if (error2 != 0) {
      LoginManager.getInstance().notifyWtLoginResult(error2, null, false, errStr, userAccount, err);
    } else {
      InnerAccount account = WTLoginHelper.parseUserSigInfo(this.context, userAccount, userdata);
      LoginManager.getInstance().notifyWtLoginResult(error2, account, false, errStr, userAccount, err);
    }
  }
}
