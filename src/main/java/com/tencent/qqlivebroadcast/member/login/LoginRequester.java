/*
 * Sends login, logout and token refresh requests through ProtocolSender and matches push responses
 * to them by request id. Each kind keeps its own id, where -1 means nothing is in flight, so a
 * repeat call of the same kind is ignored until onPush resets that id. Only the login response
 * reaches the callback, posted on the main looper; logout notifies the callback right after
 * sending. Every id read and write happens under the instance lock.
 */
package com.tencent.qqlivebroadcast.member.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolSender;
import com.tencent.qqlivebroadcast.component.protocol.PushCallback;
import com.tencent.qqlivebroadcast.component.protocol.jce.CurLoginToken;
import com.tencent.qqlivebroadcast.component.protocol.login.NewLoginRequest;
import com.tencent.qqlivebroadcast.component.protocol.login.NewLoginResponse;
import com.tencent.qqlivebroadcast.component.protocol.login.NewLogoutRequest;
import com.tencent.qqlivebroadcast.component.protocol.login.NewRefreshTokenRequest;
import com.tencent.qqlivebroadcast.member.login.account.QQUserAccount;

import java.util.ArrayList;

public final class LoginRequester implements PushCallback {
    /**
     * The posted runnables read this field when they run, not when they are posted.
     */
    LoginResultCallback callback = null;
    private Handler handler = new Handler(Looper.getMainLooper());
    private int refreshRequestId = -1;
    private int loginRequestId = -1;
    private int logoutRequestId = -1;

    @Override // com.tencent.qqlivebroadcast.component.protocol.PushCallback
    public final void onPush(int requestId, int errCode, JceStruct resp) {
        Log.i("LoginModel", "onProtocoRequestFinish:" + requestId);
        synchronized (this) {
            // Responses with ids that match none of the three fields fall through all branches and
            // are ignored.
            if (requestId == this.loginRequestId) {
                this.loginRequestId = -1;
                // The cast comes before the null check, so a null resp becomes a null response
                // that is passed on with the transport errCode.
                NewLoginResponse response = (NewLoginResponse) resp;
                // result keeps the transport errCode when it is non-zero or resp is null; only on
                // transport success does the server's own errCode replace it.
                int result = errCode;
                if (errCode == 0 && resp != null) {
                    result = response.errCode;
                }
                if (this.callback != null) {
                    this.handler.post(new LoginResultRunnable(this, result, response));
                }
            } else if (requestId == this.logoutRequestId) {
                // Logout and refresh responses only clear their ids; their contents are not read.
                this.logoutRequestId = -1;
            } else if (requestId == this.refreshRequestId) {
                this.refreshRequestId = -1;
            }
        }
    }

