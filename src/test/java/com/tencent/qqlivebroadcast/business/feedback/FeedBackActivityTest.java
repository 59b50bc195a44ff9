/*
 * Checks the feedback page in two states. Logged in with a QQ account, it loads the feedback form
 * with that number and hides the network error panel. With every network marked disconnected, it
 * shows the error panel instead.
 */
package com.tencent.qqlivebroadcast.business.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.qqlivebroadcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feedback page opens the feedback form with the QQ number of the user logged in, and shows
 * the error panel instead while offline.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void formCarriesTheQqNumber() {
        // The session key stored here ("10001") is what shows up as the qq parameter of the loaded
        // URL.
        InnerAccount qq = new InnerAccount();
        qq.setSessionKey("10001");
        LoginSpConfig.getInstance().saveQQUserAccount(qq);
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webViewFeedBack);
        // Robolectric's shadow records the last URL the WebView loaded.
        assertEquals("http://m.video.example/x/app/help/feedback.html?fid=1193&qq=10001", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.layoutNetWorkErr).getVisibility());
        // The retry button is not shown while the error panel is gone.
        assertFalse(page.findViewById(R.id.btnRetryConnect).isShown());
    }

    @Test
    public void offlineShowsTheErrorPanel() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network Robolectric reports is set to disconnected before the page is created, so
        // its connectivity check on startup sees no connection.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The error panel is visible right after setup.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutNetWorkErr).getVisibility());
    }
}
