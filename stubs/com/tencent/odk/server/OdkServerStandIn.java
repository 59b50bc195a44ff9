package com.tencent.odk.server;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.reporter.odk.OdkReporter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the odk statistics SDK's report server, which can't be had: a plain HTTP server on
 * 127.0.0.1 at a free port, started once per process by get(), which points the app's report
 * setting ("odkReportUrl") at it and has the app's OdkReporter read it again. It keeps the events
 * posted to /report?type=1 (one event, or an array of stored ones), and takes the SDK's error
 * reports (type=2) and its record counts; each is answered with ret 0 and the server's time in
 * seconds, which the SDK corrects its event times by. It is the MTA statistics SDK's report
 * server too: it keeps the reports posted to /mstat/report, which the start names to WDKService.
 */
public class OdkServerStandIn {
    private static OdkServerStandIn sInstance;

    private final HttpServer server;
    private final List<JSONObject> events = new ArrayList<JSONObject>();
    private final List<JSONObject> statReports = new ArrayList<JSONObject>();

    /** The running stand-in, with the app's report setting pointed at it. */
    public static synchronized OdkServerStandIn get(Context context) throws IOException {
        if (sInstance == null) {
            sInstance = new OdkServerStandIn();
        }
        PreferenceUtil.putString("odkReportUrl", sInstance.url("/report"));
        // The reporter reads its setting as it is set up; the application set it up already.
        new OdkReporter(context);
        return sInstance;
    }

    private OdkServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String body = new String(AdServerStandIn.readAll(ex.getRequestBody()), "UTF-8");
                String query = ex.getRequestURI().getRawQuery();
                int code = 200;
                if (query != null && query.contains("type=1")) {
                    try {
                        JSONArray list = body.startsWith("[") ? new JSONArray(body) : new JSONArray().put(new JSONObject(body));
                        synchronized (events) {
                            for (int i = 0; i < list.length(); i++) {
                                events.add(list.getJSONObject(i));
                            }
                        }
                    } catch (Exception e) {
                        code = 400;
                    }
                }
                byte[] out = ("{\"ret\":0,\"st\":" + System.currentTimeMillis() / 1000 + "}").getBytes("UTF-8");
                AdServerStandIn.send(ex, code, out);
            }
        });
        server.createContext("/mstat/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                int code = 200;
                try {
                    JSONObject report = new JSONObject(new String(AdServerStandIn.readAll(ex.getRequestBody()), "UTF-8"));
                    synchronized (statReports) {
                        statReports.add(report);
                    }
                } catch (Exception e) {
                    code = 400;
                }
                AdServerStandIn.send(ex, code, "{\"ret\":0}".getBytes("UTF-8"));
            }
        });
        server.start();
    }

    /** The events received so far with that event id, in arrival order. */
    public List<JSONObject> events(String eventId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        synchronized (events) {
            for (JSONObject event : events) {
                if (eventId.equals(event.optString("ei"))) {
                    found.add(event);
                }
            }
        }
        return found;
    }

    /** The statistics SDK's reports received so far, in arrival order. */
    public List<JSONObject> statReports() {
        synchronized (statReports) {
            return new ArrayList<JSONObject>(statReports);
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
