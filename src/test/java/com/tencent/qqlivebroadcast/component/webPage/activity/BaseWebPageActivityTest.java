/*
 * Builds BaseWebPageActivity through Robolectric with the URL extra and the title-from-website
 * extra. It then inspects what the WebView shadow last loaded and which views show. Network state
 * is set through the ConnectivityManager shadow before the activity is built, because the offline
 * view is already visible right after setup. The same shadow is switched to a connected network
 * before the retry tap, so the retry finds the network up.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The plain web page screen loads its page, takes the page's title when asked to, and offers a
 * retry while offline.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebPageActivityTest {
    private static final String PAGE = "http://localhost/speed.html";

    /**
     * titleFromPage fills the extra that lets the page's own title replace the screen title.
     */
    private static BaseWebPageActivity open(boolean titleFromPage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebPageActivity.class)
                .putExtra("extra_key_web_url", PAGE)
                .putExtra("extra_key_web_page_title_from_website", titleFromPage);
        return Robolectric.buildActivity(BaseWebPageActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsWithItsTitleAndBackCloses() {
        BaseWebPageActivity activity = open(true);
        assertEquals(PAGE, shadowOf(activity.mBaseWebView).getLastLoadedUrl());
        // While online, the retry button is not shown, because its error view stays hidden.
        assertFalse(activity.findViewById(R.id.btnRetryConnect).isShown());

        // The title arrives through the WebChromeClient callback, just as a loaded page would
        // deliver it.
        shadowOf(activity.mBaseWebView).getWebChromeClient().onReceivedTitle(activity.mBaseWebView, "Speed test");
        assertEquals("Speed test", activity.mTitleTextView.getText().toString());
        Finger.tap(activity.mRlBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsRetryWhichLoadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, so nothing is loaded at start.
        shadowOf(cm).setActiveNetworkInfo(null);
        BaseWebPageActivity activity = open(false);
        assertEquals(View.VISIBLE, activity.mNetworkErrView.getVisibility());
        assertNull(shadowOf(activity.mBaseWebView).getLastLoadedUrl());

        // A connected Wi-Fi network info lets the retry tap hide the error view and load the page.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Finger.tap(activity.findViewById(R.id.btnRetryConnect));
        assertEquals(View.GONE, activity.mNetworkErrView.getVisibility());
        assertEquals(PAGE, shadowOf(activity.mBaseWebView).getLastLoadedUrl());
    }

    @Test
    public void noPageClosesTheScreen() {
        // Built with no intent extras, the activity has no URL and finishes during setup.
        BaseWebPageActivity activity = Robolectric.buildActivity(BaseWebPageActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
