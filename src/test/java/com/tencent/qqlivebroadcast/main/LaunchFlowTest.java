package com.tencent.qqlivebroadcast.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.qqlivebroadcast.member.login.ui.LoginStartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The launch screen goes on to the login screen when nobody is logged in, and to the home screen
 * when an account is kept from an earlier run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private static String nextScreen() {
        FlickerActivity flicker = Robolectric.buildActivity(FlickerActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(flicker).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void nobodyLoggedInGoesToLogin() {
        assertEquals(LoginStartupActivity.class.getName(), nextScreen());
    }

    @Test
    public void keptAccountGoesHome() {
        WXUserAccount account = new WXUserAccount();
        account.setOpenId("openid-1");
        account.setAccessToken("access-1");
        account.setRefreshToken("refresh-1");
        account.setInnerVuid("1234");
        account.setInnerVsession("session-1");
        LoginSpConfig.getInstance().saveWXUserAccount(account);

        assertEquals(HomeActivity.class.getName(), nextScreen());
    }
}
