/*
 * Singleton that relays login, logout, cancel and auth results from QQLoginManager to weakly held
 * listeners on the main thread. It also offers static session helpers backed by InnerLoginManager.
 * Each result callback dismisses the loading dialog and posts a NotifyListenersRunnable with an
 * event type (1 login, 2 logout, 3 cancel, 4 auth) and a result code. getSessionStore refills one
 * shared QQAccount on every call.
 */
package com.tencent.qqlivebroadcast.member.login;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.qqlivebroadcast.member.login.account.QQAccount;
import com.tencent.qqlivebroadcast.member.login.account.QQUserAccount;
import com.tencent.qqlivebroadcast.member.login.ui.LoginDialog;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LoginManager implements QQLoginListener {
    private static LoginManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ReferenceQueue<LoginListener> listenerQueue = new ReferenceQueue<>();
    /**
     * Weak references let listeners be collected without unregistering, and
     * NotifyListenersRunnable skips entries whose referent is gone. The concurrent queue is what
     * that runnable iterates on the main thread.
     */
    final ConcurrentLinkedQueue<WeakReference<LoginListener>> listeners = new ConcurrentLinkedQueue<>();
    private final QQAccount sessionStore;

    /**
     * The method is already synchronized on the class, so the inner checks only repeat that guard;
     * the instance is created once, on the first call.
     */
    public static synchronized LoginManager getInstance() {
        LoginManager loginManager;
        synchronized (LoginManager.class) {
            if (instance == null) {
                synchronized (LoginManager.class) {
                    if (instance == null) {
                        instance = new LoginManager();
                    }
                }
            }
            loginManager = instance;
        }
        return loginManager;
    }

    /**
     * Registering with QQLoginManager in the constructor means the singleton receives login
     * callbacks from the moment it exists.
     */
    private LoginManager() {
        QQLoginManager.getInstance().addListener(this);
        this.sessionStore = new QQAccount();
    }

    public static int getLoginType() {
        return InnerLoginManager.getInstance().getMajorLoginType();
    }

    /**
     * Returns null when there is no inner session. Otherwise uin and base key are filled only for
     * major login type 2 with a login account present, and are empty strings in every other case.
     * The same QQAccount object is updated and returned each time, so holders of an earlier result
     * see the new credentials.
     */
    public final QQAccount getSessionStore() {
        if (!InnerLoginManager.getInstance().hasInnerSession()) {
            return null;
        }
        String innerId = InnerLoginManager.getInstance().getInnerId();
        QQUserAccount uinAccount;
        String uin;
        if (InnerLoginManager.getInstance().getMajorLoginType() == 2 && (uinAccount = QQLoginManager.getInstance().getLoginInfo()) != null) {
            uin = uinAccount.getUin();
        } else {
            uin = "";
        }
        QQUserAccount keyAccount;
        String baseStKey;
        if (InnerLoginManager.getInstance().getMajorLoginType() == 2 && (keyAccount = QQLoginManager.getInstance().getLoginInfo()) != null) {
            baseStKey = keyAccount.getBaseStKey();
        } else {
            baseStKey = "";
        }
        this.sessionStore.setCredentials(innerId, uin, baseStKey);
        return this.sessionStore;
    }

    public static String getSession() {
        return InnerLoginManager.getInstance().getInnerSession();
    }

    public static void logout() {
        InnerLoginManager.getInstance().clearInnerToken();
    }

    /**
     * Posting to a Handler on the main looper delivers listener notifications on the UI thread,
     * whichever thread reported the result.
     */
    private void notifyListeners(int type, int ret) {
        LoginDialog.dismissLoading();
        synchronized (this) {
            this.mainHandler.post(new NotifyListenersRunnable(this, type, ret));
        }
    }

    @Override // com.tencent.qqlivebroadcast.member.login.QQLoginListener
    public void onQQLoginFinish(int ret, String desc) {
        Log.i("onLoginManager", "onQQLoginFinish:" + ret);
        // Success and failure take the same path, both posting type 1 with ret, so listeners must
        // tell them apart by the code.
        if (ret == 0) {
            int i = InnerLoginManager.getInstance().getMajorLoginType();
            notifyListeners(1, ret);
            return;
        }
        int i2 = InnerLoginManager.getInstance().getMajorLoginType();
        notifyListeners(1, ret);
    }

    @Override // com.tencent.qqlivebroadcast.member.login.QQLoginListener
    public void onQQLogoutFinish(int ret, String desc) {
        Log.i("onLoginManager", "onQQLogoutFinish:" + ret);
        if (ret == 0) {
            int i = InnerLoginManager.getInstance().getMajorLoginType();
            notifyListeners(2, ret);
            return;
        }
        int i2 = InnerLoginManager.getInstance().getMajorLoginType();
        notifyListeners(2, ret);
    }

    @Override // com.tencent.qqlivebroadcast.member.login.QQLoginListener
    public void onQQLoginCancel() {
        Log.i("onLoginManager", "onQQLoginCancel:");
        // A cancel always reports result 0.
        notifyListeners(3, 0);
    }

    @Override // com.tencent.qqlivebroadcast.member.login.QQLoginListener
    public void onAuthFinish(int ret, String desc) {
        Log.i("onLoginManager", "onAuthFinish:");
        int i = InnerLoginManager.getInstance().getMajorLoginType();
        notifyListeners(4, ret);
    }

    @Override // com.tencent.qqlivebroadcast.member.login.QQLoginListener
    public void onAutoLoginBegin() {
    }

    public static boolean isLoggedIn() {
        return InnerLoginManager.getInstance().hasInnerSession();
    }

    /**
     * With a session, builds the cookie string vuserid=<id>;vusession=<session>; so id 42 and
     * session abc give vuserid=42;vusession=abc;. Without a session it returns an empty string.
     */
    public static String getSessionCookies() {
        if (InnerLoginManager.getInstance().hasInnerSession()) {
            StringBuffer cookies = new StringBuffer();
            cookies.append("vuserid=" + InnerLoginManager.getInstance().getInnerId());
            cookies.append(";vusession=" + InnerLoginManager.getInstance().getInnerSession());
            cookies.append(";");
            return cookies.toString();
        }
        return "";
    }

    public static String getUserId() {
        return InnerLoginManager.getInstance().getInnerId();
    }
}
