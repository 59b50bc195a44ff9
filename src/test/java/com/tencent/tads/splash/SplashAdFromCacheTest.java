package com.tencent.tads.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ads.AdManager;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.fodder.TadImageManager;
import com.tencent.tads.lview.SplashLview;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utils.TadResourceUtils;
import com.tencent.tads.utils.TadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * The splash job against the stand-in ad server: the SDK's preload caches the server's splash
 * order and fetches its image; the launch screen's request then chooses that order from the cache,
 * shows its image in SplashAdView, sends the exposure ping, and a skip ends it once at the
 * listener; a tap on its title opens the landing page and sends the click ping; an order whose image
 * is missing is not shown; a ping made while pinging is stopped is kept and sent after the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplashAdFromCacheTest {

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Runs the preload, through the SDK's start (once per process) or directly, and waits for the
     * splash order's image. Returns the image URL.
     */
    private static String preload(AdServerStandIn server, boolean throughStart) throws Exception {
        final String image = server.url("/img/" + AdServerStandIn.SPLASH_OID + ".png");
        AdManager.init(RuntimeEnvironment.getApplication());
        int before = server.hits("/lview");
        if (throughStart) {
            TadManager.start(false);
        } else {
            new SplashLview(TadUtil.getUUID(), SplashLview.PLAY_ROUND_SDK_PRE_LOAD).sendRequest();
        }
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return TadImageManager.get().validateFile(image);
            }
        });
        assertEquals(before + 1, server.hits("/lview"));
        assertTrue(TadImageManager.get().validateFile(image));
        return image;
    }

    /** Asks for the splash as the launch screen does: the listener adds the view, and is told when the ad ends. */
    private static SplashAdView show(final int[] ends) {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        final SplashAdView[] shown = new SplashAdView[1];
        SplashManager.requestSplashAd(new SplashManager.OnSplashAdShowListener() {
            public void onStart(SplashAdView ad) {
                shown[0] = ad;
                activity.setContentView(ad);
            }
            public void onNonAd() {
            }
            public void onEnd() {
                ends[0]++;
            }
            public void onJump() {
            }
            public void onLoadAnim(boolean allLoad, int time) {
            }
            public boolean hasAnimBeforSplashAdShow() {
                return false;
            }
        }, activity);
        return shown[0];
    }

    @Test
    public void preloadedSplashIsShownInSplashAdViewPingedAndItsSkipEndsIt() throws Exception {
        final AdServerStandIn server = AdServerStandIn.get(RuntimeEnvironment.getApplication());
        String image = preload(server, true);
        final int[] ends = new int[1];
        final SplashAdView[] shown = {show(ends)};
        assertNotNull(shown[0]);
        assertEquals(AdServerStandIn.SPLASH_OID, shown[0].mAd.getOrder().oid);
        assertEquals(image, shown[0].mAd.getOrder().resourceUrl0);
        final ImageView cover = (ImageView) TadResourceUtils.findViewByName(shown[0], "cover_img");
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return cover.getDrawable() != null && server.hits("/exp") > 0;
            }
        });
        assertNotNull(cover.getDrawable());
        assertTrue(server.hits("/exp") > 0);

        TextView skip = (TextView) TadResourceUtils.findViewByName(shown[0], "skip_tips");
        assertEquals(View.VISIBLE, skip.getVisibility());
        Finger.tap(skip);
        assertEquals(1, ends[0]);
        // The display time running out after a skip ends nothing a second time.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals(1, ends[0]);
    }

    @Test
    public void tapOnTheSplashTitleOpensTheLandingPageTheServerServesAndPingsTheClick() throws Exception {
        final AdServerStandIn server = AdServerStandIn.get(RuntimeEnvironment.getApplication());
        preload(server, false);
        SplashAdView shown = show(new int[1]);
        final View jump = TadResourceUtils.findViewByName(shown, "jump_to_ad");
        // The clickable area shows once the image is shown.
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return jump.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, jump.getVisibility());
        assertEquals(AdServerStandIn.SPLASH_TITLE,
                ((TextView) TadResourceUtils.findViewByName(shown, "jump_title")).getText().toString());
        // the title lies on the screen, where a finger can tap it
        shadowOf(Looper.getMainLooper()).idle();
        Rect onScreen = new Rect();
        assertTrue(jump.getGlobalVisibleRect(onScreen) && onScreen.bottom <= shown.getHeight());
        Finger.tap(jump);
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdLandingPageActivity.class.getName(), landing.getComponent().getClassName());
        String url = landing.getStringExtra("AD_LANDING_PAGE_URL");
        assertEquals(server.url("/landing"), url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        // the click ping goes where the SDK's own settings name, the stand-in
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return server.hits("/click") > 0;
            }
        });
        assertEquals(1, server.hits("/click"));
    }

    @Test
    public void splashWhoseImageIsMissingIsNotShown() throws Exception {
        AdServerStandIn server = AdServerStandIn.get(RuntimeEnvironment.getApplication());
        File file = new File(TadImageManager.get().getFileName(preload(server, false)));
        File aside = new File(file.getPath() + ".aside");
        assertTrue(file.renameTo(aside));
        try {
            SplashAdLoader loader = new SplashAdLoader();
            loader.channel = TadUtil.getTodayDate();
            TadManager.getCacheSplashAd(loader);
            assertNull(loader.getOrder());
            assertFalse(loader.isValidSpalsh());
        } finally {
            aside.renameTo(file);
        }
    }

    @Test
    public void aClickPingedWhileStoppedTwiceIsSentOnceTheAppIsBack() throws Exception {
        final AdServerStandIn server = AdServerStandIn.get(RuntimeEnvironment.getApplication());
        preload(server, false);
        SplashAdLoader loader = new SplashAdLoader();
        loader.channel = TadUtil.getTodayDate();
        TadManager.getCacheSplashAd(loader);
        assertNotNull(loader.getOrder());
        final int before = server.hits("/click");
        // The network goes, a click is pinged, then the app goes to the background.
        TadPing.start();
        TadPing.stop();
        shadowOf(Looper.getMainLooper()).idle();
        TadPing.pingClick(loader.getOrder());
        TadPing.stop();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return RuntimeEnvironment.getApplication().getSharedPreferences("com.tencent.tad.ping", 0)
                        .getAll().toString().contains("/click");
            }
        });
        // Back in front: the kept ping goes out.
        TadPing.start();
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return server.hits("/click") > before;
            }
        });
        assertEquals(before + 1, server.hits("/click"));
    }
}
