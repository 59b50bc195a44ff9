/*
 * Exercises the stats-reporting SDK end to end against a local HTTP server. setUp starts a JDK
 * HttpServer on a free port whose /report handler queues each request body and answers {"ret":0},
 * and points OdkConfig's report URL at it. It nulls the static instance fields of StatManager,
 * ReportScheduler and NetworkMonitor, grants network permissions and fakes a connected Wi-Fi
 * network. The tests send events and poll the queue for a body containing a marker. Instant
 * sending yields one JSON object, while the launch strategy yields a JSON array once sendPending
 * runs. Sampling rules saved through EventConfigStore decide canReportEvent. tearDown stops the
 * server and puts the instant strategy back for the next test.
 */
package com.tencent.odk.client.service.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.odk.OdkConfig;
import com.tencent.odk.client.repository.EventConfigStore;
import com.tencent.odk.client.repository.vo.ReportStrategy;
import com.tencent.odk.client.service.event.EventPayload;
import com.tencent.odk.client.store.ReportScheduler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatReportTest {
    private HttpServer server;
    /**
     * A blocking, thread-aware queue, because the handler runs on the server's threads while the
     * test thread polls.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the URL. A backlog of
        // 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    InputStream in = exchange.getRequestBody();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] chunk = new byte[1024];
                    int n;
                    // Reads until end of stream so the whole request body is captured, however
                    // many chunks it arrives in.
                    while ((n = in.read(chunk)) != -1) {
                        body.write(chunk, 0, n);
                    }
                    received.add(body.toString("UTF-8"));
                    byte[] reply = "{\"ret\":0}".getBytes("UTF-8");
                    // The declared length equals the reply's byte count, so the client gets a
                    // fixed-length body.
                    exchange.sendResponseHeaders(200, reply.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(reply);
                    out.close();
                } catch (Exception e) {
                    // On any failure the exchange is closed without a reply and nothing is queued,
                    // so a waiting test simply times out.
                    exchange.close();
                }
            }
        });
        server.start();
        OdkConfig.setReportUrl("http://localhost:" + server.getAddress().getPort() + "/report");
        app = RuntimeEnvironment.getApplication();
        // Each test is a fresh process: the SDK's singletons start again.
        for (Class<?> type : new Class<?>[] {StatManager.class, ReportScheduler.class, NetworkMonitor.class}) {
            // Each type must declare a static field named exactly instance, or getDeclaredField
            // throws and setUp fails.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null receiver is allowed because the field is static. The next getInstance call
            // then builds a new object.
            instance.set(null, null);
        }
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A CONNECTED, available Wi-Fi entry with subtype 0, which becomes the active network the
        // SDK reads.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the type name this NetworkInfo reports as WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    @After
    public void tearDown() {
        server.stop(0);
        OdkConfig.setReportStrategy(ReportStrategy.INSTANT);
    }

    private String awaitBodyContaining(String text) throws InterruptedException {
        // Waits up to 20 seconds in polls of at most half a second. Bodies without the text are
        // dropped, so earlier unrelated reports are skipped. It returns null on timeout.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            String body = received.poll(500, TimeUnit.MILLISECONDS);
            if (body != null && body.contains(text)) {
                return body;
            }
        }
        return null;
    }

    @Test
    public void eventsReachTheConfiguredServerAtOnceOrInABatch() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("room", "42");
        // The "room" property is expected to come back under the event's "kv" object.
        StatManager.getInstance(app).trackCustomEndEvent(app, "live_start", null, properties);

        String body = awaitBodyContaining("live_start");
        assertNotNull(body);
        // Under the instant strategy each event goes out as a single JSON object rather than an
        // array.
        JSONObject event = new JSONObject(body);
        assertEquals("42", event.getJSONObject("kv").getString("room"));

        // With the launch strategy events wait in the store until the next batch goes out.
        OdkConfig.setReportStrategy(ReportStrategy.APP_LAUNCH);
        StatManager manager = StatManager.getInstance(app);
        ReportScheduler store = ReportScheduler.getInstance(app);
        manager.sendEvent("{\"ei\":\"stored_one\"}", false);
        String batch = null;
        long end = System.currentTimeMillis() + 20000;
        // Under the launch strategy the event stays stored, so each round flushes the store and
        // then waits up to half a second, for at most 20 seconds in total.
        while (batch == null && System.currentTimeMillis() < end) {
            store.sendPending();
            String next = received.poll(500, TimeUnit.MILLISECONDS);
            if (next != null && next.contains("stored_one")) {
                batch = next;
            }
        }
        assertNotNull(batch);
        // A flushed batch is sent as a JSON array.
        assertTrue(batch.startsWith("["));
        end = System.currentTimeMillis() + 10000;
        // Keeps flushing for up to 10 seconds until the store reports nothing pending.
        while (store.getPendingCount() > 0 && System.currentTimeMillis() < end) {
            store.sendPending();
            Thread.sleep(200);
        }
        assertEquals(0, store.getPendingCount());
    }

    @Test
    public void aTrackedEventIsSentAsAnEvent() throws Exception {
        StatManager.getInstance(app).trackEvent(app, "share_tapped");

        String body = awaitBodyContaining("share_tapped");
        assertNotNull(body);
        assertEquals("share_tapped", new JSONObject(body).getString("ei"));
    }

    @Test
    public void samplingRulesFromTheServerDropEvents() throws Exception {
        StatManager manager = StatManager.getInstance(app);
        // Saves a rule set with md5 "v1": "never" has p 0, and "by_room" has field "room" and s
        // "7". As checked below, room 17 passes, room 18 is dropped, and an event with no rule
        // passes.
        EventConfigStore.saveMd5(app, new JSONObject("{\"md5\":\"v1\",\"sr\":[{\"ei\":\"never\",\"p\":0},"
                + "{\"ei\":\"by_room\",\"f\":\"room\",\"s\":\"7\"}]}"), 0);
        Properties room17 = new Properties();
        room17.setProperty("room", "17");
        Properties room18 = new Properties();
        room18.setProperty("room", "18");

        assertFalse(manager.canReportEvent("never", new EventPayload(app, "never", null, null)));
        assertTrue(manager.canReportEvent("by_room", new EventPayload(app, "by_room", null, room17)));
        assertFalse(manager.canReportEvent("by_room", new EventPayload(app, "by_room", null, room18)));
        assertTrue(manager.canReportEvent("other", new EventPayload(app, "other", null, null)));
    }
}
