/*
 * Drives the SDK side of account login and reads or clears the account saved in LoginSpConfig.
 * doLogin starts a quick login from an activity, doAutoLogin hands AutoLoginTask to a new thread,
 * and getLoginUin and getCookie derive their values from the saved account, whose session key
 * holds the uin. logout removes the SDK's stored data for that uin, then the saved account, and
 * the inner token when the major login type is 2.
 */
package com.tencent.common.account;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common.account.config.AppConfig2;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.device.AppIdHolder;
import com.tencent.qqlivebroadcast.log.Logger;

public class WTLoginManager
{
  private boolean loginInProgress;
  private static volatile WTLoginManager instance;
  
  /**
   * Double-checked locking on the volatile field builds one instance.
   */
  protected static WTLoginManager getInstance()
  {
    if(instance == null)
    {
      synchronized(WTLoginManager.class)
      {
        if(instance == null)
        {
          instance = new WTLoginManager();
        }
      }
    }
    return instance;
  }
  
  private WTLoginManager()
  {
    loginInProgress = false;
  }
  
  protected InnerAccount getQQAccount()
  {
    return LoginSpConfig.getInstance().getQQUserAccount();
  }
  
  protected void doLogin(Activity activity)
  {
    Logger.logInfo("WTLoginManager", "doLogin");
    Context context = activity.getApplicationContext();
    // A non-zero return code is only logged; nothing is reported to the caller.
    int result = WTLoginHelper.getWtLoginHelper(context).quickLogin(activity, AppIdHolder.appId, 1L, getAppVersionName(activity), WTLoginHelper.buildQuickLoginParam());
    if (result != 0) {
      Logger.logError("WTLoginManager", "登录SDK调用错误,内部错误: " + result);
    }
  }
  
  protected void doAutoLogin()
  {
    Logger.logInfo("WTLoginManager", "do auto login");
    // A new thread is created per call, so repeated calls can run overlapping ticket requests.
    new Thread(new AutoLoginTask(this)).start();
  }
  
  private String getAppVersionName(Context context)
  {
    PackageManager pm = context.getPackageManager();
    PackageInfo packageInfo = null;
    
    try {
      packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Falls back to 2.0 when the package lookup fails.
    return packageInfo != null ? packageInfo.versionName : "2.0";
  }
  
  protected boolean isQQAccountValid()
  {
    // An account must exist and report hasCredentials; after clearQQUserAccount the cached account
    // is blank rather than null, so the outcome rests on hasCredentials.
    if (LoginSpConfig.getInstance().getQQUserAccount() == null) {
      return false;
    }
    return LoginSpConfig.getInstance().getQQUserAccount().hasCredentials();
  }
  
  public String getLoginUin()
  {
    // Returns an empty string instead of null when no uin is stored, so callers can test with
    // isEmpty.
    if ((LoginSpConfig.getInstance().getQQUserAccount() == null) || (TextUtils.isEmpty(LoginSpConfig.getInstance().getQQUserAccount().getSessionKey()))) {
      return "";
    }
    return LoginSpConfig.getInstance().getQQUserAccount().getSessionKey();
  }
  
  // Builds the cookie string "luin=o<uin>;uin=o<uin>;[lskey=...;][skey=...;]"
  public String getCookie()
  {
    String cookie = "";
    try
    {
      if ((LoginSpConfig.getInstance().getQQUserAccount() != null) && (isQQAccountValid()))
      {
        StringBuffer sb = new StringBuffer();
        // The uin is zero-padded to ten digits: 12345 becomes o0000012345. An empty or non-numeric
        // uin throws NumberFormatException, which the catch turns into an empty cookie.
        String uin = "o" + String.format("%010d", new Object[] { Long.valueOf(Long.parseLong(getLoginUin())) });
        sb.append("luin=");
        sb.append(uin);
        sb.append(";");
        sb.append("uin=");
        sb.append(uin);
        sb.append(";");
        // lskey takes the uid and skey the session token; each pair is left out when its value is
        // empty.
        if (!TextUtils.isEmpty(LoginSpConfig.getInstance().getQQUserAccount().getUid()))
        {
          sb.append("lskey=");
          sb.append(LoginSpConfig.getInstance().getQQUserAccount().getUid());
          sb.append(";");
        }
        if (!TextUtils.isEmpty(LoginSpConfig.getInstance().getQQUserAccount().getSessionToken()))
        {
          sb.append("skey=");
          sb.append(LoginSpConfig.getInstance().getQQUserAccount().getSessionToken());
          sb.append(";");
        }
        cookie = sb.toString();
      }
    }
    catch (NumberFormatException ignored) {}
    return cookie;
  }
  
  public void logout()
  {
    clearLoginData();
    if (isQQAccountValid()) {}
  }
  
  /**
   * The session key must be read before clearQQUserAccount empties it. The inner token is cleared
   * only when QQ is the major login type (2). The SDK login data is cleared only when an account is stored.
   */
  private void clearLoginData()
  {
    Log.i("WTLoginManager", "isMain:" + (LoginSpConfig.getInstance().getMajorLoginType() == 2));
    InnerAccount account = LoginSpConfig.getInstance().getQQUserAccount();
    if (account != null) {
      WTLoginHelper.getWtLoginHelper(AppConfig2.appContext).ClearUserLoginData(account.getSessionKey(), AppIdHolder.appId);
    }
    LoginSpConfig.getInstance().clearQQUserAccount();
    // This runs after the account is cleared; clearQQUserAccount does not change the major login
    // type, so the check still sees the value from before.
    if (LoginSpConfig.getInstance().getMajorLoginType() == 2) {
      LoginSpConfig.getInstance().clearInnerToken();
    }
  }
}
