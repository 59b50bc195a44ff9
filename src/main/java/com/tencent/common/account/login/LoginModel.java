/*
 * Sends login, logout and token-refresh requests through ProtocolManager and routes each reply
 * back to a LoginListener on the main thread. Each outgoing request records its id in one of four
 * fields, with -1 meaning none is pending. onResult matches a reply's id against those fields to
 * pick the handler, and the handler clears the field so the next request of that kind can go out.
 * Handlers replace a transport success with the server's own error code and post a notifier
 * Runnable to a main-looper Handler. setListener must be called before requests are sent; a result
 * that arrives while listener is null is dropped after its id is cleared.
 */
package com.tencent.common.account.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.LoginSource;
import com.tencent.common.account.device.DeviceInfoFactory;
import com.tencent.common.account.protocol.NewLoginRequest;
import com.tencent.common.account.protocol.NewLoginResponse;
import com.tencent.common.account.protocol.NewLogoutRequest;
import com.tencent.common.account.protocol.NewLogoutResponse;
import com.tencent.common.account.protocol.NewRefreshTokenRequest;
import com.tencent.common.account.protocol.NewRefreshTokenResponse;
import com.tencent.common.net.ProtocolManager;
import com.tencent.common.net.ResponseCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQUserTokenInfo;
import com.tencent.qqlivebroadcast.net.protocol.jce.STInnerToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.WXUserTokenInfo;

import java.util.ArrayList;

public class LoginModel implements ResponseCallback {

    private static final String TAG = "LoginModel";
    /**
     * Id of the login in flight, or -1; login() returns without sending while it is set, and
     * onLoginFinish resets it.
     */
    private int loginRequestId = -1;
    /**
     * Id of the logout in flight, or -1; both logout overloads return early while it is set, and
     * onLogoutFinish resets it.
     */
    private int logoutRequestId = -1;
    /**
     * Id of the refresh started by refreshToken2, or -1; it is kept apart from
     * tokenRefreshRequestId so a background refresh does not block an explicit one.
     */
    private int refreshRequestId = -1;
    /**
     * Id of the background refresh started by refreshTokenIfNeeded, or -1; onResult clears it
     * after handling the reply.
     */
    private int tokenRefreshRequestId = -1;

    /**
     * Package-private because the notifier tasks read it when they run on the main thread, not
     * when they are posted.
     */
    LoginListener listener = null;
    /**
     * Every listener call is posted through this handler, so LoginListener methods run on the main
     * looper's thread whatever thread calls onResult.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Sends one login request unless one is already pending, in which case the call is ignored and
     * no callback follows. A null token list leaves the request's default list untouched, and a
     * null source falls back to the AUTO_LOGIN_REFRESHS_ESSION code.
     */
    public void login(ArrayList<CurLoginToken> curLoginTokenList, LoginSource source) {
        synchronized (this) {
            if (loginRequestId != -1) {
                return;
            }
            NewLoginRequest loginRequest = new NewLoginRequest();
            if (curLoginTokenList != null) {
                loginRequest.curLoginTokenList = curLoginTokenList;
            }
            loginRequest.stDevInfo = DeviceInfoFactory.createDevInfo();
            loginRequest.from = source == null ?
                    LoginSource.AUTO_LOGIN_REFRESHS_ESSION.getCode() : source.getCode();
            loginRequest.dwAppType = 1;
            // The id is stored before sendRequest, so a reply that comes back on another thread
            // waits on this lock and then finds a matching loginRequestId.
            loginRequestId = ProtocolManager.nextRequestId();
            ProtocolManager.getInstance().sendRequest(loginRequestId, loginRequest, this);
            Logger.logInfo(TAG, "id: " + loginRequestId + ", request: " + loginRequest);
        }
    }

    /**
     * Logs out using tokens rebuilt from the stored QQ account. The listener is told
     * onLogoutFinish(0) right after sending, without waiting for the server, whose reply is only
     * logged. If a logout is already pending, the method returns from inside the lock and nothing
     * is posted.
     */
    public void logout(int majorLoginType) {
        synchronized (this) {
            if (logoutRequestId != -1) {
                return;
            }
            NewLogoutRequest request = new NewLogoutRequest();
            request.majorLoginType = majorLoginType;
            request.stDevInfo = DeviceInfoFactory.createDevInfo();
            // See buildLogoutTokens for the cases in which this list is empty.
            request.vecLoginToken = buildLogoutTokens();

            logoutRequestId = ProtocolManager.nextRequestId();
            ProtocolManager.getInstance().sendRequest(logoutRequestId, request, this);
            Logger.logInfo(TAG, "id: " + logoutRequestId + ", request: " + request);
        }
        if (listener != null) {
            mainHandler.post(new LogoutCallbackTask(this));
        }
    }

