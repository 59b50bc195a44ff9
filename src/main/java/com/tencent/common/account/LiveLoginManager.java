/*
 * Exchanges the stored account's credentials for an inner session through LoginModel and reports
 * the outcome to LoginManager. applyAccount and autoLogin build CurLoginToken entries and call
 * session.login; LoginModel answers through onLoginFinish2, which saves the returned inner id,
 * session and expiry into LoginSpConfig. A success that ends a refresh sets reloginPending, so the
 * next sendLoginRequest also refreshes the token and notifies the account callback. setListener
 * must be called before a successful login reaches sendLoginAuthenticationRequest.
 */
package com.tencent.common.account;

import android.text.TextUtils;

import com.tencent.common.account.callback.AccountInfoCallback;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.login.LoginListener;
import com.tencent.common.account.login.LoginModel;
import com.tencent.common.account.protocol.NewLoginResponse;
import com.tencent.common.account.protocol.NewRefreshTokenResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.protocol.jce.CurLoginToken;

import java.util.ArrayList;

public class LiveLoginManager implements LoginListener
{
  private static volatile LiveLoginManager instance;
  AccountInfoCallback listener;
  private LoginModel session = null;
  /**
   * Set by autoLogin and cleared by onLoginFinish2 or the no-session branch; autoLogin does
   * nothing while it is set.
   */
  private volatile boolean refreshing = false;
  /**
   * Consumed and cleared by the next sendLoginRequest.
   */
  private volatile boolean reloginPending = false;
  private LoginSource loginSource;
  private InnerAccount currentAccount;
  /**
   * Static and shared across the process; 0 means not yet marked.
   */
  private static volatile long innerTokenReadyTime = 0L;
  private long refreshStartTime;
  
  private LiveLoginManager()
  {
    session = new LoginModel();
    session.setListener(this);
  }
  
  public void setListener(AccountInfoCallback callback)
  {
    listener = callback;
  }
  
  public static LiveLoginManager getInstance()
  {
    if(instance == null)
    {
      synchronized(LiveLoginManager.class)
      {
        if(instance == null)
          instance = new LiveLoginManager();
      }
    }
    return instance;
  }
  
  protected void applyAccount(InnerAccount account, LoginSource source)
  {
    // Set before sending because sendLoginRequest passes loginSource to session.login and
    // onLoginFinish2 notifies with currentAccount.
    currentAccount = account;
    loginSource = source;
    sendLoginRequest(account);
  }
  
  protected void logout()
  {
    Logger.logInfo("LiveLoginManager", "doLogout");
    session.logout(2);
  }
  
  protected void autoLogin()
  {
    // Returns early when no account is stored or a refresh is running; a login is sent only if an
    // inner session is stored.
    this.currentAccount = LoginSpConfig.getInstance().getQQUserAccount();
    if ((this.currentAccount != null) && (!refreshing))
    {
      this.refreshing = true;
      this.refreshStartTime = System.currentTimeMillis();
      this.currentAccount = LoginSpConfig.getInstance().getQQUserAccount();
      
      if(LoginSpConfig.getInstance().hasInnerSession())
      {
        session.login(buildLoginTokens(this.currentAccount), LoginSource.AUTO_LOGIN_REFRESHS_ESSION);
      }
      else
      {
        // Reset before reporting, so a later autoLogin can run again.
        this.refreshing = false;
        LoginManager.getInstance().onTokenOverdue("InnerToken is null");
      }
    }
  }
  
  private void sendLoginRequest(InnerAccount account)
  {
    Logger.logInfo("LiveLoginManager", "登录我们自己的服务器sendLoginRequestToServer:");
    // The relogin branch refreshes the token only when the major login type is 2 and notifies the
    // listener; the login on the last line is sent either way.
    if(reloginPending)
    {
      reloginPending = false;
      if(LoginSpConfig.getInstance().getMajorLoginType() == 2)
      {
        session.refreshTokenIfNeeded();
      }
      sendLoginAuthenticationRequest(account);
    }
    session.login(buildLoginTokens(account), loginSource);
  }
  
  protected void sendLoginAuthenticationRequest(InnerAccount account)
  {
    Logger.logInfo("LiveLoginManager", "sendLoginAuthenticationRequest");
    if((account != null) && (account.getSessionKey() != null) && (account.getSessionKey().length() != 0))
    {
      Logger.logInfo("LiveLoginManager", "票据已经取回来了，sdk登录完成 Uin:" + account.getSessionKey());
      listener.onQQLoginInfoUpdated(account);
    }
  }
  
  protected void markInnerTokenReady()
  {
    // Only the first call records the time: a call at 1000 sets it, a later call at 2000 leaves
    // 1000.
    if(innerTokenReadyTime == 0L)
    {
      innerTokenReadyTime = System.currentTimeMillis();
      Logger.logInfo("LiveLoginManager", "setInnerTokenReadyForCheck() = " + innerTokenReadyTime);
    }
  }
  