    public final void setCallback(LoginResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a token list that starts with the inner token (key type 9). For major login type 2 it
     * also adds an skey token (type 1) and an lskey token (type 7), each only when its key is
     * non-empty and the uin parses to a non-zero long.
     */
    public final void refreshToken() {
        boolean z = true;
        synchronized (this) {
            if (this.refreshRequestId == -1) {
                int loginType = InnerLoginManager.getInstance().getMajorLoginType();
                // Login type 0 sends nothing and leaves refreshRequestId at -1, so a later call
                // can try again.
                if (loginType != 0) {
                    NewRefreshTokenRequest refreshReq = new NewRefreshTokenRequest();
                    refreshReq.stDevInfo = DeviceInfoHelper.buildDevInfo();
                    ArrayList<CurLoginToken> curTokenList = new ArrayList<>();
                    CurLoginToken qqliveToken = new CurLoginToken();
                    qqliveToken.TokenAppID = "YOUR_TOKEN_APP_ID";
                    qqliveToken.TokenKeyType = 9;
                    qqliveToken.TokenID = InnerLoginManager.getInstance().getInnerId();
                    qqliveToken.TokenValue = InnerLoginManager.getInstance().getInnerSession().getBytes();
                    qqliveToken.bMainLogin = false;
                    curTokenList.add(qqliveToken);
                    QQUserAccount account = InnerLoginManager.getInstance().getQQUserAccount();
                    if (account != null && InnerLoginManager.getInstance().getMajorLoginType() == 2) {
                        String uin = account.getLoginUin();
                        String skey = account.getSKey();
                        long tingUin = 0;
                        try {
                            // A non-numeric uin leaves tingUin at 0, which skips both key tokens
                            // below; a uin of "12345" gives 12345 and allows them.
                            tingUin = Long.parseLong(uin);
                        } catch (NumberFormatException e) {
                        }
                        if (!TextUtils.isEmpty(skey) && tingUin != 0) {
                            CurLoginToken qqToken = new CurLoginToken();
                            qqToken.TokenAppID = "YOUR_TOKEN_APP_ID";
                            qqToken.TokenKeyType = 1;
                            qqToken.TokenUin = tingUin;
                            qqToken.TokenValue = skey.getBytes();
                            LoginManager.getInstance();
                            // bMainLogin is true exactly when the static login type is 2.
                            qqToken.bMainLogin = LoginManager.getLoginType() == 2;
                            curTokenList.add(qqToken);
                        }
                        String lskey = account.getLsKey();
                        if (!TextUtils.isEmpty(lskey) && tingUin != 0) {
                            CurLoginToken newToken = new CurLoginToken();
                            newToken.TokenAppID = "YOUR_TOKEN_APP_ID";
                            newToken.TokenKeyType = 7;
                            newToken.TokenUin = tingUin;
                            newToken.TokenValue = lskey.getBytes();
                            LoginManager.getInstance();
                            if (LoginManager.getLoginType() != 2) {
                                // z starts true and is cleared only when the login type is not 2,
                                // so it follows the same rule as the skey token's bMainLogin.
                                z = false;
                            }
                            newToken.bMainLogin = z;
                            curTokenList.add(newToken);
                        }
                    }
                    refreshReq.vecLoginToken = curTokenList;
                    // The id is assigned before sendRequest while the lock is held, and onPush
                    // takes the same lock, so a response can only be matched after the id is set.
                    this.refreshRequestId = ProtocolSender.nextSeq();
                    ProtocolSender.getInstance().sendRequest(this.refreshRequestId, refreshReq, this);
                }
            }
        }
    }

    public final void login(ArrayList<CurLoginToken> curTokenList, LoginSource type) {
        synchronized (this) {
            if (this.loginRequestId != -1) {
                return;
            }
            NewLoginRequest request = new NewLoginRequest();
            if (curTokenList != null) {
                request.curLoginTokenList = curTokenList;
            }
            request.stDevInfo = DeviceInfoHelper.buildDevInfo();
            // A null source falls back to the code of AUTO_LOGIN_REFRESHS_ESSION, which is 100.
            request.from = type == null ? LoginSource.AUTO_LOGIN_REFRESHS_ESSION.getCode() : type.getCode();
            request.dwAppType = 1L;
            this.loginRequestId = ProtocolSender.nextSeq();
            ProtocolSender.getInstance().sendRequest(this.loginRequestId, request, this);
        }
        // The log runs outside the lock, so the printed id may already have been reset to -1 by
        // onPush.
        Log.i("LoginModel", "login:" + this.loginRequestId);
    }

    public final void logout() {
        synchronized (this) {
            if (this.logoutRequestId == -1) {
                NewLogoutRequest request = new NewLogoutRequest();
                // Logout always sends major login type 2, whatever the current login type.
                request.majorLoginType = 2;
                request.stDevInfo = DeviceInfoHelper.buildDevInfo();
                this.logoutRequestId = ProtocolSender.nextSeq();
                ProtocolSender.getInstance().sendRequest(this.logoutRequestId, request, this);
                Log.i("LoginModel", "logout:" + this.logoutRequestId);
                // onLogout is posted right after the request is sent, before any server answer
                // arrives.
                if (this.callback != null) {
                    this.handler.post(new LogoutRunnable(this));
                }
            }
        }
    }
}
