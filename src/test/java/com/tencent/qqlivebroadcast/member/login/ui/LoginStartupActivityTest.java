package com.tencent.qqlivebroadcast.member.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;
import com.tencent.qqlivebroadcast.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The login screen's WeChat button: WeChat answers with a code at WXEntryActivity, the app logs in
 * with that code on its server (the stand-in) and goes home signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStartupActivityTest {

    /** A finger down and up on the middle of the view, once it shows, through the window as a user's tap comes. */
    private static void tap(View view) {
        Finger.waitUntilHittable(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void weChatSignInGoesHome() throws Exception {
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        final LoginStartupActivity screen = Robolectric.buildActivity(LoginStartupActivity.class).setup().get();
        tap(screen.findViewById(R.id.ll_wxlogin));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();

        final Intent[] home = new Intent[1];
        LocalJceServer.await(() -> home[0] != null || (home[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertTrue(LoginManager.getInstance().isWxLogined());
        assertTrue(LoginManager.getInstance().getInnerCookie().contains("vusession="));
    }
}
