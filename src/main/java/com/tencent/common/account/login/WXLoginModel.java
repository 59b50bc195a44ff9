/*
 * Drives wx-code login, token refresh and logout on top of a private LoginModel whose listener is
 * a WXLoginListener bound back to this object. Login and refresh are throttled by timestamps. A
 * login within 3000 ms of the last one started is dropped, and a refresh is dropped within 3000 ms
 * of the last login or refresh. WXLoginListener zeroes the matching timestamp when the reply
 * arrives. Replies become WXUserAccount objects through buildAccount and are delivered to the
 * WXLoginCallback given to the constructor.
 */
package com.tencent.common.account.login;

import android.text.TextUtils;

import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.STInnerToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.WXUserTokenInfo;

import java.util.ArrayList;

public final class WXLoginModel {

    private static final String TAG = "WXLoginModel";

    private LoginModel loginModel;
    /**
     * Source and main-login flag of the last login started; WXLoginListener reads them when it
     * reports that login's result.
     */
    LoginSource loginSource;
    /**
     * Start time of the last login in ms, or 0 once its reply has arrived; volatile because
     * WXLoginListener writes it from the main thread.
     */
    volatile long lastLoginTime;
    volatile boolean asMainLogin;
    volatile long lastRefreshTime;

    WXLoginCallback callback;
    /**
     * Created during field initialisation with this as owner, before the constructor body attaches
     * it to loginModel.
     */
    LoginListener loginListener = new WXLoginListener(this);

    public WXLoginModel(WXLoginCallback callback) {
        this.callback = callback;
        loginModel = new LoginModel();
        loginModel.setListener(loginListener);
    }


    /**
     * True for 3000 ms after a login starts unless the reply has reset lastLoginTime to 0. For
     * example, a login started at t=10000 blocks a call at 12000 (2000 < 3000), but not one at
     * 13500.
     */
    boolean isDoingLoginToken() {
        return System.currentTimeMillis() - lastLoginTime < 3000;
    }

    boolean isDoingRefreshToken() {
        return System.currentTimeMillis() - lastRefreshTime < 3000;
    }


    /**
     * Combines the inner and wx token blocks of a reply into a new account stamped with the
     * current time, and returns null unless both blocks are present. Expiry values are multiplied
     * by 1000L, so 7200 becomes 7200000, and the long operand keeps large values out of int
     * arithmetic.
     */
    final WXUserAccount buildAccount(STInnerToken innerToken, WXUserTokenInfo wxUserTokenInfo) {
        WXUserAccount account = null;
        if (innerToken != null && wxUserTokenInfo != null) {
            account = new WXUserAccount();
            account.setCreateTime(System.currentTimeMillis());
            account.setOpenId(wxUserTokenInfo.wxOpenId);
            account.setAccessToken(wxUserTokenInfo.accessToken);
            account.setRefreshToken(wxUserTokenInfo.refreshToken);
            account.setExpiresIn(wxUserTokenInfo.accessTokenExpireTime * 1000L);
            account.setHeadImgUrl(wxUserTokenInfo.wxFaceImageUrl);
            account.setNickName(wxUserTokenInfo.wxNickName);
            account.setInnerVuid(String.valueOf(innerToken.ddwVuser));
            account.setInnerVsession(innerToken.vsessionKey);
            account.setInnerExpire(innerToken.dwExpireTime * 1000L);
        }
        return account;
    }

