/*
 * Saves logins through the LoginSpConfig singleton and reads them back through a separately built
 * LoginSpConfig, which sees only what reached preferences. One test keeps a full account with its
 * inner id and session, and one checks that a second kind of account gets its four values back in
 * their own fields. A third checks that clearing an account leaves nothing for the next start to
 * read. LoginManager's view of the login is also checked straight after saving or clearing,
 * without a restart. AppConfig2 gets the application context before each test.
 */
package com.tencent.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.common.account.config.AppConfig2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;

/**
 * The login state is written to preferences and read back by a fresh LoginSpConfig, as on the
 * next start of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginStateTest {

    @Before
    public void setUp() {
        AppConfig2.setAppContext(RuntimeEnvironment.getApplication());
    }

    /** What the next start of the app reads from preferences. */
    private static LoginSpConfig restart() throws Exception {
        // The constructor is not public, so it is reached by reflection; a new instance reads
        // preferences instead of reusing what getInstance holds in memory.
        Constructor<LoginSpConfig> c = LoginSpConfig.class.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    @Test
    public void wxLoginIsKeptAndRestored() throws Exception {
        WXUserAccount account = new WXUserAccount();
        account.setOpenId("openid-1");
        account.setAccessToken("access-1");
        account.setRefreshToken("refresh-1");
        account.setInnerVuid("1234");
        account.setInnerVsession("session-1");
        account.setNickName("nick");
        account.setHeadImgUrl("http://localhost/head.png");
        LoginSpConfig.getInstance().saveWXUserAccount(account);

        // LoginManager sees the saved login at once, in the same run.
        assertTrue(LoginManager.getInstance().isWxLogined());
        assertEquals("1234", LoginManager.getInstance().getInnerUserId());

        LoginSpConfig restored = restart();
        // The login type code this save is expected to leave; after clearing, the third test
        // expects 0.
        assertEquals(1, restored.getMajorLoginType());
        assertEquals("1234", restored.getInnerId());
        assertEquals("session-1", restored.getInnerSession());
        WXUserAccount back = restored.getWXUserAccount();
        assertEquals("openid-1", back.getOpenId());
        assertEquals("refresh-1", back.getRefreshToken());
        assertEquals("http://localhost/head.png", back.getHeadImgUrl());
        assertTrue(back.isComplete());
    }

    @Test
    public void qqTicketsKeepTheirPlacesAcrossRestart() throws Exception {
        InnerAccount account = new InnerAccount();
        account.setSessionKey("10001");
        account.setSessionToken("skey-1");
        // The four values all differ, so a swap between fields on reading back would fail one of
        // the checks below.
        account.setUid("lskey-1");
        account.setNickName("qq-nick");
        LoginSpConfig.getInstance().saveQQUserAccount(account);

        InnerAccount back = restart().getQQUserAccount();
        assertEquals("10001", back.getSessionKey());
        assertEquals("skey-1", back.getSessionToken());
        assertEquals("lskey-1", back.getUid());
        assertEquals("qq-nick", back.getNickName());
        assertTrue(back.hasCredentials());
    }

    @Test
    public void wxLogoutClearsWhatTheNextStartReads() throws Exception {
        WXUserAccount account = new WXUserAccount();
        account.setOpenId("openid-2");
        account.setAccessToken("access-2");
        account.setInnerVuid("5678");
        account.setInnerVsession("session-2");
        LoginSpConfig.getInstance().saveWXUserAccount(account);
        // Clearing right after saving must undo everything the save wrote that the next start
        // reads.
        LoginSpConfig.getInstance().clearWXAccount2();

        assertFalse(LoginManager.getInstance().isWxLogined());
        LoginSpConfig restored = restart();
        assertEquals(0, restored.getMajorLoginType());
        assertEquals(-2, restored.getUserLiveAuthStatus());
        assertNull(restored.getInnerId());
        // An account object still comes back after clearing, but it is not complete.
        assertFalse(restored.getWXUserAccount().isComplete());
    }
}
