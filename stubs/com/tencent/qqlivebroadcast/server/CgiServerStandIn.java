package com.tencent.qqlivebroadcast.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.common.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's web CGIs, which can't be had: a plain HTTP server on 127.0.0.1 at a free
 * port, started once per process by get(), which points the app's settings "shortcutDanmakuUrl",
 * "descriptionUrl", "cpInfoQueryUrl" and "logReportUrl" at it.
 * GET /commdatav2?cmd=65 answers the quick-danmaku phrases (QZOutputJson={"ret":0,"data":[{"danmu":..}]};),
 * and cmd=66 the config of the request's scene (the profile editor's, person_info_edit, holds its
 * description); another command gets ret -1.
 * POST /cgi-bin/cpinfo_query answers the share arrangement of the user whom the request's cookie
 * (vuserid, vusession) names: every user may go live, as on the app servers' stand-in, so a
 * signed-in user's is in force (status 2); a request with no signed-in user gets retcode -11.
 * POST /cgi-bin/logreport keeps the log that the multipart body uploads under the query's
 * reportLogID and answers ret 0.
 */
public class CgiServerStandIn {
    /** The quick-danmaku phrases; the app strips every ';' of the reply, so none holds one. */
    private static final List<String> PHRASES = Arrays.asList("主播好", "666", "来了来了", "支持主播");
    /** The description in each scene's config. */
    private static final Map<String, String> DESCRIPTIONS = Collections.singletonMap("person_info_edit",
            "昵称最多16个字，保存后粉丝看到新的昵称和头像");

    private static CgiServerStandIn sInstance;

    private final HttpServer server;
    /** Uploaded logs (a zip of the log files), by their reportLogID. */
    private final Map<String, byte[]> mLogs = new ConcurrentHashMap<String, byte[]>();

    /** The running stand-in, with the app's CGI settings pointed at it. */
    public static synchronized CgiServerStandIn get() throws IOException {
        if (sInstance == null) {
            sInstance = new CgiServerStandIn();
        }
        String base = "http://127.0.0.1:" + sInstance.server.getAddress().getPort();
        PreferenceUtil.putString("shortcutDanmakuUrl", base + "/commdatav2?cmd=65");
        PreferenceUtil.putString("descriptionUrl", base + "/commdatav2?cmd=66&scene=person_info_edit");
        PreferenceUtil.putString("cpInfoQueryUrl", base + "/cgi-bin/cpinfo_query");
        PreferenceUtil.putString("logReportUrl", base + "/cgi-bin/logreport");
        return sInstance;
    }

    /** The log uploaded under the id, or null. */
    public byte[] log(String reportLogId) {
        return mLogs.get(reportLogId);
    }

    private CgiServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/commdatav2", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> q = AdServerStandIn.query(ex.getRequestURI().getRawQuery());
                JSONObject reply = new JSONObject();
                try {
                    if ("65".equals(q.get("cmd"))) {
                        JSONArray data = new JSONArray();
                        for (int i = 0; i < PHRASES.size(); i++) {
                            data.put(new JSONObject().put("danmu", PHRASES.get(i)).put("position", i));
                        }
                        reply.put("ret", 0).put("data", data);
                    } else if ("66".equals(q.get("cmd"))) {
                        JSONObject config = new JSONObject();
                        if (DESCRIPTIONS.containsKey(q.get("scene"))) {
                            config.put("description", DESCRIPTIONS.get(q.get("scene")));
                        }
                        reply.put("ret", 0).put("config", config);
                    } else {
                        reply.put("ret", -1);
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                AdServerStandIn.send(ex, 200, ("QZOutputJson=" + reply + ";").getBytes("UTF-8"));
            }
        });
        server.createContext("/cgi-bin/cpinfo_query", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> cookie = new HashMap<String, String>();
                String header = ex.getRequestHeaders().getFirst("Cookie");
                for (String pair : header == null ? new String[0] : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookie.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
                String user = cookie.get("vuserid");
                JSONObject reply = new JSONObject();
                try {
                    if (user == null || user.isEmpty() || cookie.get("vusession") == null || cookie.get("vusession").isEmpty()) {
                        reply.put("retcode", -11).put("msg", "not signed in");
                    } else {
                        reply.put("retcode", 0).put("data", new JSONObject().put("vuserid", user).put("status", 2));
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                AdServerStandIn.send(ex, 200, reply.toString().getBytes("UTF-8"));
            }
        });
        server.createContext("/cgi-bin/logreport", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String id = AdServerStandIn.query(ex.getRequestURI().getRawQuery()).get("reportLogID");
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                int b = type == null ? -1 : type.indexOf("boundary=");
                byte[] body = AdServerStandIn.readAll(ex.getRequestBody());
                byte[] log = b < 0 || id == null ? null : part(body, type.substring(b + "boundary=".length()));
                if (log == null) {
                    AdServerStandIn.send(ex, 400, "{\"ret\":-1}".getBytes("UTF-8"));
                    return;
                }
                mLogs.put(id, log);
                AdServerStandIn.send(ex, 200, "{\"ret\":0}".getBytes("UTF-8"));
            }
        });
        AdServerStandIn.startDaemon(server);
    }

    /** The content of the multipart body's first part, or null if the body isn't one. */
    private static byte[] part(byte[] body, String boundary) throws IOException {
        String text = new String(body, "ISO-8859-1");
        int start = text.indexOf("--" + boundary + "\r\n");
        int content = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = content < 0 ? -1 : text.indexOf("\r\n--" + boundary, content + 4);
        return end < 0 ? null : Arrays.copyOfRange(body, content + 4, end);
    }
}
