/*
 * Keeps a WeChat login, adds a LoginStateListener to the LoginManager singleton, logs out and
 * checks that the manager reports no login and that the listener heard exactly one logout.
 */
package com.tencent.qqlivebroadcast.member.login.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.qqlivebroadcast.base.TestAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Logging out of a kept WeChat account clears it and tells the app's login listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * Each logout callback adds "logout <ret>", so the last assertion checks both that one call
     * came and that its code was 0.
     */
    private final List<String> heard = new ArrayList<String>();

    @Test
    public void logoutClearsTheAccountAndTellsListeners() {
        TestAccount.keepWeChatLogin();
        LoginStateListener listener = new LoginStateListener() {
            @Override
            public void onLoginAuthFinish(int ret, String info) {
            }

            @Override
            public void onLoginCancel(int loginType) {
            }

            @Override
            public void onLoginFinish(int ret, String info) {
            }

            @Override
            public void onLogoutFinish(int ret, String info) {
                heard.add("logout " + ret);
            }
        };
        LoginManager.getInstance().addLoginStateListener(listener);
        // Checks the precondition, so a failure after logout can't come from a login never kept.
        assertTrue(LoginManager.getInstance().isLogined2());

        LoginManager.getInstance().logout();
        // Runs pending main-looper work, so callbacks delivered through it have arrived before the
        // checks.
        ShadowLooper.idleMainLooper();

        assertFalse(LoginManager.getInstance().isLogined2());
        assertEquals("[logout 0]", heard.toString());
    }
}
