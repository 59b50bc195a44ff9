/*
 * Runs AdService requests against AdServerStandIn under Robolectric. It checks the parsed
 * AdResponse, the error codes of answers without an ad, the cancel timer of a request still
 * running, and a config update. Each request is driven by idling the main looper in a bounded poll
 * until its listener hears back.
 */
package com.tencent.ads.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * A video's ads loaded through AdService from the stand-in ad server and parsed, and the ways
 * the server's answer ends a request without an ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoAdLoadTest {
    private AdServerStandIn server;

    /**
     * Gets the AdServerStandIn before each test. The tests then read its hit counters and URLs.
     */
    @Before
    public void pointConfigAtServer() throws Exception {
        server = AdServerStandIn.get(RuntimeEnvironment.getApplication());
    }

    /** Records what the request ended with. */
    private static class Listener implements AdRequestListener {
        /**
         * Set by whichever callback fires. The poll in load stops once either field is non-null.
         */
        AdResponse response;
        ErrorCode error;

        public void onResponse(AdResponse response) {
            this.response = response;
        }

        public void onFailed(ErrorCode errorCode) {
            this.error = errorCode;
        }
    }

    private static Listener load(String vid, int adType) throws InterruptedException {
        Listener listener = new Listener();
        AdLoad load = new AdLoad(new AdRequest(vid, "c1", adType));
        load.setRequestListener(listener);
        AdService.getInstance().doRequest(load);
        // Polls up to 250 rounds of 20 ms, about 5 seconds. Idling the main looper on each round
        // lets callbacks posted there be delivered during the wait.
        for (int i = 0; i < 250 && listener.response == null && listener.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return listener;
    }

    @Test
    public void loadingAdOfAVideoIsLoadedAndParsed() throws Exception {
        Listener listener = load(AdServerStandIn.VID_WITH_AD, 1);

        assertNotNull("failed: " + listener.error, listener.response);
        AdResponse response = listener.response;
        assertEquals("11", response.getAid());
        assertEquals(600, response.getVideoDuration());
        AdItem item = response.getAdItemArray()[0];
        assertEquals(5001L, item.getOid());
        assertEquals("adv1", item.getVid());
        assertEquals(15000, item.getDuration());
        assertEquals(1, item.getLcount());
        // The video's URL came from the second lookup.
        assertEquals(Arrays.asList(server.url("/video/adv1.mp4")), item.getAdVideoItem().getUrlList());
        assertEquals(2048L, item.getAdVideoItem().getFileSize());
        // The mid-roll point, in milliseconds.
        assertEquals(1, response.getTickerInfoList().size());
        assertEquals(120500, response.getTickerInfoList().get(0).getTime());
    }

    @Test
    public void aRequestThatEndsLeavesTheTimeoutOfOneStillInFlight() throws Exception {
        final CountDownLatch held = new CountDownLatch(1);
        // Overrides doRequest to block on the latch, so this load is still running when the first
        // one finishes.
        AdLoad inFlight = new AdLoad(new AdRequest(AdServerStandIn.VID_WITH_AD, "c1", 1)) {
            @Override
            public AdResponse doRequest() {
                try {
                    held.await();
                } catch (InterruptedException e) {
                }
                return null;
            }
        };
        Listener listener = new Listener();
        AdLoad first = new AdLoad(new AdRequest(AdServerStandIn.VID_WITH_AD, "c1", 1));
        first.setRequestListener(listener);
        try {
            AdService.getInstance().doRequest(first);
            AdService.getInstance().doRequest(inFlight);
            for (int i = 0; i < 250 && listener.response == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(listener.response);
            // A message with what 0 and this load as its object, still queued on cancelHandler,
            // shows its timeout was not removed when the other request ended.
            assertTrue(AdService.getInstance().cancelHandler.hasMessages(0, inFlight));
        } finally {
            // Releases the blocked doRequest even when an assertion fails, so its thread does not
            // stay parked after the test.
            held.countDown();
        }
    }

    @Test
    public void answersWithoutAnAdEndInTheirErrorCodes() throws Exception {
        // An answer with no ad position ends in error 201.
        assertEquals(201, load(AdServerStandIn.VID_NO_POSITION, 1).error.getCode());

        // The empty order of a pause ad is reported to the server as an empty exposure.
        PingService.getInstance().start();
        // Records the hit count before the pause-ad request, because earlier requests may already
        // have reached /exp.
        int before = server.hits("/exp");
        assertEquals(101, load(AdServerStandIn.VID_EMPTY_ORDER, 2).error.getCode());
        // The exposure hit may arrive after the error callback, so the test waits up to about 5
        // seconds for the counter to move.
        for (int i = 0; i < 250 && server.hits("/exp") == before; i++) {
            Thread.sleep(20);
        }
        assertEquals(before + 1, server.hits("/exp"));
    }

    @Test
    public void configUpdateFromTheServerKeepsTheSdkPointedThere() throws Exception {
        int configs = server.hits("/dynamic/");
        AdConfig.getInstance().update(true);
        // A last update time still at 0 means the update has not finished, so the poll waits on
        // that value.
        for (int i = 0; i < 250 && AdConfig.getInstance().getLastUpdateTime() == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(configs + 1, server.hits("/dynamic/"));
        // The keys from the config answer are stored as the app id and the secret joined by a
        // comma.
        assertEquals(AdServerStandIn.APP_ID + "," + AdServerStandIn.APP_SECRET, AdConfig.getInstance().getDsrKeys());
        assertNotNull(load(AdServerStandIn.VID_WITH_AD, 1).response);
    }
}
