/*
 * Sends JCE requests through the shared ProtocolWrapper and handles each task the wrapper reports
 * as finished. The single instance builds a LoginInfo header from the app version code, the GUID,
 * the login tokens and the numeric QQ id. It passes that header to the wrapper together with the
 * server chosen by ServerSwitchManager, and rebuilds it when login authorisation finishes. When a
 * task finishes, onTaskFinished reacts to token-related error codes through LoginManager, then
 * forwards the result to the caller's callback stored in the TaskRecord. Last, it sends a
 * monitoring report, probing the network first when the code is a network failure.
 */
package com.tencent.qqlivebroadcast.component.protocol;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.common.account.device.ReportInfo;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.report.JceMonitorReporter;
import com.tencent.qqlivebroadcast.component.reporter.api.JceMonitorReportBean;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.livestart.LiveStartManager;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.LoginInfo;
import com.tencent.qqlivebroadcast.net.net.NetworkTask;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.ProtocolWrapper;
import com.tencent.qqlivebroadcast.net.net.AutoFlag;
import com.tencent.qqlivebroadcast.net.net.TaskCallback;
import com.tencent.qqlivebroadcast.net.net.TaskRecord;
import com.tencent.qqlivebroadcast.net.protocol.jce.LogReport;
import com.tencent.qqlivebroadcast.net.protocol.jce.LoginToken;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

public class ProtocolManager2 implements LoginStateListener, TaskCallback {

    /**
     * Header object handed to ProtocolWrapper.init; its fields are filled from app, device and
     * login state, and the flagged send overload overwrites its logReport before each such
     * request.
     */
    private LoginInfo protocolHead;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private volatile static ProtocolManager2 instance;

    /**
     * Building the singleton registers it both as the wrapper's task listener and as a login-state
     * listener, so onTaskFinished and onLoginAuthFinish only start arriving once getInstance has
     * been called.
     */
    private ProtocolManager2() {
        protocolHead = new LoginInfo();
        protocolHead.resultCode = AppUtils.getAppVersionCode();
        protocolHead.info = GuidManager.getInstance().getGuid();
        protocolHead.loginTokens = buildLoginTokens();
        // timestamp holds the numeric QQ id from getUin, which is 0 when the id is absent or not
        // numeric.
        protocolHead.timestamp = getUin();
        ProtocolWrapper.getInstance(BroadcastApplication.getAppContext()).init(ServerSwitchManager.getInstance()
                .getServer(), protocolHead);
        ProtocolWrapper.getInstance(BroadcastApplication.getAppContext()).registerListener(this);
        LoginManager.getInstance().addLoginStateListener(this);
    }

    public static ProtocolManager2 getInstance() {
        if (null == instance) {
            synchronized (ProtocolManager2.class) {
                if (null == instance) {
                    instance = new ProtocolManager2();
                }
            }
        }
        return instance;
    }

    public int send(int cmdType, JceStruct req, JceResultCallback session) {
        // Passes -1 as the timeout; what that value means is decided by
        // ProtocolWrapper.sendRequest.
        return send(cmdType, -1, req, session);
    }

    public int send(int cmdType, int timeout, JceStruct req, JceResultCallback session) {
        return ProtocolWrapper.getInstance(BroadcastApplication.getAppContext()).sendRequest(cmdType, timeout, req,
                session);
    }

    public int send(int cmdType, int timeout, AutoFlag flag, JceStruct req, JceResultCallback
            session) {
        // The log report is rebuilt from ReportInfo's current page state plus the flag's value
        // before the request is handed over, so it reflects the page at send time.
        protocolHead.logReport = buildLogReport(flag.getValue());
        return ProtocolWrapper.getInstance(BroadcastApplication.getAppContext()).sendRequestWithFlag(cmdType,
                timeout, flag, req, session);
    }

    public void cancel(int taskId) {
        ProtocolWrapper.getInstance(BroadcastApplication.getAppContext()).cancelRequest(taskId);
    }

