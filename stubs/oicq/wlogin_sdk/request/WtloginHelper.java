package oicq.wlogin_sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

import java.security.SecureRandom;

/**
 * Stand-in for the QQ wtlogin SDK (not served). The QQ app and its ticket server can't be had, so
 * the device holds one local QQ account: a quick sign-in answers through the listener, as the SDK
 * does on success, with that account's uin and a fresh ticket for each bit of the asked sigMap.
 * Tickets without a password are given for that account while it stays signed in (until
 * ClearUserLoginData); any other account is refused with -1.
 */
public class WtloginHelper {
    /** Returned when QQ sign-in can't be done for the account. */
    public static final int E_NO_QQ = -1;
    /** Returned when the answer comes later, through the listener. */
    public static final int E_PENDING = -1001;
    /** The QQ account signed in on this device. */
    public static final String LOCAL_UIN = "10001";
    private static final String KEY_SIGNED_IN = "signed_in";
    private static final long TICKET_SECONDS = 30L * 24 * 3600;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final SharedPreferences mStore;
    private final SecureRandom mRandom = new SecureRandom();
    private WtloginListener mListener;

    public WtloginHelper(Context context) {
        mStore = context.getSharedPreferences("wtlogin_stand_in", Context.MODE_PRIVATE);
    }

    public void SetImgType(int imgType) {
    }

    public void SetListener(WtloginListener listener) {
        mListener = listener;
    }

    public int quickLogin(Activity activity, long appId, long subAppId, String appVersion, QuickLoginParam param) {
        answerQuickLogin(param);
        return 0;
    }

    public int onQuickLoginActivityResultData(QuickLoginParam param, Intent data) {
        answerQuickLogin(param);
        return E_PENDING;
    }

    private void answerQuickLogin(final QuickLoginParam param) {
        mStore.edit().putBoolean(KEY_SIGNED_IN, true).apply();
        issueTickets(param.userSigInfo, param.sigMap);
        final WtloginListener listener = mListener;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQuickLogin(LOCAL_UIN, param, 0, new ErrMsg());
                }
            });
        }
    }

    public int GetStWithoutPasswd(final String userAccount, final long srcAppId, final long dstAppId,
            final long dstSubAppId, final int sigMap, final WUserSigInfo userSigInfo) {
        final boolean signedIn = !IsNeedLoginWithPasswd(userAccount, srcAppId);
        if (signedIn) {
            issueTickets(userSigInfo, sigMap);
        }
        final WtloginListener listener = mListener;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnGetStWithoutPasswd(userAccount, srcAppId, dstAppId, sigMap, dstSubAppId, userSigInfo,
                            signedIn ? 0 : E_NO_QQ, signedIn ? new ErrMsg() : new ErrMsg("QQ", "not signed in: " + userAccount, ""));
                }
            });
        }
        return E_PENDING;
    }

    public boolean IsNeedLoginWithPasswd(String userAccount, long appId) {
        return !(LOCAL_UIN.equals(userAccount) && mStore.getBoolean(KEY_SIGNED_IN, false));
    }

    public boolean ClearUserLoginData(String userAccount, long appId) {
        if (LOCAL_UIN.equals(userAccount)) {
            mStore.edit().putBoolean(KEY_SIGNED_IN, false).apply();
        }
        return true;
    }

    public boolean GetBasicUserInfo(String userAccount, WloginSimpleInfo info) {
        if (!LOCAL_UIN.equals(userAccount)) {
            return false;
        }
        info._uin = Long.parseLong(LOCAL_UIN);
        info._nick = ("QQ " + LOCAL_UIN).getBytes();
        info._img_url = new byte[0];
        return true;
    }

    /** One new ticket for each bit of sigMap, valid for TICKET_SECONDS from now. */
    private void issueTickets(WUserSigInfo userSigInfo, int sigMap) {
        long now = System.currentTimeMillis() / 1000L;
        userSigInfo._tickets.clear();
        for (int bit = 1; bit != 0; bit <<= 1) {
            if ((sigMap & bit) != 0) {
                Ticket ticket = new Ticket();
                ticket._type = bit;
                ticket._sig = randomHex().getBytes();
                ticket._sig_key = randomHex().getBytes();
                ticket._create_time = now;
                ticket._expire_time = now + TICKET_SECONDS;
                userSigInfo._tickets.add(ticket);
            }
        }
    }

    private String randomHex() {
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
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

    /** What a quick sign-in asks for, and where its tickets come back. */
    public static class QuickLoginParam {
        public long appid;
        public long subAppid;
        public int sigMap;
        public WUserSigInfo userSigInfo = new WUserSigInfo();
    }
}
