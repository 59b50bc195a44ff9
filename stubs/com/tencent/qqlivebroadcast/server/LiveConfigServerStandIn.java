package com.tencent.qqlivebroadcast.server;

import com.sun.net.httpserver.HttpExchange;
import com.tencent.ads.server.AdServerStandIn;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.util.PreferenceUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the live config server, which can't be had: a plain HTTP server on 127.0.0.1 at a
 * free port, started once per process by get(), which points the app's config server settings
 * ("liveConfigServerUrl", "liveConfigBackupServerUrl") at it. GET /checkcfg answers ret 0, the
 * asker's address as userIp, and this machine as the push server, whose speed-test port takes
 * whatever a client sends and throws it away, so the client can measure its upload speed.
 */
public class LiveConfigServerStandIn {
    private static LiveConfigServerStandIn sInstance;

    private final HttpServer server;
    private final ServerSocket speedTest;

    /** The running stand-in, with the app's config server settings pointed at it. */
    public static synchronized LiveConfigServerStandIn get() throws IOException {
        if (sInstance == null) {
            sInstance = new LiveConfigServerStandIn();
        }
        String url = "http://127.0.0.1:" + sInstance.server.getAddress().getPort();
        PreferenceUtil.putString("liveConfigServerUrl", url);
        PreferenceUtil.putString("liveConfigBackupServerUrl", url);
        return sInstance;
    }

    private LiveConfigServerStandIn() throws IOException {
        speedTest = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread sink = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[65536];
                while (true) {
                    try (Socket client = speedTest.accept(); InputStream in = client.getInputStream()) {
                        while (in.read(buffer) >= 0) {
                        }
                    } catch (IOException e) {
                        // The client went away; take the next one.
                    }
                }
            }
        }, "LiveConfigServerStandIn speed test");
        sink.setDaemon(true);
        sink.start();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/checkcfg", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] out;
                try {
                    out = new JSONObject().put("ret", 0)
                            .put("userIp", ex.getRemoteAddress().getAddress().getHostAddress())
                            .put("data", new JSONObject().put("PushServerIPs", "127.0.0.1")
                                    .put("SpeedTestPort", speedTest.getLocalPort()))
                            .toString().getBytes("UTF-8");
                } catch (org.json.JSONException e) {
                    throw new IOException(e);
                }
                AdServerStandIn.send(ex, 200, out);
            }
        });
        server.start();
    }
}