    /**
     * Same as logout(int) but with tokens supplied by the caller, as WXLoginModel does. Reserving
     * the id before the request is built is harmless because both steps happen under the same
     * lock.
     */
    public void logout(int majorLoginType, ArrayList<CurLoginToken> tokenList) {
        Logger.logDebug(TAG, "logout, tokenList=" + tokenList);
        synchronized (this) {
            if (logoutRequestId != -1) {
                return;
            }
            logoutRequestId = ProtocolManager.nextRequestId();

            NewLogoutRequest request = new NewLogoutRequest();
            request.majorLoginType = majorLoginType;
            request.stDevInfo = DeviceInfoFactory.createDevInfo();
            request.vecLoginToken = tokenList;
            ProtocolManager.getInstance().sendRequest(logoutRequestId, request, this);
        }
        if (listener != null) {
            mainHandler.post(new LogoutDispatchTask(this));
        }
    }


    /**
     * Dispatches a reply by comparing requestId with each pending id in turn; an id that matches
     * none of them is ignored. Every handler runs under this lock, which keeps it from
     * interleaving with the senders.
     */
    @Override
    public void onResult(final int requestId, final int errCode, final JceStruct request,
            final JceStruct response) {
        synchronized (this) {
            if (requestId == loginRequestId) {
                onLoginFinish(requestId, errCode, request, response);
            } else if (requestId == logoutRequestId) {
                onLogoutFinish(errCode, request, response);
            } else if (requestId == refreshRequestId) {
                onRefreshTokenFinish(errCode, request, response);
            } else if (requestId == tokenRefreshRequestId) {
                // The background refresh reuses onRefreshTokenFinish, which clears
                // refreshRequestId. Saving and restoring the id keeps an explicit refreshToken2
                // that is still in flight tracked. The background result is still posted to the
                // listener like an explicit one.
                int pendingRefreshId = refreshRequestId;
                onRefreshTokenFinish(errCode, request, response);
                refreshRequestId = pendingRefreshId;
                tokenRefreshRequestId = -1;
            }
        }
    }


    /**
     * Clears the pending id first, so a new login may start from inside the listener callback.
     * When the transport reported 0 and a response exists, the server's errCode replaces it; with
     * 0 and no response, the listener gets 0 and a null response.
     */
    private void onLoginFinish(int requestId, int errCode, final JceStruct request,
            final JceStruct response) {
        loginRequestId = -1;
        NewLoginResponse resp = (NewLoginResponse) response;
        if (errCode == 0 && response != null) {
            errCode = resp.errCode;
        }
        if (listener != null) {
            mainHandler.post(new LoginResultNotifier(this, errCode, resp));
        }
    }


    /**
     * Only logs the outcome, because the listener was already notified when the logout was sent.
     */
    private void onLogoutFinish(int errCode, JceStruct request, JceStruct response) {
        synchronized (this) {
            logoutRequestId = -1;
        }
        NewLogoutResponse resp = (NewLogoutResponse) response;
        if (errCode != 0 || resp == null) {
            Logger.logError(TAG, "onLogoutFinish failed, code=" + errCode);
        } else {
            Logger.logInfo(TAG,
                    "onLogoutFinish, code=" + resp.errCode + ", msg=" + resp.strErrMsg);
        }
    }

    /**
     * Starts a background refresh of the inner and QQ tokens only when none is running and the
     * stored major login type is nonzero; otherwise it does nothing.
     */
    public void refreshTokenIfNeeded() {
        synchronized (this) {
            if (tokenRefreshRequestId == -1 &&
                    LoginSpConfig.getInstance().getMajorLoginType() != 0) {
                NewRefreshTokenRequest request = new NewRefreshTokenRequest();
                request.stDevInfo = DeviceInfoFactory.createDevInfo();
                InnerAccount qqAccount = LoginManager.getInstance().getQqUserInfo();
                ArrayList<CurLoginToken> curLoginTokens = buildLoginTokens(qqAccount);
                request.vecLoginToken = curLoginTokens;

                tokenRefreshRequestId = ProtocolManager.nextRequestId();
                ProtocolManager.getInstance().sendRequest(tokenRefreshRequestId, request, this);
            }
        }
    }

