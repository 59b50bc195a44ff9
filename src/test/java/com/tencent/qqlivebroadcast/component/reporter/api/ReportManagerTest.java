/*
 * Each test runs against a fresh HttpServer on a free localhost port whose /report handler stores
 * every request body in a blocking queue and answers {"ret":0}. setUp points OdkConfig's report
 * URL at it and clears the statistics SDK's singletons, and tearDown stops the server. Tests
 * trigger a report bean or an action; awaitEvent drains the queue while idling the main looper
 * until a body names the expected event, and returns that event's kv object. The device-id test
 * instead seeds UnifiedStorage with a built id and waits for ReportManager to give it back.
 */
package com.tencent.qqlivebroadcast.component.reporter.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.omgid.OmgIdManager;
import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.dencrypt.CRC16;
import com.tencent.omgid.store.UnifiedStorage;
import com.tencent.odk.OdkConfig;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ReportEvent;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ClickShareReportObj;
import com.tencent.qqlivebroadcast.component.reporter.serverbean.TopicItemClickReportObj;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Report events of the app's beans and actions reach the statistics server, here one on this
 * machine that the statistics SDK's own setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private HttpServer server;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back below for the report URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    body.write(chunk, 0, n);
                }
                // The handler runs on the server's thread; the blocking queue hands bodies to the
                // test thread in arrival order.
                received.add(body.toString("UTF-8"));
                byte[] reply = "{\"ret\":0}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        server.start();
        OdkConfig.setReportUrl("http://localhost:" + server.getAddress().getPort() + "/report");
        // The statistics SDK's singletons of an earlier test's application start again.
        for (String type : new String[]{"service.dispatch.StatManager", "store.ReportScheduler",
                "service.dispatch.NetworkMonitor"}) {
            ReflectionHelpers.setStaticField(Class.forName("com.tencent.odk.client." + type), "instance", null);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The properties of the first event of that name that reaches the server. */
    private JSONObject awaitEvent(String eventId) throws Exception {
        // Waits up to 20 seconds of real time; each round idles the main looper and waits at most
        // 200 ms for a body.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            String body = received.poll(200, TimeUnit.MILLISECONDS);
            // Matching on the quoted id avoids hits on longer names that contain it; bodies naming
            // other events are taken off the queue and dropped.
            if (body != null && body.contains("\"" + eventId + "\"")) {
                // A body sent as a JSON array is cut to the text between its outer brackets before
                // it is parsed as an object.
                return new JSONObject(body.startsWith("[") ? body.substring(1, body.lastIndexOf(']')) : body)
                        .getJSONObject("kv");
            }
        }
        // Null after the deadline; the callers assert it is not null.
        return null;
    }

    @Test
    public void reportsCarryTheDeviceIdTheOmgidSdkKeeps() throws Exception {
        // A new process: the SDK's singletons start again over an id it stored and checked today.
        ReflectionHelpers.setStaticField(UnifiedStorage.class, "mInstance", null);
        ReflectionHelpers.setStaticField(OmgIdManager.class, "instance", null);
        // 32 hex digits, grouped 8-4-4-4-12 for the CRC16 input below.
        String digits = "0123abcdef0123456789abcdef012345";
        String key = CRC16.getCRC16Key(digits.substring(0, 8) + "-" + digits.substring(8, 12) + "-"
                + digits.substring(12, 16) + "-" + digits.substring(16, 20) + "-" + digits.substring(20));
        // The first four characters of the key go after each of the first four groups, giving
        // 8+1+4+1+4+1+4+1+12 = 36 characters.
        String omgId = digits.substring(0, 8) + key.charAt(0) + digits.substring(8, 12) + key.charAt(1)
                + digits.substring(12, 16) + key.charAt(2) + digits.substring(16, 20) + key.charAt(3) + digits.substring(20);
        UnifiedStorage storage = UnifiedStorage.getInstance(RuntimeEnvironment.getApplication());
        storage.writeMidEntity(new OmgIdEntity.OmgIdItem(omgId, 1, 100, OmgIdEntity.TAG_TYPE_OMGID));
        storage.writeLastRequestTime(System.currentTimeMillis());

        ReportManager.init();

        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 seconds until getSessionId returns the stored id, idling the main
        // looper between reads.
        while (!omgId.equals(ReportManager.getSessionId()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(omgId, ReportManager.getSessionId());
    }

    @Test
    public void reportBeanIsSentUnderItsClassNameWithItsFields() throws Exception {
        new ClickShareReportObj(3).report();

        JSONObject kv = awaitEvent("clientClickShare");
        assertNotNull(kv);
        // The bean's argument 3 arrives as the string "3" under source in kv.
        assertEquals("3", kv.getString("source"));
    }

    @Test
    public void serverReportBeanIsSentUnderTheServerPrefix() throws Exception {
        new TopicItemClickReportObj().report();

        assertNotNull(awaitEvent("serverTopicItemClick"));
    }

    @Test
    public void actionsReportTheirEventOnceTheyRun() throws Exception {
        Action action = new Action();
        action.url = "txlive://views/TopicListView";
        action.reportEvent = new ReportEvent();
        action.reportEvent.eventID = "topic_list_click";
        action.reportEvent.param = new HashMap<String, String>();
        action.reportEvent.param.put("position", "2");
        ActionManager.doAction(action, RuntimeEnvironment.getApplication());
        // Runs main-looper tasks the action queued before waiting for its report.
        ShadowLooper.idleMainLooper();

        JSONObject kv = awaitEvent("topic_list_click");
        assertNotNull(kv);
        // The event's param map arrives in kv, its value "2" under position.
        assertEquals("2", kv.getString("position"));
    }
}
