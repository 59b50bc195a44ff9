/*
 * Holds the login state in memory and mirrors each change into SharedPreferences: the major login
 * type, inner id and session, live auth status and level, an activity flag, an authentication
 * stat, and two accounts stored as JSON strings in their own preference files. The eager singleton
 * loads saved values when the class is first used. Setters write with apply() and update the field
 * after the editor calls, so an exception from getSp() or the editor is printed and leaves the
 * cached value unchanged. saveQQUserAccount and the two clear methods write an account and then
 * parse it back, so the cached copy holds only what the JSON keeps.
 */
package com.tencent.common.account;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.common.account.config.AppConfig2;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.common.util.LiveBroadSPUtil;
import com.tencent.qqlivebroadcast.log.Logger;

import org.json.JSONObject;

public class LoginSpConfig
{
  /**
   * Created during class initialization, so loadSettings runs the first time the class is touched.
   */
  private static LoginSpConfig instance = new LoginSpConfig();
  /**
   * Static and not read by loadSettings, so it starts at 0 in every process even though
   * setAuthenticationStat persists it; clearInnerToken leaves it alone.
   */
  private static int authenticationStat = 0;
  private String innerId;
  /**
   * 0 after clearInnerToken or clearWXAccount2, 1 after saveWXUserAccount, and set to 2 from 0 by
   * LiveLoginManager after a server login.
   */
  private int majorLoginType = 0;  // 当前登录态
  private String innerSession;
  /**
   * Null only when loadSettings found no preferences; after any save or clear it holds a parsed
   * InnerAccount, blank when nothing is stored.
   */
  private InnerAccount qqAccount;
  private WXUserAccount wxAccount;
  private int userLiveAuthStatus;  // 实名认证的状态
  private int userLiveAuthLevel;   // 实名认证的等级
  private int activityFlag;        // 活动标记
  
  private LoginSpConfig()
  {
    // Defaults are set before loading so they stay in place when getSp() returns null; they match
    // the load and clear defaults of -2, 3 and 3.
    this.userLiveAuthStatus = -2;
    this.userLiveAuthLevel = 3;
    this.activityFlag = 3;
    loadSettings();
  }
  
  public static LoginSpConfig getInstance()
  {
    return instance;
  }
  
  private void loadSettings()
  {
    SharedPreferences preferences = LiveBroadSPUtil.getSp();
    if(preferences != null)
    {
      this.majorLoginType = preferences.getInt("major_login_type", 0);
      this.innerId = preferences.getString("video_circel_user_id", null);
      this.innerSession = preferences.getString("video_circel_user_session", null);
      this.userLiveAuthStatus = preferences.getInt("user_live_auth_satus", -2);
      this.userLiveAuthLevel = preferences.getInt("user_live_auth_level", 3);
      this.activityFlag = preferences.getInt("activityFlag", 3);
      // Accounts are restored last, each from its own preference file, and come back as blank
      // objects when nothing is stored.
      this.qqAccount = restoreQQUserAccount();
      this.wxAccount = restoreWXUserAccount();
    }
  }
  
  public int getMajorLoginType()
  {
    return this.majorLoginType;
  }
  