    /**
     * Builds the token list for a background refresh, and the inner-account token of type 9 is
     * always first. When major login type is 2 and an account exists, the account's session key is
     * parsed as the uin. Skey (type 1) and a2 (type 7) tokens are added only if the uin is nonzero
     * and the value is non-empty. For example, session key "12345" with a non-empty skey gives a
     * type 1 token with TokenUin 12345, while "abc" parses to 0 and leaves only the inner token.
     */
    private ArrayList<CurLoginToken> buildLoginTokens(InnerAccount account) {
        ArrayList<CurLoginToken> tokens = new ArrayList<>();

        // inner account
        CurLoginToken innerToken = new CurLoginToken();
        innerToken.TokenAppID = "YOUR_APP_ID";
        innerToken.TokenKeyType = 9;  //Token 的类型
        // TokenID carries the inner id as a string, and TokenUin keeps its default here.
        innerToken.TokenID = LoginSpConfig.getInstance().getInnerId();       //Token 身份id
        innerToken.TokenValue = LoginSpConfig.getInstance().getInnerSession().getBytes();
        innerToken.bMainLogin = false;
        tokens.add(innerToken);

        if (account != null && LoginSpConfig.getInstance().getMajorLoginType() == 2) {
            String innerUin = account.getSessionKey();
            String skey = account.getSessionToken();
            long uinAsLong = 0;
            // A null or non-numeric session key throws NumberFormatException, which is swallowed
            // and leaves uinAsLong at 0; that blocks both QQ tokens below.
            try {
                uinAsLong = Long.parseLong(innerUin);
            } catch (NumberFormatException e) {
            }

            // skey
            if (!TextUtils.isEmpty(skey) && uinAsLong != 0) {
                CurLoginToken token = new CurLoginToken();
                token.TokenAppID = "YOUR_APP_ID";
                token.TokenKeyType = 1; //Token 的类型
                token.TokenUin = uinAsLong;
                token.TokenValue = skey.getBytes();
                // Marked as the main login only when LoginManager's current login type is 2.
                token.bMainLogin = LoginManager.getInstance()
                        .getLoginType() == 2;
                tokens.add(token);
            }
            // a2
            String a2 = account.getUid();
            if (!TextUtils.isEmpty(a2) && uinAsLong != 0) {
                CurLoginToken token = new CurLoginToken();
                token.TokenAppID = "YOUR_APP_ID";
                token.TokenKeyType = 7; //Token 的类型
                token.TokenUin = uinAsLong;
                token.TokenValue = a2.getBytes();
                token.bMainLogin = LoginManager.getInstance()
                        .getLoginType() == 2;
                tokens.add(token);
            }
        }
        return tokens;
    }

    /**
     * Builds logout tokens from the QQ account stored in LoginSpConfig. Unlike buildLoginTokens,
     * even the inner-account token is added only when major login type is 2 and the session key
     * parses to a nonzero uin; otherwise the list is empty.
     */
    private ArrayList<CurLoginToken> buildLogoutTokens() {
        ArrayList<CurLoginToken> tokens = new ArrayList<>();
        InnerAccount accoount = LoginSpConfig.getInstance().getQQUserAccount();
        if (accoount != null && LoginSpConfig.getInstance().getMajorLoginType() == 2) {
            String innerUin = accoount.getSessionKey();
            String skey = accoount.getSessionToken();
            long uinAsLong = 0;
            try {
                uinAsLong = Long.parseLong(innerUin);
            } catch (NumberFormatException e) {
            }
            if (uinAsLong != 0) {
                // inner account
                CurLoginToken innerToken = new CurLoginToken();
                innerToken.TokenAppID = "YOUR_APP_ID";
                innerToken.TokenKeyType = 9;  //Token 的类型
                innerToken.TokenUin = Long.parseLong(LoginSpConfig.getInstance().getInnerId());
                innerToken.TokenID = LoginSpConfig.getInstance().getInnerId();       //Token 身份id
                innerToken.TokenValue = LoginSpConfig.getInstance().getInnerSession().getBytes();
                innerToken.bMainLogin = false;
                tokens.add(innerToken);

                // skey
                if (!TextUtils.isEmpty(skey) && uinAsLong != 0) {
                    CurLoginToken token = new CurLoginToken();
                    token.TokenAppID = "YOUR_APP_ID";
                    token.TokenKeyType = 1; //Token 的类型
                    token.TokenUin = uinAsLong;
                    token.TokenValue = skey.getBytes();
                    token.bMainLogin = LoginManager.getInstance()
                            .getLoginType() == 2;
                    tokens.add(token);
                }
                // a2
                String a2 = accoount.getUid();
                if (!TextUtils.isEmpty(a2) && uinAsLong != 0) {
                    CurLoginToken token = new CurLoginToken();
                    token.TokenAppID = "YOUR_APP_ID";
                    token.TokenKeyType = 7; //Token 的类型
                    token.TokenUin = uinAsLong;
                    token.TokenValue = a2.getBytes();
                    token.bMainLogin = LoginManager.getInstance()
                            .getLoginType() == 2;
                    tokens.add(token);
                }

            }
        }
        return tokens;
    }

