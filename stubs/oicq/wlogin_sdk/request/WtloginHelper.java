package oicq.wlogin_sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Stand-in for the QQ wtlogin SDK (not served). The QQ app and its ticket server are not part of
 * this build, so every sign-in call fails: it returns -1 and, as the SDK does on failure, reports
 * the error to the listener on the main thread. No tickets are ever issued.
 */
public class WtloginHelper {
    /** Returned when QQ sign-in can't be done on this device. */
    public static final int E_NO_QQ = -1;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private WtloginListener mListener;

    public WtloginHelper(Context context) {
    }

    public void SetImgType(int imgType) {
    }

    public void SetListener(WtloginListener listener) {
        mListener = listener;
    }

    public int quickLogin(Activity activity, long appId, long subAppId, String appVersion, final QuickLoginParam param) {
        final WtloginListener listener = mListener;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQuickLogin("", param, E_NO_QQ, unavailable());
                }
            });
        }
        return E_NO_QQ;
    }

    public int onQuickLoginActivityResultData(QuickLoginParam param, Intent data) {
        return E_NO_QQ;
    }

    public int GetStWithoutPasswd(final String userAccount, final long srcAppId, final long dstAppId,
            final long dstSubAppId, final int sigMap, final WUserSigInfo userSigInfo) {
        final WtloginListener listener = mListener;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnGetStWithoutPasswd(userAccount, srcAppId, dstAppId, sigMap, dstSubAppId,
                            userSigInfo, E_NO_QQ, unavailable());
                }
            });
        }
        return E_NO_QQ;
    }

    /** With no stored tickets, every account needs a fresh sign-in. */
    public boolean IsNeedLoginWithPasswd(String userAccount, long appId) {
        return true;
    }

    public boolean ClearUserLoginData(String userAccount, long appId) {
        return true;
    }

    public boolean GetBasicUserInfo(String userAccount, WloginSimpleInfo info) {
        return false;
    }

    public static byte[] GetTicketSig(WUserSigInfo userSigInfo, int type) {
        Ticket ticket = GetUserSigInfoTicket(userSigInfo, type);
        return ticket != null ? ticket._sig : new byte[0];
    }

    public static byte[] GetTicketSigKey(WUserSigInfo userSigInfo, int type) {
        Ticket ticket = GetUserSigInfoTicket(userSigInfo, type);
        return ticket != null ? ticket._sig_key : new byte[0];
    }

    public static Ticket GetUserSigInfoTicket(WUserSigInfo userSigInfo, int type) {
        if (userSigInfo == null) {
            return null;
        }
        for (Ticket ticket : userSigInfo._tickets) {
            if (ticket._type == type) {
                return ticket;
            }
        }
        return null;
    }

    static ErrMsg unavailable() {
        return new ErrMsg("QQ", "QQ sign-in is not available in this build", "");
    }

    /** What a quick sign-in asks for, and where its tickets come back. */
    public static class QuickLoginParam {
        public long appid;
        public long subAppid;
        public int sigMap;
        public WUserSigInfo userSigInfo = new WUserSigInfo();
    }
}
