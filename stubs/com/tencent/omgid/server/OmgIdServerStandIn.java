package com.tencent.omgid.server;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.omgid.ServiceRunnable;
import com.tencent.omgid.dencrypt.CRC16;
import com.tencent.omgid.dencrypt.HRC4;
import com.tencent.qqlivebroadcast.component.reporter.ReporterManager;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the omgid SDK's device-id server, which can't be had: a plain HTTP server on
 * 127.0.0.1 at a free port, started once per process by get(), which points the SDK's server
 * setting (ServiceRunnable.MSG_HOST_URL) at it and has the app ask for its id again. It speaks the
 * SDK's handshake: GET / hands out a random number, GET /?k=..&s=.. accepts it signed with the
 * SDK's HMAC (ret 0, else ret 101 and a new one to sign), and POST /?s=.. with an accepted number
 * takes the RC4 (and, when large, gzip) coded request and answers, RC4 coded, the device's omgid
 * and the app's business id. It keeps the ids it hands out: a device that sends a stored id, or
 * that it has seen (by android id, IMEI and MAC), gets the same ones again.
 */
public class OmgIdServerStandIn {
    private static OmgIdServerStandIn sInstance;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> handedOut = new HashSet<String>();
    private final Set<String> signed = new HashSet<String>();
    /** Device key, or an id handed out, to the device's omgid; device key and app id to the business id. */
    private final Map<String, String> ids = new HashMap<String, String>();

    /** The running stand-in, with the SDK's server setting pointed at it. */
    public static synchronized OmgIdServerStandIn get(Context context) throws IOException {
        if (sInstance == null) {
            sInstance = new OmgIdServerStandIn();
        }
        ServiceRunnable.MSG_HOST_URL = sInstance.url();
        // The app asked for its id as it started, before this setting was made; it asks again.
        ReporterManager.registerCallback();
        return sInstance;
    }

    private OmgIdServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = AdServerStandIn.readAll(ex.getRequestBody());
                String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
                Map<String, String> q = AdServerStandIn.query(ex.getRequestURI().getRawQuery());
                byte[] out;
                try {
                    out = answer(ex.getRequestMethod(), q, body, encoding);
                } catch (Exception e) {
                    out = new byte[0];
                }
                if ("POST".equals(ex.getRequestMethod())) {
                    ex.getResponseHeaders().add("Content-Encoding", "rc4");
                }
                AdServerStandIn.send(ex, out.length == 0 ? 400 : 200, out);
            }
        });
        server.start();
    }

    private synchronized byte[] answer(String method, Map<String, String> q, byte[] body, String encoding)
            throws Exception {
        String s = q.get("s");
        JSONObject reply = new JSONObject();
        if ("POST".equals(method)) {
            if (!signed.contains(s)) {
                reply.put("ret", 101).put("rand", newRand());
            } else {
                if (encoding != null && encoding.contains("gzip")) {
                    body = AdServerStandIn.readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
                }
                JSONObject request = new JSONObject(new String(HRC4.httpEncrypt(body), "UTF-8"));
                String device = request.optString("ai") + "|" + request.optString("imei") + "|" + request.optString("mac");
                String appId = request.optString("ad");
                JSONObject stored = request.optJSONObject("oi");
                String omgId = stored != null && ids.containsKey(stored.optString("id")) ? stored.optString("id") : ids.get(device);
                if (omgId == null) {
                    omgId = newId();
                    ids.put(omgId, omgId);
                }
                ids.put(device, omgId);
                String bizId = ids.get(omgId + "|" + appId);
                if (bizId == null) {
                    bizId = newId();
                    ids.put(omgId + "|" + appId, bizId);
                }
                long now = System.currentTimeMillis() / 1000;
                reply.put("ret", 0).put("ad", appId)
                        .put("oi", new JSONObject().put("id", omgId).put("ra", 1).put("tm", now))
                        .put("ohi", new JSONObject().put("id", bizId).put("ra", 1).put("tm", now));
            }
            return HRC4.httpEncrypt(reply.toString().getBytes("UTF-8"));
        }
        String k = q.get("k");
        if (k == null) {
            reply.put("rand", newRand());
        } else if (handedOut.contains(s) && k.equals(HRC4.getHMacSignature(s.getBytes("UTF-8")))) {
            signed.add(s);
            reply.put("ret", 0);
        } else {
            reply.put("ret", 101).put("rand", newRand());
        }
        return reply.toString().getBytes("UTF-8");
    }

    private String newRand() {
        String rand = String.valueOf(1000000 + random.nextInt(9000000));
        handedOut.add(rand);
        return rand;
    }

    /** 32 random hex digits with the CRC16 check code of their dashed form at 8, 13, 18 and 23. */
    private String newId() {
        StringBuilder digits = new StringBuilder();
        while (digits.length() < 32) {
            digits.append(Integer.toHexString(random.nextInt(16)));
        }
        String d = digits.toString();
        String key = CRC16.getCRC16Key(d.substring(0, 8) + "-" + d.substring(8, 12) + "-" + d.substring(12, 16)
                + "-" + d.substring(16, 20) + "-" + d.substring(20));
        return d.substring(0, 8) + key.charAt(0) + d.substring(8, 12) + key.charAt(1) + d.substring(12, 16)
                + key.charAt(2) + d.substring(16, 20) + key.charAt(3) + d.substring(20);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
