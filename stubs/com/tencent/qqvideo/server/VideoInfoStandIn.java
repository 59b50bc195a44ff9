package com.tencent.qqvideo.server;

import com.sun.net.httpserver.HttpExchange;
import com.tencent.ads.server.AdServerStandIn;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqvideo.proxy.DownloadProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video-info server, which can't be had: a plain HTTP server on 127.0.0.1 at a
 * free port, started once per process by get(), which points the download proxy's stand-in at it.
 * /getvinfo?vid=&defn= answers {"vid","url","defn","fl"} for a video that put() gave it (the replays
 * that the app's server stand-in holds are to be put here), and 404 for any other; /getvinfo?url=&defn=
 * answers {"url","defn","fl"} for a stream's play URL, as a live's is asked for. It holds one file
 * a video and offers it in the definitions of DEFINITIONS; defn is the one asked for when offered,
 * else the first.
 */
public class VideoInfoStandIn {
    private static final String[][] DEFINITIONS = {{"sd", "标清"}, {"hd", "高清"}};
    private static VideoInfoStandIn sInstance;

    private final HttpServer server;
    private final Map<String, String> urls = new HashMap<String, String>();

    public static synchronized VideoInfoStandIn get() throws IOException {
        if (sInstance == null) {
            sInstance = new VideoInfoStandIn();
            DownloadProxy.sVideoInfoUrl = "http://127.0.0.1:" + sInstance.server.getAddress().getPort() + "/getvinfo";
        }
        return sInstance;
    }

    private VideoInfoStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/getvinfo", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex);
            }
        });
        server.start();
    }

    /** Holds the play URL of a video. */
    public synchronized void put(String vid, String url) {
        urls.put(vid, url);
    }

    private void answer(HttpExchange ex) throws IOException {
        Map<String, String> query = AdServerStandIn.query(ex.getRequestURI().getRawQuery());
        String vid = query.containsKey("vid") ? URLDecoder.decode(query.get("vid"), "UTF-8") : null;
        String defn = DEFINITIONS[0][0];
        for (String[] offered : DEFINITIONS) {
            if (offered[0].equals(query.get("defn"))) {
                defn = offered[0];
            }
        }
        String url;
        synchronized (this) {
            url = urls.get(vid);
        }
        if (vid == null && query.containsKey("url")) {
            // A stream's play URL (a live's) is offered as it is, in the same definitions.
            url = URLDecoder.decode(query.get("url"), "UTF-8");
        }
        byte[] out = new byte[0];
        if (url != null) {
            try {
                JSONArray fl = new JSONArray();
                for (String[] offered : DEFINITIONS) {
                    fl.put(new JSONObject().put("name", offered[0]).put("cname", offered[1]));
                }
                out = new JSONObject().put("vid", vid).put("url", url).put("defn", defn).put("fl", fl).toString().getBytes("UTF-8");
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        AdServerStandIn.send(ex, url == null ? 404 : 200, out);
    }
}