    /**
     * Turns a stored account into the inner (type 9) and wx (type 100) tokens used for both
     * refresh and logout; a null account gives an empty list.
     */
    private ArrayList<CurLoginToken> buildLogoutTokens(WXUserAccount account) {
        ArrayList<CurLoginToken> tokens = new ArrayList<>();
        if (account != null) {
            // inner account
            CurLoginToken innerToken = new CurLoginToken();
            innerToken.TokenAppID = "YOUR_APP_ID";
            innerToken.TokenKeyType = 9;  //Token 的类型
            // A non-numeric inner vuid is logged, and TokenUin keeps its default.
            try{
                innerToken.TokenUin = Long.parseLong(account.getInnerVuid());
            }catch (Exception e) {
                Logger.logInfo("WXLoginModel", e.toString());
            }
            innerToken.TokenValue = account.getInnerVsession().getBytes();
            innerToken.bMainLogin = false;
            tokens.add(innerToken);
            //wx
            CurLoginToken curLoginToken = new CurLoginToken();
            curLoginToken.TokenAppID = "YOUR_WX_APP_ID";
            curLoginToken.TokenKeyType = 100;  //Token 的类型
            curLoginToken.TokenID = account.getOpenId();       //Token 身份id
            // The wx token carries the access token as bytes and the refresh token as a string in
            // the same entry.
            curLoginToken.TokenValue = account.getAccessToken().getBytes();
            curLoginToken.TokenValueString = account.getRefreshToken();
            curLoginToken.bMainLogin = false;
            tokens.add(curLoginToken);
        }
        return tokens;
    }

    /**
     * Wraps a wx authorisation code as a single type 101 token. A null or empty code gives an
     * empty list, and the login is still sent with that list.
     */
    private ArrayList<CurLoginToken> buildWxLoginTokens(String wxCode) {
        ArrayList<CurLoginToken> tokens = new ArrayList<>();
        if (!TextUtils.isEmpty(wxCode)) {
            CurLoginToken token = new CurLoginToken();
            token.TokenAppID = "YOUR_WX_APP_ID";
            token.TokenKeyType = 101;  // Token 的类型(微信授权码)
            token.TokenValue = wxCode.getBytes();
            tokens.add(token);
        }
        return tokens;
    }


    /**
     * Starts a login unless one began within the last 3000 ms. The flag and source are stored
     * before sending so WXLoginListener can report them with the result. LoginModel also drops the
     * call if its own login request is still pending, even though lastLoginTime was already
     * updated here.
     */
    public void doLogin2(String wxCode, LoginSource source, boolean asMainLogin) {
        boolean isDoingLogin = isDoingLoginToken();
        Logger.logInfoSafe(TAG, "doLogin(wxCode=%s, source=%s, asMain=%b) isDoingLoginToken=%b",
                wxCode, source, asMainLogin, isDoingLogin);
        if (!isDoingLogin) {
            this.asMainLogin = asMainLogin;
            lastLoginTime = System.currentTimeMillis();
            loginSource = source;
            ArrayList<CurLoginToken> curLoginTokenList = buildWxLoginTokens(wxCode);
            loginModel.login(curLoginTokenList, source);
        }
    }


    /**
     * Refreshes the given account's tokens with the wx mask set; it is skipped while a login or
     * another refresh started within the last 3000 ms.
     */
    public void doRefresh2(WXUserAccount account) {
        boolean doingRefresh = isDoingRefreshToken();
        boolean isDoingLogin = isDoingLoginToken();
        Logger.logInfoSafe(TAG, "doRefresh(wxAccount=%s) isDoingRefreshToken=%b isDoingLoginToken=%b",
                account, doingRefresh, isDoingLogin);
        if (!doingRefresh && !isDoingLogin) {
            lastRefreshTime = System.currentTimeMillis();
            loginModel.refreshToken2(buildLogoutTokens(account), true);
        }
    }



    /**
     * Always sends a logout with major login type 1, and the throttle flags are only logged.
     * Unless a logout is already pending, onLogoutFinish(0) reaches the callback right away
     * through LoginModel.
     */
    public void doLogout2(WXUserAccount account) {
        boolean doingRefresh = isDoingRefreshToken();
        boolean isDoingLogin = isDoingLoginToken();
        Logger.logInfoSafe(TAG, "doLogout(wxAccount=%s) isDoingRefreshToken=%b isDoingLoginToken=%b",
                account, doingRefresh, isDoingLogin);
        loginModel.logout(1, buildLogoutTokens(account));
    }


}
