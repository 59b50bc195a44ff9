/*
 * Sends token and recognition requests through DsrServerProxy on the shared CommManager against
 * AdServerStandIn, and checks what the proxy parsed from each answer. The Listener turns each
 * ending callback into a word on a blocking queue. Each test reads those words in order with
 * next(), which waits up to ten seconds.
 */
package com.tencent.tad.serverproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.ads.server.AdServerStandIn;
import com.tencent.tad.core.network.AbstractServerProxy;
import com.tencent.tad.core.network.CommManager;
import com.tencent.tad.core.network.IServerProxyListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The voice-ad (DSR) proxy through the network core, against the stand-in server that AdConfig's
 * voiceAdTokenUrl and voiceAdRecognizeUrl settings point at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DsrServerProxyTest {
    private AdServerStandIn server;

    @Before
    public void pointConfigAtServer() throws Exception {
        server = AdServerStandIn.get(RuntimeEnvironment.getApplication());
    }

    /** Records how each request ended: "finished", "error" or "network". */
    private static class Listener implements IServerProxyListener {
        /**
         * Holds at most four entries, and add throws once it is full; no test here receives more
         * than two endings.
         */
        final BlockingQueue<String> ends = new ArrayBlockingQueue<String>(4);

        public void transactionFinished(AbstractServerProxy proxy, String jobId) {
            ends.add("finished");
        }

        public void transactionError(AbstractServerProxy proxy) {
            ends.add("error");
        }

        /**
         * Status updates are not recorded, so next() only ever sees endings.
         */
        public void updateTransactionStatus(AbstractServerProxy proxy, byte status) {
        }

        public void networkError(AbstractServerProxy proxy, byte status, String jobId) {
            ends.add("network");
        }

        /**
         * Returning true lets every request go out.
         */
        public boolean isAllowNetworkRequest(AbstractServerProxy proxy) {
            return true;
        }

        String next() throws InterruptedException {
            // poll returns null on timeout, so a missing callback fails the following assertEquals
            // instead of blocking the test.
            return ends.poll(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void tokenThenRecognitionGoThroughTheNetworkCore() throws Exception {
        Listener listener = new Listener();
        DsrServerProxy proxy = new DsrServerProxy(CommManager.getInstance(), listener);

        proxy.sendDsrAuthorization(AdServerStandIn.APP_ID, AdServerStandIn.APP_SECRET);
        assertEquals("finished", listener.next());
        assertEquals(AdServerStandIn.TOKEN, proxy.getToken());
        // The expiry comes back as a Long, so it is compared with Long.valueOf rather than an int.
        assertEquals(Long.valueOf(7200), proxy.getExpired());

        proxy.sendDsr(proxy.getToken(), new byte[] {1, 2, 3, 4});
        assertEquals("finished", listener.next());
        // The four audio bytes reached the server as a four-byte body.
        assertEquals(4, server.lastBodyLength);
        assertEquals(0, proxy.getRet());
        assertEquals(1, proxy.getDsrResults().size());
        assertEquals(AdServerStandIn.SENTENCE, proxy.getDsrResults().get(0).text);
    }

    @Test
    public void aTokenAnswerIsReadAsATokenWhenARecognitionWentOutBeforeIt() throws Exception {
        Listener listener = new Listener();
        DsrServerProxy proxy = new DsrServerProxy(CommManager.getInstance(), listener);

        // a recognition goes out before the token's answer comes back
        proxy.sendDsrAuthorization(AdServerStandIn.APP_ID, AdServerStandIn.APP_SECRET);
        proxy.sendDsr("stale", new byte[] {1});
        // Waits for both endings without asserting their kind or order; only the token read
        // afterwards is checked.
        listener.next();
        listener.next();
        assertEquals(AdServerStandIn.TOKEN, proxy.getToken());
    }

    @Test
    public void refusalsAndServerFailuresReachTheListener() throws Exception {
        Listener listener = new Listener();
        DsrServerProxy proxy = new DsrServerProxy(CommManager.getInstance(), listener);

        proxy.sendDsr("stale", new byte[] {1});
        assertEquals("error", listener.next());
        // The refusal's code is kept as a string.
        assertEquals("40001", proxy.getErrCode());
        assertTrue(proxy.getDsrResults().isEmpty());

        // A non-200 answer is a network error, not a transaction.
        int before = server.hits("/dsr");
        proxy.sendDsr(AdServerStandIn.TOKEN, null);
        assertEquals("network", listener.next());
        // The hit count rose by exactly one, so the network error followed a single request that
        // did reach the server.
        assertEquals(before + 1, server.hits("/dsr"));
    }
}
