package com.tencent.tads.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ads.AdManager;
import com.tencent.ads.AdServerStandIn;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.fodder.TadImageManager;
import com.tencent.tads.lview.SplashLview;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.utils.TadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The splash job against the stand-in ad server: the SDK's preload caches the server's splash
 * order and fetches its image, the splash then chosen from that cache is the server's order, and
 * showing it sends the exposure ping; an order whose image is missing is not shown.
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

    @Test
    public void preloadedSplashIsChosenFromTheCacheAndItsExposureIsPinged() throws Exception {
        final AdServerStandIn server = AdServerStandIn.get(RuntimeEnvironment.getApplication());
        String image = preload(server, true);

        SplashAdLoader loader = new SplashAdLoader();
        loader.channel = TadUtil.getTodayDate();
        TadManager.getCacheSplashAd(loader);
        assertTrue(loader.isValidSpalsh());
        assertNotNull(loader.getOrder());
        assertEquals(AdServerStandIn.SPLASH_OID, loader.getOrder().oid);
        assertEquals(image, loader.getOrder().resourceUrl0);

        loader.onPageShown();
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return server.hits("/exp") > 0;
            }
        });
        assertTrue(server.hits("/exp") > 0);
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
}