  protected static boolean isAfterInnerTokenReady(long time)
  {
    // With the mark at 1000, 1500 gives true and 1000 gives false; any time gives false before
    // marking.
    return innerTokenReadyTime > 0L && time > innerTokenReadyTime;
  }
  
  private ArrayList<CurLoginToken> buildLoginTokens(InnerAccount account)
  {
    // Empty for a null account; a session key that does not parse to a non-zero long drops both
    // tokens.
    ArrayList<CurLoginToken> loginTokens = new ArrayList<>();
    if(account != null)
    {
      String uinStr = account.getSessionKey();
      String sessionKey = account.getSessionToken();
      long uin = 0L;
      try
      {
        uin = Long.parseLong(uinStr);
      }
      catch (NumberFormatException e)
      {
        uin = 0L;
      }
      // Type 1 carries the session token bytes and type 7 the uid bytes, each added only when
      // non-empty; key 12345 with both values yields two tokens for uin 12345.
      if((!TextUtils.isEmpty(sessionKey)) && (0 != uin))
      {
        CurLoginToken token = new CurLoginToken();
        token.TokenAppID = "YOUR_TOKEN_APP_ID";
        token.TokenKeyType = 1;
        token.TokenUin = uin;
        token.TokenValue = sessionKey.getBytes();
        loginTokens.add(token);
      }
      String loginKey = account.getUid();
      if ((!TextUtils.isEmpty(loginKey)) && (0 != uin))
      {
        CurLoginToken token = new CurLoginToken();
        token.TokenAppID = "YOUR_TOKEN_APP_ID";
        token.TokenKeyType = 7;
        token.TokenUin = uin;
        token.TokenValue = loginKey.getBytes();
        loginTokens.add(token);
      }
    }
    return loginTokens;
  }
  
  @Override
  public void onLoginFinish2(int result, NewLoginResponse response)
  {
    Logger.logInfo("LiveLoginManager", "内部服务器回调onLoginFinish:" + result);
    // Result 0 with a response takes the server branch, where errCode becomes -1755555 if the
    // inner token or session key is missing; otherwise LoginErrorHandler runs and the raw result
    // is forwarded.
    if((result == 0) && (response != null))
    {
      int errCode = response.errCode;
      if (response.errCode == 0)
      {
        if (response.innerToken != null)
        {
          // Concatenation makes vuser non-empty in every case, so only vsessionKey can fail the
          // check below.
          String vuser = "" + response.innerToken.ddwVuser;
          String vsessionKey = response.innerToken.vsessionKey;
          if (!TextUtils.isEmpty(vuser) && !TextUtils.isEmpty(vsessionKey))
          {
            Logger.logInfo("LiveLoginManager", "没有冲突，登录成功");
            if (refreshing) {
              reloginPending = true;
            }
            refreshing = false;
            LoginSpConfig.getInstance().setInnerId(vuser);
            LoginSpConfig.getInstance().setInnerSession(vsessionKey);
            
            // The stored account is updated, not currentAccount; dwExpireTime is scaled by 1000,
            // so 7200 becomes 7200000.
            InnerAccount account = LoginSpConfig.getInstance().getQQUserAccount();
            
            account.setInnerExpiresIn(response.innerToken.dwExpireTime * 1000L);
            account.setInnerCreateTime(System.currentTimeMillis());
            
            account.setCreateTime(System.currentTimeMillis());
            
            LoginSpConfig.getInstance().saveQQUserAccount(account);
            
            if(LoginSpConfig.getInstance().getMajorLoginType() == 0)
            {
              LoginSpConfig.getInstance().setMajorLoginType(2);
            }
            sendLoginAuthenticationRequest(currentAccount);
          }
          else
          {
            errCode = -1755555;
          }
        }
        else
        {
          errCode = -1755555;
        }
      }
      // Cleared on every server-branch outcome, so a failed refresh does not block the next
      // autoLogin.
      refreshing = false;
      LoginManager.getInstance().onLiveLoginFinish(errCode, response.strErrMsg, 6);
      return;
    }
    Logger.logInfo("LiveLoginManager", "登录失败:" + result);
    LoginErrorHandler.handleLoginError(result);
    refreshing = false;
    LoginManager.getInstance().onLiveLoginFinish(result, response == null ? "" : response.strErrMsg, 6);
  }
  
  @Override
  public void onLogoutFinish(int result)
  {
    Logger.logInfo("LiveLoginManager", "onLogoutFinish:" + result);
    LoginManager.getInstance().notifyClearQqAccount();
    LoginManager.getInstance().notifyQqLogoutFinish();
  }
  
  @Override
  public void onRefreshTokenFinish2(int result, NewRefreshTokenResponse response)
  {
  }

}
