package com.tencent.qqlivebroadcast.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.member.login.ui.LoginStartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The launch screen goes on to the login screen when nobody is logged in, and to the home screen
 * when an account is kept from an earlier run, handing on the link it was opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private static Intent next(Intent launch) {
        FlickerActivity flicker = Robolectric.buildActivity(FlickerActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(flicker).getNextStartedActivity();
    }

    @Test
    public void nobodyLoggedInGoesToLogin() {
        assertEquals(LoginStartupActivity.class.getName(), next(null).getComponent().getClassName());
    }

    @Test
    public void keptAccountGoesHome() {
        TestAccount.keepWeChatLogin();

        // A link opened from outside (QQLiveOpenActivity) goes on to home as its action.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), FlickerActivity.class);
        launch.putExtra("com.tencent.qqlivebroadcast.main.FlickerActivity.launch.data", "txlive://views/HomeView");
        Intent home = next(launch);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("txlive://views/HomeView", home.getStringExtra("actionUrl"));
    }
}