    /**
     * Starts an explicit refresh and returns silently if one is already pending. Only the check
     * and the id reservation need the lock, because no other field is touched afterwards.
     * refreshWX sets refreshTypeMask to 1, and false leaves the mask at its default.
     */
    public void refreshToken2(ArrayList<CurLoginToken> CurLoginToken, boolean refreshWX) {
        Logger.logInfoSafe(TAG, "refreshToken(CurLoginToken=%s, wx=%b) mRefreshTokenRequestId=%d",
                CurLoginToken, refreshWX, refreshRequestId);
        synchronized (this) {
            if (refreshRequestId != -1) {
                return;
            }
            refreshRequestId = ProtocolManager.nextRequestId();
        }

        NewRefreshTokenRequest request = new NewRefreshTokenRequest();
        request.stDevInfo = DeviceInfoFactory.createDevInfo();
        if (CurLoginToken != null) {
            request.vecLoginToken = CurLoginToken;
        }
        if (refreshWX) {
            request.refreshTypeMask = 1;
        }
        ProtocolManager.getInstance().sendRequest(refreshRequestId, request, this);
    }


    /**
     * Clears the explicit-refresh id, then maps the outcome. A transport error passes through
     * unchanged, a transport success takes the server's errCode, and a success with no response
     * becomes -861. The raw response, possibly null, goes to the listener together with the code.
     */
    private void onRefreshTokenFinish(int errCode, JceStruct request, JceStruct response) {
        synchronized (this) {
            refreshRequestId = -1;
        }
        NewRefreshTokenResponse refreshResponse = (NewRefreshTokenResponse) response;
        // Logs through the format helpers, which mask the session key and the wx access and
        // refresh tokens.
        Logger.logInfoSafe(TAG, "onRefreshTokenRequestFinish(errCode=%d, req=%s, resp=%s)",
                errCode, formatRefreshRequest((NewRefreshTokenRequest) request),
                formatRefreshResponse(refreshResponse));
        if (errCode == 0) {
            if (response != null) {
                errCode = (int) refreshResponse.errCode;
                if (refreshResponse.innerToken != null) {
                    long interval = refreshResponse.innerToken.dwExpireTime;
                }
            } else {
                errCode = -861;
            }
        }
        if (listener != null) {
            mainHandler.post(new RefreshResultNotifier(this, errCode, refreshResponse));
        }

    }

    private String formatInnerToken(STInnerToken token) {
        if (token == null) {
            return null;
        }
        // the session key is masked so it never reaches the log
        return String.format("ddwVuser=%d vsessionKey=%s dwExpireTime=%d",
                token.ddwVuser, "***", token.dwExpireTime);
    }


    /**
     * QQ uin, nickname and face image url are printed as they are.
     */
    private String formatQqToken(QQUserTokenInfo token) {
        if (token == null) {
            return null;
        }
        return String.format("qqUin=%s qqNickName=%s qqFaceImageUrl=%s",
                token.qqUin, token.qqNickName, token.qqFaceImageUrl);
    }


    private String formatWxToken(WXUserTokenInfo token) {
        if (token == null) {
            return null;
        }
        // access and refresh tokens are masked so they never reach the log
        return String.format(
                "wxOpenId=%s wxNickName=%s wxFaceImageUrl=%s wxAccessToken=%s wxRefreshToken=%s",
                token.wxOpenId, token.wxNickName, token.wxFaceImageUrl, "***",
                "***");
    }

    /**
     * Each helper returns null for a null input, so a missing token block shows up as "null"
     * inside the brackets.
     */
    private String formatRefreshResponse(NewRefreshTokenResponse response) {
        if (response == null) {
            return null;
        }
        return String.format(
                "NewRefreshTokenResponse [errCode=%d errMsg=%s innerToken=[%s] wxToken=[%s] qqToken=[%s]]",
                response.errCode, response.strErrMsg, formatInnerToken(response.innerToken),
                formatWxToken(response.wxUserTokenInfo), formatQqToken(response.qqUserTokenInfo));
    }

    private String formatRefreshRequest(NewRefreshTokenRequest request) {
        // Logs a fixed label instead of the request body, whose token list holds raw session
        // values.
        return request == null ? null : "RELEASE";
    }

    /**
     * Must be set before results arrive; the notifier tasks dereference the field when they run.
     */
    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

}
