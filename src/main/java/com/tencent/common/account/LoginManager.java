/*
 * Singleton that drives login by the major login type stored in LoginSpConfig, where 1 is the WX
 * path and 2 the QQ path. Requests go to WTLoginManager, WXLoginManager, WXLiveLoginManager and
 * LiveLoginManager. Their outcomes return through notifyWtLoginResult, onLiveLoginFinish, onLogin
 * and handleLoginResult, which between them save accounts, resume token refresh, report through
 * reporter and post events to weakly held listeners on the main thread. An expired token goes to
 * onTokenOverdue, which retries autoLogin until the shared retry count hits its cap and then logs
 * out. setListener and setReporter must run first, as callback and reporter are used without null
 * checks.
 */
package com.tencent.common.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.common.account.callback.LoginErrorCallback;
import com.tencent.common.account.config.AppConfig2;
import com.tencent.common.account.device.AppIdHolder;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class LoginManager implements LoginCallback
{
  private static volatile LoginManager instance;
  /**
   * Static, so it counts automatic relogin attempts across the process. autoLogin adds one per
   * try. It returns to 0 after a QQ login started through login, on a successful live login, or on
   * live error -1755555.
   */
  private static int autoRetryCount = 0;
  private int pendingLoginType = 0;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * One object handed out by getInnerUserAccount and updated in place on each call, so all callers
   * share it.
   */
  private final TokenInfo innerUserAccount = new TokenInfo();
  /**
   * Each listener's WeakReference is enqueued here once its listener is collected;
   * addLoginStateListener drains it to prune the list.
   */
  private ReferenceQueue<LoginStateListener> listenerQueue = new ReferenceQueue();

  /**
   * Guards edits to listeners and the iteration done by LoginEventNotifier, so events are not
   * delivered while the list is being changed.
   */
  Object lock = new Object();
  /**
   * Listeners are held weakly, so a caller must keep its own reference or it stops receiving
   * events once collected.
   */
  ConcurrentLinkedQueue<WeakReference<LoginStateListener>> listeners = new ConcurrentLinkedQueue();

  /**
   * One-shot receiver of the next QQ result: notifyWtLoginResult calls it and then sets it to
   * null.
   */
  private LoginResultListener loginResultListener = null;
  com.tencent.common.account.callback.LoginCallback callback;
  LoginErrorCallback reporter;
  /**
   * Source of the login in progress, recorded by qqLogin and wxLogin and handed on to
   * LiveLoginManager.applyAccount or WXLiveLoginManager.login.
   */
  private LoginSource loginSource;

	private LoginManager()
	{
	}
  
	public boolean isAvailable() {
		return true;
	}
  
  public static LoginManager getInstance()
  {
    if (instance == null)
      synchronized (LoginManager.class) {
        if (instance == null)
          instance = new LoginManager();
      }
    return instance;
  }

  public void login(Activity activity, LoginSource source)
  {
    Logger.logInfo("LoginManager", "doLogin");
	// The WX path leaves autoRetryCount as it is; only the QQ path resets it.
	if (getLoginType() == 1) {
		wxLogin(activity, source);
    } else {
		qqLogin(activity, source);
		autoRetryCount = 0;
    }
  }

	public void logout() {
     Logger.logInfo("LoginManager", "doLogout,type=" + LoginSpConfig.getInstance().getMajorLoginType());

    // Token refresh is paused first; a later result through notifyWtLoginResult, onLiveLoginFinish
    // or onLogin resumes it.
    TokenRefreshManager.getInstance().pause();

	if (LoginSpConfig.getInstance().getMajorLoginType() == 1) {
		WXLiveLoginManager.getInstance().setCallback(this);
		WXLiveLoginManager.getInstance().saveAccount(LoginSpConfig.getInstance().getWXUserAccount());
		callback.onWXLogout();
		reporter.onError("WX", 2, getInnerUserId(), 0, "");
	} else {
		LiveLoginManager.getInstance().logout();
		callback.onQQLogout();
		reporter.onError("QQ", 2, getQqId(), 0, "");
    }
  }

  public void qqLogin(Activity activity, LoginSource source)
  {
    Logger.logInfo("LoginManager", "doQQLogin");
    this.pendingLoginType = 2;
	loginSource = source;
	WTLoginManager.getInstance().doLogin(activity);
  }

  public void autoLogin() {
    Logger.logInfo("LoginManager", "autoLogin autoRetryTime = " + autoRetryCount);
    // Above 10 tries it hands off to onTokenOverdue, which sees the count at 10 or more and logs
    // out instead of calling back here.
    if (autoRetryCount > 10)
    {
      onTokenOverdue("from autoLogin, retry time out");
    }
    else if (LoginSpConfig.getInstance().getMajorLoginType() == 2) {
      Context context = AppConfig2.appContext;
      // ReloginListener turns a failed result from 1 to 177 back into onTokenOverdue, so each
      // failed retry loops through here with the count one higher. For example, after the tenth
      // try the count is 10, and onTokenOverdue clears the account instead of retrying.
      getInstance().setLoginResultListener(new ReloginListener(this));

      WTLoginHelper.getWtLoginHelper(context).SetListener(new QQLoginListener(context));

      WTLoginManager.getInstance().doAutoLogin();

      autoRetryCount += 1;
      reporter.onError("QQ", 4, getQqId(), 0, "");
    }
  }

  public void setLoginResultListener(LoginResultListener loginResultListener) {
    this.loginResultListener = loginResultListener;
  }

  protected void notifyWtLoginResult(int loginType, InnerAccount account, boolean bUseSig, String strErrInfo, String extra, ErrMsg errMsg) {
    Logger.logInfo("LoginManager", "notifyWTLoginResult: result = " + loginType + " " + strErrInfo);
	// Any code flagged by util.shouldKick reaches callback.onQQLoginError before the success or
	// failure branch runs.
	if (true == util.shouldKick(loginType))
    {
		callback.onQQLoginError(loginType, extra, bUseSig, errMsg);
    }

    // Success needs both a 0 code and a non-null account. The account is saved before
    // LiveLoginManager applies it with the recorded loginSource.
    if ((loginType == 0) && (account != null)) {
      if (this.loginResultListener != null) {
        this.loginResultListener.onQqLoginSuccess(loginType, account, bUseSig);
      }

      LoginSpConfig.getInstance().saveQQUserAccount(account);
	  callback.onQQLoginSccess(account);
	  LiveLoginManager.getInstance().applyAccount(account, loginSource);

      // postLoginEvent takes (doLogin, loginType, eventType, result), so this posts a login-finish
      // event (1) for type 2, with the WT code as its result. The failure branch posts the same.
      postLoginEvent(isQqLoginType(), 2, 1, loginType);
    } else {
      if (this.loginResultListener != null) {
        this.loginResultListener.onLoginFailed(loginType, strErrInfo, bUseSig);
      }

      postLoginEvent(isQqLoginType(), 2, 1, loginType);
    }
	// Cleared on every result, so a listener set by autoLogin serves one attempt only.
	getInstance().setLoginResultListener(null);

    TokenRefreshManager.getInstance().resume(loginType, TokenRefreshManager.LOGIN_TYPE_QQ);
  }

  protected void onLiveLoginFinish(int errCode, String errString, int errno) {
    Logger.logInfo("LoginManager", "onLiveLoginFinish : " + errCode);
	// A success ends the retry cycle and marks the inner token ready. Any other code routes
	// through onTokenOverdue; -1755555 first resets the count, so unless a password is needed that
	// path retries instead of logging out.
	if (errCode == 0) {
		autoRetryCount = 0;
		LiveLoginManager.getInstance().markInnerTokenReady();
		callback.onQQAccountChanged();
 	} else {
 		if (errCode == -1755555) {
			autoRetryCount = 0;
		}
		getInstance().onTokenOverdue("onLiveLoginActionFinish登录错误: " + errCode + errString);
    }
    // Resumes with LOGIN_TYPE_OTHER after either branch, then reports the code.
    TokenRefreshManager.getInstance().resume(errCode, TokenRefreshManager.LOGIN_TYPE_OTHER);
	reporter.onError("QQ", 0, getQqId(), errCode, errString);
  }
  
  public void refreshInnerToken() {
    Logger.logInfo("LoginManager", "refreshInnerToken");
		LiveLoginManager.getInstance().autoLogin();
  }

  public void refreshWxLogin() {
    Logger.logInfo("LoginManager", "refreshLoginWX");
    WXLiveLoginManager.getInstance().refreshStoredAccount();
    reporter.onError("WX", 4, getInnerUserId(), 0, "");
  }

  public void notifyClearQqAccount() {
    Logger.logInfo("LoginManager", "notifyClearQQAccount");
    WTLoginManager.getInstance().logout();
  }

  public void notifyClearWxAccount() {
    Logger.logInfo("LoginManager", "notifyClearWXAccount");
    WXLiveLoginManager.getInstance().logout();
  }

  public void onTokenOverdue(String extra) {
 	Logger.logInfo("LoginManager", "tokenOverdue!message:" + (extra == null ? "" : extra) + "loginType=" + getLoginType());
	// Type 1 logs out only if the WX account is complete, then always notifies callback and clears
	// the stored WX account.
	if (getLoginType() == 1) {
		boolean isLogined = getInstance().isWxLogined();
		Logger.logInfoSafe("LoginManager", "wxTokenOverdue(doLogout=%b) isLogined=%b ", true, isLogined);
		if (isLogined) {
			logout();
		}
		callback.onWXTokenOverdue();
		notifyClearWxAccount();
	} else if (getLoginType() == 2) {
		String qqaccount = getQqId();
		// Type 2 ends in logout and a cleared QQ account when a password is needed or 10 or more
		// retries have run; otherwise another autoLogin runs. Other types do nothing.
		boolean needLoginWithPasswd = WTLoginHelper.getWtLoginHelper(AppConfig2.appContext).IsNeedLoginWithPasswd(qqaccount, AppIdHolder.appId);
		if (needLoginWithPasswd || (autoRetryCount >= 10)) {
			// Exceptions from logout or the callback are only logged, so the QQ account is still
			// cleared below.
			try {
				logout();
				callback.onWXNotInstall();
			} catch (Exception e) {
				Logger.logError("LoginManager", Log.getStackTraceString(e));
			}

			notifyClearQqAccount();
		} else {
			autoLogin();
		}
	}
  }

  public String getMainLoginId()
  {
    Logger.logInfo("LoginManager", "getMainLoginId");
	String mainId = "";
	// Type 1 gives the WX openid, and only for a complete account. Type 2 gives the WT login uin,
	// and any other type an empty string.
	switch (getLoginType()) {
	case 1:
		mainId = getWxLoginId();
		break;
	case 2:
		mainId = WTLoginManager.getInstance().getLoginUin();
		break;
	}
    return mainId;
  }

  public String getWxLoginId() {
	String idStr = "";
	WXUserAccount wx = getWxUserInfo();
	if ((wx != null) && (wx.isComplete())) {
		idStr = wx.getOpenId();
	}
	return idStr;
  }
  protected void notifyQqLogoutFinish() {
    postLoginEvent(isQqLoginType(), 2, 2, 0);
  }

  public TokenInfo getInnerUserAccount() {
    Logger.logInfo("LoginManager", "getInnerUserAccount");
	TokenInfo tokenInfo = null;
	// Returns null when not logged in; getInnerNickName and getInnerUserFaceImgUrl check for that
	// and return "".
	if (isLogined2()) {
		tokenInfo = this.innerUserAccount;
		// The token is set on every call, but nickname and head image are filled only while empty,
		// so values already on the shared object are kept.
		tokenInfo.setToken(getInnerUserId());
		if (TextUtils.isEmpty(tokenInfo.getNickName())) {
			tokenInfo.setNickName(getNickName());
		}
		if (TextUtils.isEmpty(tokenInfo.getHeadImgUrl())) {
			tokenInfo.setHeadImgUrl(getHeadImgUrl());
		}
    } 
	return tokenInfo;
  }

  public InnerAccount getQqUserInfo() {
    return WTLoginManager.getInstance().getQQAccount();
  }

  public boolean isLogined2() {
    Logger.logDebug("LoginManager", "getMajorLoginType()=" + getLoginType() + "QQLoginManager.getInstance().isLogined()=" + WTLoginManager.getInstance().isQQAccountValid() + "isWXLogin()="
        + isWxLogined());

    // Needs a non-zero type and either a valid QQ account or a complete WX account under type 1.
    return (getLoginType() != 0) && ((WTLoginManager.getInstance().isQQAccountValid()) || (isWxLogined()));
  }

  public boolean isQqLogined() {
    return (WTLoginManager.getInstance().isQQAccountValid()) && (getLoginType() == 2);
  }

  public boolean isAccountIdValid(long id) {
    return LiveLoginManager.getInstance().isAfterInnerTokenReady(id);
  }

  public String getQqId() {
    return WTLoginManager.getInstance().getLoginUin();
  }

  public long getQqUin() {
    // Under type 1 the answer is 0. Otherwise the uin string is parsed, e.g. "12345" gives 12345,
    // while a null, empty or non-numeric value gives 0.
    if (getLoginType() != 1) {
      String qqNum = WTLoginManager.getInstance().getLoginUin();
      if ((qqNum != null) && (qqNum.length() > 0)) {
        try {
          long longNumber = Long.parseLong(qqNum);
		  return longNumber;
        } catch (NumberFormatException e) {
          Logger.logInfo("LoginManager", e.toString());
        }
      }
    }
    return 0L;
  }

  public String getMainUserId()
  {
    // The stored major type 2 is checked first, then type 1, which answers with the inner id
    // rather than a WX id.
    if (LoginSpConfig.getInstance().getMajorLoginType() == 2)
      return getQqId();
    if (getLoginType() == 1)
      return getInnerUserId();
    return "";
  }

  public String getInnerCookie() {
    Logger.logInfo("LoginManager", "getInnerCookie");
	String innerCookie = "";
	// E.g. inner id u1 and session s1 give "vuserid=u1;vusession=s1;"; when not logged in the
	// result is "".
	if (isLogined2()) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("vuserid=" + LoginSpConfig.getInstance().getInnerId()).append(";");
		buffer.append("vusession=" + LoginSpConfig.getInstance().getInnerSession()).append(";");
		innerCookie = buffer.toString();
	}
    return innerCookie;
  }

  public String getQqCookie() {
    return WTLoginManager.getInstance().getCookie();
  }

  public String getWxCookie() {
	String wxIdCookie = "";
	WXUserAccount wx = getWxUserInfo();
	// Empty unless the stored WX account is complete; each pair ends with ';' so the strings can
	// be joined in getAllCookies.
	if ((wx != null) && (wx.isComplete())) {
		StringBuilder wxsb = new StringBuilder();
		wxsb.append("appid=").append("YOUR_WX_APP_ID");
		wxsb.append(";openid=").append(wx.getOpenId());
		wxsb.append(";access_token=").append(wx.getAccessToken());
		wxsb.append(";refresh_token=").append(wx.getRefreshToken());
		wxsb.append(";");
		wxIdCookie = wxsb.toString();
	}
	return wxIdCookie;
  }

  public String getAllCookies() {
    // Joins the three cookie strings and appends main_login=wx, qq or none from the type; e.g.
    // type 2 ends with "main_login=qq;".
    return getInnerCookie() + getQqCookie() + getWxCookie() + "main_login=" + (getLoginType() == 1 ? "wx" : 
		getLoginType() == 2 ? "qq" : "none") + ";";
  }

  public String getInnerUserId() {
    return LoginSpConfig.getInstance().getInnerId();
  }

  public String getInnerSession() {
    return LoginSpConfig.getInstance().getInnerSession();
  }

  public String getInnerNickName() {
    TokenInfo account = getInnerUserAccount();
    return account != null ? account.getNickName() : "";
  }

  /**
   * The inner account's face: the one LoginCallbackHandler takes from the user's server profile,
   * else the QQ or WeChat head image. "" when not logged in.
   */
  public String getInnerUserFaceImgUrl() {
    TokenInfo account = getInnerUserAccount();
    return account != null ? account.getHeadImgUrl() : "";
  }

  public String getHeadImgUrl() {
	String headImgUrl = "";
	if (LoginSpConfig.getInstance().getMajorLoginType() == 2) {
		InnerAccount qq = WTLoginManager.getInstance().getQQAccount();
		if (qq != null) {
			headImgUrl = qq.getHeadImgUrl();
		}
	} else if (LoginSpConfig.getInstance().getMajorLoginType() == 1) {
		WXUserAccount wx = LoginSpConfig.getInstance().getWXUserAccount();
		if (wx != null) {
			headImgUrl = wx.getHeadImgUrl();
		}
	}
	return headImgUrl;
}

  public String getNickName() {
	String nickName = "";
	if (LoginSpConfig.getInstance().getMajorLoginType() == 2) {
		InnerAccount qq = WTLoginManager.getInstance().getQQAccount();
		if (qq != null) {
			nickName = qq.getNickName();
		}
	} else if (LoginSpConfig.getInstance().getMajorLoginType() == 1) {
		WXUserAccount wx = LoginSpConfig.getInstance().getWXUserAccount();
		if (wx != null) {
			nickName = wx.getNickName();
		}
	}
	return nickName;
  }

  public boolean isLoginAvailable() {
	// Allowed only when auth status is 0 and auth level is not 2.
	return LoginSpConfig.getInstance().getUserLiveAuthStatus() == 0 && LoginSpConfig.getInstance().getUserLiveAuthLevel() != 2;
  }

  public boolean isLiveModuleReady() {
    return TokenRefreshManager.getInstance().canRefreshToken();
  }

  private boolean isQqLoginType() {
    return LoginSpConfig.getInstance().getMajorLoginType() == 2;
  }

  public void addLoginStateListener(LoginStateListener listener)
  {
    // A null listener is ignored.
    if (listener != null)
      synchronized (this.lock) {
        // drop references whose listeners were garbage collected
        while (true) {
          WeakReference ref = (WeakReference)this.listenerQueue.poll();
          if (ref == null) {
            break;
          }
          this.listeners.remove(ref);
        }
        // Duplicates are found by identity, so adding the same listener twice keeps one entry.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
          WeakReference weakRef = (WeakReference)iterator.next();
          if (weakRef.get() == listener) {
            return;
          }
        }

        WeakReference ref = new WeakReference(listener, this.listenerQueue);
        this.listeners.add(ref);
      }
  }

  public void removeLoginStateListener(LoginStateListener listener)
  {
    if (listener != null)
      synchronized (this.lock) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
          WeakReference weakRef = (WeakReference)iterator.next();
          // Removes only the first entry whose referent is this exact object.
          if (weakRef.get() == listener)
          {
            this.listeners.remove(weakRef);
            return;
          }
        }
      }
  }

  private void postLoginEvent(boolean doLogin, int loginType, int eventType, int result)
  {
    // The notifier runs later on the main looper, not inside this call. Its constructor takes
    // eventType, result, loginType in that order, so the arguments are reordered here.
    this.mainHandler.post(new LoginEventNotifier(this, eventType, result, loginType));
  }

  public static int getLoginType()
  {
    return LoginSpConfig.getInstance().getMajorLoginType();
  }

  public void wxLogin(Activity activity, LoginSource source) {
    Logger.logInfo("LoginManager", "doWXLogin");
    loginSource = source;
	WXLoginManager.getInstance().login(activity, source);
  }

  public boolean isWxLogined() {
	WXUserAccount wx = getWxUserInfo();
	return (wx != null) && (wx.isComplete()) && (getLoginType() == 1);
  }

  public WXUserAccount getWxUserInfo() {
    return LoginSpConfig.getInstance().getWXUserAccount();
  }

  @Override
  public void onLogin(int errCode, String errString) {
    Logger.logInfo("LoginManager", "onWXLiveLoginFinish ,errCode=" + errCode);
	// On success, the result listener, the token refresh resume and the callback run only if a
	// loginResultListener is set. The login-finish event for type 1 and the report go out in every
	// case.
	if (errCode == 0) {
		if (this.loginResultListener != null) {
			this.loginResultListener.onLoginSuccess(errCode);
			TokenRefreshManager.getInstance().resume(errCode, TokenRefreshManager.LOGIN_TYPE_QQ);
			callback.onWXLoginOut();
		}
	}
	postLoginEvent(true, 1, 1, errCode);
	reporter.onError("WX", 0, getInnerUserId(), errCode, errString);
  }

  @Override
  public void onRefresh(int errCode, String errString) {
    Logger.logInfo("LoginManager", "onWXLiveRefreshFinish ,errCode=" + errCode);
  }

  @Override
  public void onLogout(int errCode) {
    Logger.logInfo("LoginManager", "onWXLiveLogoutFinish ,errCode=" + errCode);
    postLoginEvent(true, 1, 2, errCode);
  }

  public void notifyWxLoginStart() {
	callback.onAccountInfoUpdated();
  }
  
  public void onWxActivityLoginSuccess(String code) {
    Logger.logInfo("LoginManager", "onWXActivityLoginSuccess,code=" + code);
    notifyLoginManager(0, 0, code);
  }
  
  public void onWxActivityLoginCancel() {
    Logger.logInfo("LoginManager", "onWXActivityLoginCancel");
    notifyLoginManager(1, -10086, "");
  }
  
  public void onWxActivityLoginFailed(int errCode) {
    Logger.logInfo("LoginManager", "onWXActivityLoginFailed, errCode=" + errCode);
    notifyLoginManager(2, errCode, "");
  }

  private void notifyLoginManager(int result, int errCode, String code) {
    Logger.logInfo("LoginManager", "notifyLoginManager,result=" + result + ",errCode=" + errCode+"code="+code);
    handleLoginResult(result, errCode, code);
  }

  public void handleLoginResult(int result, int errCode, String code) {
    // Result 0 hands the auth code to WXLiveLoginManager with this as its callback. Result 1
    // (cancel) is reported. Result 2 (failure) matches no case and does nothing beyond the log in
    // notifyLoginManager.
    switch (result) {
	case 0:
		WXLiveLoginManager.getInstance().setCallback(this);
		WXLiveLoginManager.getInstance().login(code, this.loginSource);
		break;
	case 1:
		reporter.onError("WX", 1, getInnerUserId(), errCode, "");
		break;
    }
  }

  public void onQqLoadAuthorInfoFinish(int result, String errString, int errCode)
  {
    Logger.logInfo("LoginManager", "onLoadLiveAuthorInfoFinish");
    // Posts an auth-finish event (4) for login type 2 carrying result.
    postLoginEvent(isQqLoginType(), 2, 4, result);
    reporter.onError("QQ", 3, getQqId(), result, errString);
  }

  public void onWxLoadAuthorInfoFinish(int result, String errString, int errCode) {
    Logger.logInfo("LoginManager", "onWXLoadLiveAuthorInfoFinish");
    postLoginEvent(isQqLoginType(), 1, 4, result);
    reporter.onError("WX", 3, getInnerUserId(), result, errString);
  }

  public void setReporter(LoginErrorCallback reporter) {
	this.reporter = reporter;
  }

  public void setListener(com.tencent.common.account.callback.LoginCallback listener) {
	callback = listener;
  }
}