  public void setMajorLoginType(int loginType)
  {
    Logger.logInfo("LoginSpConfig", "setMagjorLoginType:" + loginType);
    try
    {
      // If getSp() or the editor throws, the exception is printed and the field keeps its old
      // value; the other setters follow the same pattern.
      SharedPreferences.Editor editor = LiveBroadSPUtil.getSp().edit();
      editor.putInt("major_login_type", loginType);
      editor.apply();
      this.majorLoginType = loginType;
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void setInnerId(String id)
  {
    Logger.logInfo("LoginSpConfig", "setInnerId:" + id);
    // Null or empty ids are ignored, so this cannot clear the id; clearInnerToken removes it.
    if(!TextUtils.isEmpty(id))
    {
      try
      {
        SharedPreferences.Editor editor = LiveBroadSPUtil.getSp().edit();
        editor.putString("video_circel_user_id", id);
        editor.apply();
        this.innerId = id;
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public String getInnerId()
  {
    return this.innerId;
  }
  
  public void setInnerSession(String session)
  {
    Logger.logDebug("LoginSpConfig", "setInnerSession:");
    // Same rule as setInnerId: a null or empty session is ignored.
    if(!TextUtils.isEmpty(session))
    {
      try
      {
        SharedPreferences.Editor editor = LiveBroadSPUtil.getSp().edit();
        editor.putString("video_circel_user_session", session);
        editor.apply();
        this.innerSession = session;
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public String getInnerSession()
  {
    // Null becomes an empty string, so callers never get null from here.
    return this.innerSession != null ? this.innerSession : "";
  }
  
  public boolean hasInnerSession()
  {
    // Checks only the session; hasInnerToken below also needs a non-empty id.
    return !TextUtils.isEmpty(getInnerSession());
  }
  
  public boolean hasInnerToken()
  {
    return !TextUtils.isEmpty(getInnerId()) && !TextUtils.isEmpty(getInnerSession());
  }
  
  public void setUserLiveAuthStatus(int status)
  {
    Logger.logDebug("LoginSpConfig", "setInnerSession:");
    try
    {
      SharedPreferences.Editor editor = LiveBroadSPUtil.getSp().edit();
      editor.putInt("user_live_auth_satus", status);
      editor.apply();
      this.userLiveAuthStatus = status;
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public int getUserLiveAuthStatus()
  {
    return this.userLiveAuthStatus;
  }
  
  public void setUserLiveAuthLevel(int level)
  {
    Logger.logInfo("LoginSpConfig", "setOMAuth");
    try
    {
      SharedPreferences.Editor editor = LiveBroadSPUtil.getSp().edit();
      editor.putInt("user_live_auth_level", level);
      editor.apply();
      this.userLiveAuthLevel = level;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public int getUserLiveAuthLevel()
  {
    return this.userLiveAuthLevel;
  }
  
  /**
   * 设置实名认证状态
   */
  public void setAuthenticationStat(int stat)
  {
    Logger.logInfo("LoginSpConfig", "setAuthenticationStat");
    try
    {
      SharedPreferences.Editor editor = LiveBroadSPUtil.getSp().edit();
      editor.putInt("authenticationStat", stat);
      editor.apply();
      authenticationStat = stat;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * 获取实名认证状态
   */
  public int getAuthenticationStat()
  {
    return authenticationStat;
  }
  
  /**
   * 设置活动标记
   */
  public void setActivityFlag(int flag)
  {
    Logger.logInfo("LoginSpConfig", "setActivityFlag");
    try
    {
      SharedPreferences.Editor editor = LiveBroadSPUtil.getSp().edit();
      editor.putInt("activityFlag", flag);
      editor.apply();
      this.activityFlag = flag;
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * 获取活动标记
   */
  public int getActivityFlag()
  {
    return this.activityFlag;
  }
  
  /**
   * 清除内部登录票据
   */
  public void clearInnerToken()
  {
    Logger.logDebug("LoginSpConfig", "clearInnerToken");
    try
    {
      SharedPreferences.Editor editor = LiveBroadSPUtil.getSp().edit();
      // Passing null to putString removes the key, so the next load sees null for id and session.
      editor.putInt("major_login_type", 0);
      
      editor.putString("video_circel_user_id", null);
      editor.putString("video_circel_user_session", null);
      editor.putInt("user_live_auth_satus", -2);
      editor.putInt("user_live_auth_level", 3);
      editor.putInt("activityFlag", 3);
      
      // Beyond the fields this class caches, the user-protocol flag is reset; the two accounts and
      // authenticationStat are not touched.
      editor.putBoolean("key_is_read_user_protocol", false);
      editor.apply();
      
      this.majorLoginType = 0;
      this.innerId = null;
      this.innerSession = null;
      this.userLiveAuthStatus = -2;
      this.userLiveAuthLevel = 3;
      this.activityFlag = 3;
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void saveQQUserAccount(InnerAccount account)
  {
    Logger.logDebug("LoginSpConfig", "saveQQUserAccount");
    // Write then read back: the cached account is a new object parsed from JSON, so later changes
    // to the caller's object are not seen, and fields outside the ten written keys, such as the
    // refresh token, are dropped.
    writeQQUserAccount(account);
    this.qqAccount = restoreQQUserAccount();
  }
  
  public void clearQQUserAccount()
  {
    Logger.logDebug("LoginSpConfig", "clearQQUserAccount!");
    // Stores an empty string, so restore returns a blank InnerAccount and getQQUserAccount stays
    // non-null after clearing.
    writeQQUserAccount((InnerAccount)null);
    this.qqAccount = restoreQQUserAccount();
  }
  
  public InnerAccount getQQUserAccount()
  {
    return this.qqAccount;
  }
  
  private InnerAccount restoreQQUserAccount()
  {
    Logger.logDebug("LoginSpConfig", "restoreQQUserAccount:");
    // A new object is returned in all cases: blank when no JSON is stored, partly filled if
    // parsing fails midway, since the error is only logged.
    InnerAccount account = new InnerAccount();
    try
    {
      SharedPreferences sp = AppConfig2.appContext.getSharedPreferences("account_xml", 0);
      String accountJson = sp.getString("account_json", "");
      if (!TextUtils.isEmpty(accountJson))
      {
        JSONObject jsonObj = new JSONObject(accountJson);
        // The qq key fills the session key, which other classes parse as the uin; optString yields
        // an empty string and optLong 0 for missing keys.
        account.setSessionKey(jsonObj.optString("qq"));
        account.setSessionToken(jsonObj.optString("skey"));
        account.setUid(jsonObj.optString("lskey"));
        account.setNickName(jsonObj.optString("nickName"));
        account.setHeadImgUrl(jsonObj.optString("headImgUrl"));
        account.setLoginTime(jsonObj.optLong("skeyCreateTime"));
        account.setExpiresIn(jsonObj.optLong("skeyExpireTime"));
        account.setInnerCreateTime(jsonObj.optLong("innerCreateTime"));
        account.setInnerExpiresIn(jsonObj.optLong("innerExpireTime"));
        account.setCreateTime(jsonObj.optLong("lastRefreshTime"));
      }
    }
    catch (Exception e)
    {
      Logger.logError("LoginSpConfig", e.toString());
    }
    return account;
  }
  
  private void writeQQUserAccount(InnerAccount account)
  {
    Logger.logDebug("LoginSpConfig", "setQQUserAccount " + (account != null ? account.toString() : ""));
    try
    {
      SharedPreferences.Editor editor = LiveBroadSPUtil.getSp("account_xml", 0).edit();
      // A null account stores an empty string, which restoreQQUserAccount reads as no account.
      String jsonStr = "";
      if (account != null)
      {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("qq", account.getSessionKey());
        jsonObj.put("skey", account.getSessionToken());
        jsonObj.put("lskey", account.getUid());
        jsonObj.put("nickName", account.getNickName());
        jsonObj.put("headImgUrl", account.getHeadImgUrl());
        jsonObj.put("skeyCreateTime", account.getLoginTime());
        jsonObj.put("skeyExpireTime", account.getExpiresIn());
        jsonObj.put("innerCreateTime", account.getInnerCreateTime());
        jsonObj.put("innerExpireTime", account.getInnerExpiresIn());
        jsonObj.put("lastRefreshTime", account.getCreateTime());
        jsonStr = jsonObj.toString();
      }
      editor.putString("account_json", jsonStr);
      editor.apply();
    }
    catch (Exception e)
    {
      Logger.logError("LoginSpConfig", e.toString());
    }
  }
  
  public void saveWXUserAccount(WXUserAccount account)
  {
    Logger.logDebug("LoginSpConfig", "saveWXUserAccount");
    // The account must be non-null. Fields are assigned before the setters run, so empty inner
    // values still replace the cached id and session even though the setters skip persisting them;
    // the major type is set to 1 last.
    this.wxAccount = account;
    this.innerId = this.wxAccount.getInnerVuid();
    this.innerSession = this.wxAccount.getInnerVsession();
    setInnerId(this.innerId);
    setInnerSession(this.innerSession);
    this.writeWXUserAccount(this.wxAccount);
    this.setMajorLoginType(1);
  }
  
  public WXUserAccount getWXUserAccount()
  {
    return this.wxAccount;
  }
  
  public void clearWXAccount2()
  {
    Logger.logInfo("LoginSpConfig", "clearWXAccount()");
    // The blank WX account is re-read, then clearInnerToken resets type 0 and status -2, which the
    // two following setters store again.
    this.writeWXUserAccount((WXUserAccount)null);
    this.wxAccount = this.restoreWXUserAccount();
    this.clearInnerToken();
    this.setMajorLoginType(0);
    this.setUserLiveAuthStatus(-2);
  }
  
  private void writeWXUserAccount(WXUserAccount account)
  {
    Logger.logInfo("LoginSpConfig", "setWxUserAccount");
    try
    {
      SharedPreferences.Editor editor = LiveBroadSPUtil.getSp("wx_account_xml", 0).edit();
      String accountJsonStr = "";
      if(account != null)
      {
        JSONObject accJsonObj = new JSONObject();
        accJsonObj.put("openid", account.getOpenId());
        accJsonObj.put("accessToken", account.getAccessToken());
        accJsonObj.put("refreshToken", account.getRefreshToken());
        accJsonObj.put("createTime", account.getCreateTime());
        accJsonObj.put("expiresIn", account.getExpiresIn());
        accJsonObj.put("innerTokenId", account.getInnerVuid());
        accJsonObj.put("innerTokenValue", account.getInnerVsession());
        accJsonObj.put("innerExpireTime", account.getInnerExpire());
        accJsonObj.put("nickName", account.getNickName());
        accJsonObj.put("headImgUrl", account.getHeadImgUrl());
        accountJsonStr = accJsonObj.toString();
      }
      // An empty string marks no account, matching the check in restoreWXUserAccount.
      editor.putString("wx_account_json", accountJsonStr);
      editor.apply();
    }
    catch(Exception e)
    {
      Logger.logError("LoginSpConfig", e.toString());
    }
  }
  
  private WXUserAccount restoreWXUserAccount()
  {
    // Same recovery rules as restoreQQUserAccount: blank object when nothing is stored, and a
    // parse error is logged with the fields set so far kept.
    WXUserAccount account = new WXUserAccount();
    try
    {
      String accountJsonStr = LiveBroadSPUtil.getSp("wx_account_xml", 0).getString("wx_account_json", "");
      if(!TextUtils.isEmpty(accountJsonStr))
      {
        JSONObject accJsonObj = new JSONObject(accountJsonStr);
        account.setOpenId(accJsonObj.optString("openid"));
        account.setAccessToken(accJsonObj.optString("accessToken"));
        account.setRefreshToken(accJsonObj.optString("refreshToken"));
        account.setCreateTime(accJsonObj.optLong("createTime"));
        account.setExpiresIn(accJsonObj.optLong("expiresIn"));
        account.setInnerVuid(accJsonObj.optString("innerTokenId"));
        account.setInnerVsession(accJsonObj.optString("innerTokenValue"));
        account.setInnerExpire(accJsonObj.optLong("innerExpireTime"));
        account.setNickName(accJsonObj.optString("nickName"));
        account.setHeadImgUrl(accJsonObj.optString("headImgUrl"));
      }
    }
    catch(Exception e)
    {
      Logger.logError("LoginSpConfig", e.toString());
    }
    return account;
  }

}