    /**
     * Order matters: token handling runs first, then the caller's callback, and reporting runs
     * last, after the callback has returned.
     */
    @Override
    public void onTaskFinished(NetworkTask task, TaskRecord record, int bizResult, int retCode, JceStruct req,
                               ResponseHead rspHead, JceStruct rsp, long timestamp) {
        Logger.logDebug("onProtocolFinish ,errCode:" + retCode);
        // A 1015006 return code triggers onTokenOverdue only when LoginManager accepts the
        // timestamp argument as a valid account id.
        if (retCode == 1015006 && LoginManager.getInstance()
                .isAccountIdValid(timestamp)) {
            LoginManager.getInstance().onTokenOverdue("NetWorkTask.onFinish");
        }

        // Only errCode 102 (refresh) and 103 (overdue) are acted on; any other response-head code
        // is left to the callback.
        if (rspHead != null) {
            if (rspHead.errCode == 102) {
                // refresh the token of the current login type
                if (LoginManager.getInstance().getLoginType() == 2) {
                    // Login type 2 refreshes the inner token and type 1 refreshes the WeChat
                    // login; any other type refreshes nothing.
                    LoginManager.getInstance().refreshInnerToken();
                } else if (LoginManager.getInstance().getLoginType() == 1) {
                    LoginManager.getInstance().refreshWxLogin();
                }
            } else if (rspHead.errCode == 103) {
                LoginManager.getInstance().onTokenOverdue("\u91cd\u65b0\u767b\u5f55: " + rspHead.errCode);
            }
        }

        // The caller's callback travels in the TaskRecord; when it is null the result is still
        // reported below.
        JceResultCallback cb = record.session;
        if (cb != null) {
            cb.onJceResult(bizResult, retCode, req, rsp);
        }

        // For network error codes this call performs a blocking probe with 5 s connect and 5 s
        // read timeouts on the calling thread.
        reportResult(task, bizResult, retCode, req, rsp);
    }

    /**
     * Login finish, logout and cancel leave the header unchanged; it is rebuilt only in
     * onLoginAuthFinish.
     */
    @Override
    public void onLoginFinish(int retCode, String originTypeFlag) {

    }

    @Override
    public void onLogoutFinish(int loggedType, String originTypeFlag) {

    }

    @Override
    public void onLoginCancel(int loginType) {

    }

    /**
     * Refills every header field from the new login state and re-inits the wrapper with the
     * current server, so the wrapper gets fresh tokens and QQ id, then initialises
     * LiveStartManager.
     */
    @Override
    public void onLoginAuthFinish(int retCode, String originTypeFlag) {
        if (null == protocolHead) {
            protocolHead = new LoginInfo();
        }
        protocolHead.resultCode = AppUtils.getAppVersionCode();
        protocolHead.info = GuidManager.getInstance().getGuid();
        protocolHead.loginTokens = buildLoginTokens();
        protocolHead.timestamp = getUin();
        ProtocolWrapper.getInstance(BroadcastApplication.getAppContext()).init(ServerSwitchManager.getInstance()
                .getServer(), protocolHead);
        LiveStartManager.getInstance().init();
    }

    private void reportResult(NetworkTask task, int bizResult, int retCode, JceStruct req, JceStruct rsp) {
        // The probe URL comes from preferences with a built-in default; probeNetwork makes no
        // request unless retCode lies between -827 and -820.
        int state = probeNetwork(retCode, PreferenceUtil.getString("networkProbeUrl", "http://www.baidu.com"));
        JceMonitorReportBean bean = new JceMonitorReportBean(task, retCode, state);
        bean.setNACState(ServerSwitchManager.getInstance().getServer().type);
        JceMonitorReporter.reportJceRunningLog(bean);

        // The debug toast needs a non-zero transport code, both request and response present, and
        // a non-zero error code inside the response; for example command 26 with error 5 shows
        // CMD:0x1A,errCode:5.
        if (retCode != 0) {
            if (null != rsp && null != req) {
                int serverRetCode = ProtocolPackage.getErrCodeFromObject(rsp);
                if (serverRetCode != 0) {
                    if (AppUtils.isDebug(BroadcastApplication.getAppContext())) {
                        String debugMsg = String.format("CMD:0x%X,errCode:%d", task.getLastCmdId(), serverRetCode);
                        ToastUtils.showLong(BroadcastApplication.getAppContext(), debugMsg);
                    }
                }
            }
        }
    }

    /**
     * For network error codes (-827..-820) probes the given URL and returns its response code,
     * or the error code matching the failure; returns 0 for any other code.
     */
    private int probeNetwork(int errorCode, String url) {
        InputStream is = null;
        HttpURLConnection connection = null;

        int retCode = 0;
        // This range is exactly the set of codes the catches below produce, so only the
        // network-failure codes lead to a probe.
        if (errorCode <= -820 && errorCode >= -827) {
            try {
                URL probeUrl = new URL(url);
                connection = (HttpURLConnection) probeUrl.openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("GET");
                connection.connect();
                is = connection.getInputStream();
                // getInputStream throws IOException for HTTP error statuses, so those responses
                // end as -826 rather than as their status code.
                retCode = connection.getResponseCode();
            } catch (MalformedURLException e) {
                // Each failure maps to its own code; subclasses such as ConnectException are
                // caught before their parents SocketException and IOException.
                retCode = -820;
            } catch (ClientProtocolException e) {
                retCode = -821;
            } catch (ConnectTimeoutException e) {
                retCode = -822;
            } catch (ConnectException e) {
                retCode = -824;
            } catch (SocketTimeoutException e) {
                retCode = -823;
            } catch (SocketException e) {
                retCode = -825;
            } catch (IOException e) {
                retCode = -826;
            } catch (Exception e) {
                retCode = -827;
            } catch (Throwable tr) {
                retCode = -827;
            } finally {
                // The stream and the connection are released on success and on failure; a failed
                // close is only printed and leaves retCode unchanged.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (null != connection) {
                    connection.disconnect();
                }
            }
        }

        return retCode;
    }

    /**
     * Gives 0 when the QQ id is null, empty, has non-digits or overflows a long; for example
     * "12345" gives 12345 and "12a" gives 0.
     */
    private static long getUin() {
        long uin = 0;
        String strUin = LoginManager.getInstance().getQqId();
        if (!TextUtils.isEmpty(strUin) && TextUtils.isDigitsOnly(strUin)) {
            try {
                uin = Long.parseLong(strUin);
            } catch (NumberFormatException e) {
            }
        }
        return uin;
    }

    /**
     * Snapshot of ReportInfo's current page fields, with the caller's flag stored as isAuto.
     */
    private static LogReport buildLogReport(int flag) {
        LogReport logReport = new LogReport();
        logReport.callType = ReportInfo.getCallType();
        logReport.pageId = ReportInfo.getPageId();
        logReport.refPageId = ReportInfo.getRefPageId();
        logReport.pageStep = ReportInfo.getPageStep();
        logReport.vid = ReportInfo.getVid();
        logReport.pid = ReportInfo.getPid();
        logReport.isAuto = flag;
        return logReport;
    }

    /**
     * Adds one token per available credential in a fixed order: WeChat (key type 100), inner (9),
     * then the QQ session token (1) and the QQ uid (7). IsMainLogin is true for WeChat when the
     * login type is 1, true for the QQ tokens when it is 2, and never true for the inner token.
     * Returns an empty list when no login applies.
     */
    private static ArrayList<LoginToken> buildLoginTokens() {
        ArrayList<LoginToken> tokens = new ArrayList<LoginToken>();

        if (LoginManager.getInstance().isWxLogined()) {
            WXUserAccount wxAccount = LoginManager.getInstance().getWxUserInfo();
            if (wxAccount != null) {
                String strUid = wxAccount.getOpenId();
                String strToken = wxAccount.getAccessToken();
                // The WeChat token needs both an openId and an access token; if either is missing
                // it is skipped.
                if (!TextUtils.isEmpty(strUid) && !TextUtils.isEmpty(strToken)) {
                    LoginToken token = new LoginToken();
                    token.TokenAppID = "YOUR_WX_APP_ID";
                    token.TokenKeyType = 100;
                    token.TokenUin = strUid;
                    // getBytes() encodes with the platform default charset, which is UTF-8 on
                    // Android.
                    token.TokenValue = strToken.getBytes();
                    token.IsMainLogin = (LoginManager.getInstance().getLoginType() == 1);
                    tokens.add(token);
                }
            }
        }

        if (LoginManager.getInstance().isLogined2()) {
            LoginToken token = new LoginToken();
            token.TokenAppID = "YOUR_TOKEN_APP_ID";
            token.TokenKeyType = 9;
            token.TokenUin = LoginManager.getInstance().getInnerUserId();
            // getInnerSession() is dereferenced directly, so it must be non-null whenever
            // isLogined2 is true.
            token.TokenValue = LoginManager.getInstance().getInnerSession().getBytes();
            token.IsMainLogin = false;
            tokens.add(token);
        }

        if (LoginManager.getInstance().isQqLogined()) {
            InnerAccount qqAccount = LoginManager.getInstance().getQqUserInfo();
            Logger.logDebug("ProtocolManager", "QQ isLogin!");
            if (qqAccount != null) {
                Logger.logDebug("ProtocolManager", "Account info" + qqAccount.toString());
                // Both QQ tokens use the session key as TokenUin; type 1 carries the session token
                // as its value and type 7 carries the uid.
                String strUid = qqAccount.getSessionKey();
                String strToken = qqAccount.getSessionToken();
                if (!TextUtils.isEmpty(strToken)) {
                    LoginToken token = new LoginToken();
                    token.TokenAppID = "YOUR_TOKEN_APP_ID";
                    token.TokenKeyType = 1;
                    token.TokenUin = strUid;
                    token.TokenValue = strToken.getBytes();
                    token.IsMainLogin = (LoginManager.getInstance().getLoginType() == 2);
                    tokens.add(token);
                }

                // Checked independently of the session token, so a QQ account can contribute zero,
                // one or two tokens.
                String strKey = qqAccount.getUid();
                if (!TextUtils.isEmpty(strKey)) {
                    LoginToken token = new LoginToken();
                    token.TokenAppID = "YOUR_TOKEN_APP_ID";
                    token.TokenKeyType = 7;
                    token.TokenUin = strUid;
                    token.TokenValue = strKey.getBytes();
                    token.IsMainLogin = (LoginManager.getInstance().getLoginType() == 2);
                    tokens.add(token);
                }
            }
        }

        return tokens;
    }


}
