package com.tencent.ads.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.utility.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad SDK's servers, which can't be had: a plain HTTP server on 127.0.0.1 at a
 * free port, started once per process by get(), for runs and tests on this machine. It holds one
 * splash order (its image under /img/), the video ads of a few vids (one with a voice order) and
 * one voice app: /dynamic/ answers the SDK's config request with the settings that point it here
 * and the voice app's keys, /lview answers a splash request with today's splash slot and that
 * order, /oid answers a video's ad request in XML from the vids it holds, /getvmind gives the URLs
 * of ad videos (each an MP4 header under /video/), /landing is the orders' landing page, /token hands out a token for the app's credentials, /dsr answers posted audio for
 * a valid token and refuses an empty post, and /exp, /mind, /click, /monitor and /exception take the
 * exposure, mind and click pings and the monitor and exception reports. Every request is counted
 * by path. AdConfig's own settings (read once per process) point the SDK here.
 */
public class AdServerStandIn {
    public static final String APP_ID = "app1";
    public static final String APP_SECRET = "secret1";
    public static final String TOKEN = "token-42";
    public static final String SENTENCE = "buy now";
    public static final String SPLASH_OID = "7001";
    public static final String SPLASH_UOID = "7001_1";
    /** The splash order's title, shown on its clickable area, which opens the landing page. */
    public static final String SPLASH_TITLE = "Spring sale";
    /** The landing page of every order. */
    public static final String LANDING_PAGE = "<html><head><title>Spring sale</title></head><body><h1>Spring sale</h1></body></html>";
    /** A video with one 15000 ms loading ad (order 5001, ad video "adv1") and a mid-roll at 120.5 s. */
    public static final String VID_WITH_AD = "v-ok";
    /**
     * A 60 s video with one loading ad of 15000 ms (order 5002, ad video "adv2"), durations as the
     * ad view counts them; its exposure goes to /exp with soid S3.
     */
    public static final String VID_ROLL = "v-roll";
    /** A video the server has no ad position for. */
    public static final String VID_NO_POSITION = "v-none";
    /** A 60 s video with one 15000 ms loading ad (order 5004, ad video "adv4") carrying a voice plugin. */
    public static final String VID_VOICE = "v-voice";
    public static final String VOICE_OID = "5004";
    /** A video whose ad position holds only the empty order (oid 1). */
    public static final String VID_EMPTY_ORDER = "v-empty";

    /** The paths that take pings: exposure, mind, click, monitor and exception reports. */
    private static final List<String> PINGS = Arrays.asList("/exp", "/mind", "/click", "/monitor", "/exception");

    private static AdServerStandIn sInstance;

    private final HttpServer server;
    private final Map<String, Integer> hits = new HashMap<String, Integer>();
    private final byte[] image;
    public volatile int lastBodyLength = -1;

    /** The running stand-in, with AdConfig pointed at it. */
    public static synchronized AdServerStandIn get(Context context) throws Exception {
        if (sInstance == null) {
            sInstance = new AdServerStandIn();
            SharedPreferences.Editor editor =
                    context.getSharedPreferences("ads.service.AdConfiguration", Context.MODE_PRIVATE).edit();
            for (String[] setting : sInstance.settings()) {
                editor.putString(setting[1], setting[2]);
            }
            editor.commit();
            Utils.initParams(context);
            AdConfig.getInstance().init();
            // Most settings are read on AdConfig's own thread.
            for (int i = 0; i < 100 && !AdConfig.getInstance().isAllNetworkAd(); i++) {
                Thread.sleep(20);
            }
        }
        return sInstance;
    }

    /**
     * AdConfig's settings that point the SDK here, each as {section of the config answer, name,
     * value}: set by get() and answered again by the config request, which rewrites them all.
     */
    private String[][] settings() {
        return new String[][] {
                {"server", "voiceAdTokenUrl", url("/token?grant_type=client_credential&appid=" + APP_ID + "&secret=" + APP_SECRET)},
                {"server", "voiceAdRecognizeUrl", url("/dsr")},
                {"server", "lviewUrl", url("/lview")},
                {"server", "exposureUrl", url("/exp?")},
                {"server", "mindUrl", url("/mind?")},
                {"server", "clickUrl", url("/click?")},
                {"server", "log", url("/monitor?")},
                {"server", "monitorUrl", url("/monitor?")},
                {"server", "exceptionurl", url("/exception?")},
                {"server", "oid", url("/oid?")},
                {"server", "mediahls", url("/getvmind?")},
                {"controller", "ad", "true"},
                {"controller", "useSplashCPM", "false"},
                {"controller", "allNetworkAd", "true"},
                {"controller", "voiceAdAppKeys", APP_ID + "," + APP_SECRET},
                {"config", "expiredtime", "7200"},
                {"config", "updateurl", url("/dynamic/?")}};
    }

    /** The config answer: each setting under /root/section/name, as AdConfig reads them. */
    private String configAnswer() {
        StringBuilder xml = new StringBuilder("<root>");
        for (String section : new String[] {"server", "controller", "config"}) {
            xml.append('<').append(section).append('>');
            for (String[] setting : settings()) {
                if (setting[0].equals(section)) {
                    xml.append('<').append(setting[1]).append('>').append(setting[2].replace("&", "&amp;"))
                            .append("</").append(setting[1]).append('>');
                }
            }
            xml.append("</").append(section).append('>');
        }
        return xml.append("</root>").toString();
    }

    private AdServerStandIn() throws IOException {
        // A plain picture of a phone screen's size (720 x 1280 px), which the splash scales its title bar by.
        BufferedImage img = new BufferedImage(720, 1280, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D paint = img.createGraphics();
        paint.setColor(new java.awt.Color(0x3366AA));
        paint.fillRect(0, 0, 720, 1280);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        image = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                synchronized (hits) {
                    hits.put(path, hits(path) + 1);
                }
                byte[] body = readAll(ex.getRequestBody());
                answer(ex, path, query(ex.getRequestURI().getRawQuery()), body);
            }
        });
        server.start();
    }

    private void answer(HttpExchange ex, String path, Map<String, String> q, byte[] body) throws IOException {
        int code = 200;
        byte[] out;
        if ("/token".equals(path)) {
            out = (APP_ID.equals(q.get("appid")) && APP_SECRET.equals(q.get("secret"))
                    ? "{\"access_token\":\"" + TOKEN + "\",\"expires_in\":7200}"
                    : "{\"errcode\":40013,\"errmsg\":\"invalid appid\"}").getBytes("UTF-8");
        } else if ("/dsr".equals(path) && body.length == 0) {
            code = 400;
            out = new byte[0];
        } else if ("/dsr".equals(path)) {
            lastBodyLength = body.length;
            out = (TOKEN.equals(q.get("access_token"))
                    ? "{\"ret\":0,\"voice_id\":\"v1\",\"res\":{\"candi_size\":1,\"sentences\":[{\"text\":\""
                            + SENTENCE + "\",\"confidence\":0.9,\"similarity\":0.8}]}}"
                    : "{\"ret\":-1,\"errcode\":40001,\"errmsg\":\"invalid token\"}").getBytes("UTF-8");
        } else if ("/oid".equals(path)) {
            out = videoAdAnswer(q.get("vid")).getBytes("UTF-8");
        } else if ("/getvmind".equals(path)) {
            StringBuilder xml = new StringBuilder("<root><adGetv><id>2</id><br>300</br>");
            for (String vid : java.net.URLDecoder.decode(q.get("vids"), "UTF-8").split("\\|")) {
                xml.append("<vi><vid>").append(vid).append("</vid><fs>2048</fs><url>")
                        .append(url("/video/" + vid + ".mp4")).append("</url></vi>");
            }
            out = xml.append("</adGetv></root>").toString().getBytes("UTF-8");
        } else if ("/dynamic/".equals(path)) {
            out = configAnswer().getBytes("UTF-8");
        } else if ("/lview".equals(path)) {
            out = splashAnswer(new String(body, "UTF-8")).getBytes("UTF-8");
        } else if (path.startsWith("/img/")) {
            out = image;
        } else if ("/landing".equals(path)) {
            out = LANDING_PAGE.getBytes("UTF-8");
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        } else if (path.startsWith("/video/adv")) {
            // Each ad video is as long as its ad, 15 s.
            out = movie(15000);
        } else if (PINGS.contains(path)) {
            out = new byte[0];
        } else {
            code = 404;
            out = new byte[0];
        }
        send(ex, code, out);
    }

    /** The ad position and orders of a video, as the SDK's VideoInfo reads them. */
    private String videoAdAnswer(String vid) {
        if (VID_WITH_AD.equals(vid)) {
            return "<root><adLoc><aid>11</aid><oaid>12</oaid><duration>600</duration>"
                    + "<breakTime><t>120.5</t></breakTime></adLoc><adList><item><order_id>5001</order_id>"
                    + "<type>WL</type><duration>15000</duration><link>" + url("/landing") + "</link>"
                    + "<reportUrl>" + url("/exp?soid=S1") + "</reportUrl><ReportTime>0</ReportTime>"
                    + "<image><vid>adv1</vid><width>640</width><height>360</height></image></item></adList>"
                    + "<adGetv><merged>0</merged></adGetv></root>";
        }
        if (VID_ROLL.equals(vid)) {
            return "<root><adLoc><aid>31</aid><oaid>32</oaid><duration>60</duration></adLoc><adList><item>"
                    + "<order_id>5002</order_id><type>WL</type><duration>15000</duration><link>" + url("/landing")
                    + "</link><reportUrl>" + url("/exp?soid=S3") + "</reportUrl><ReportTime>0</ReportTime>"
                    + "<image><vid>adv2</vid><width>640</width><height>360</height></image></item></adList>"
                    + "<adGetv><merged>0</merged></adGetv></root>";
        }
        if (VID_VOICE.equals(vid)) {
            return "<root><adLoc><aid>41</aid><oaid>42</oaid><duration>60</duration></adLoc><adList><item>"
                    + "<order_id>" + VOICE_OID + "</order_id><type>WL</type><duration>15000</duration><link>"
                    + url("/landing") + "</link><reportUrl>" + url("/exp?soid=S4") + "</reportUrl><ReportTime>0</ReportTime>"
                    + "<image><vid>adv4</vid><width>640</width><height>360</height></image><params>richdata="
                    + voicePlugin() + "</params></item></adList><adGetv><merged>0</merged></adGetv></root>";
        }
        if (VID_EMPTY_ORDER.equals(vid)) {
            return "<root><adLoc><aid>21</aid><oaid>22</oaid></adLoc><adList><item><order_id>1</order_id>"
                    + "<reportUrl>" + url("/exp?soid=S2") + "</reportUrl></item></adList></root>";
        }
        return "<root><adLoc><duration>600</duration></adLoc><adList/></root>";
    }

    /** The voice plugin of the voice order: say the stand-in's sentence to open the landing page. */
    private static String voicePlugin() {
        try {
            JSONObject voice = new JSONObject().put("voice_open_type", "page_landing").put("voice_text1", "Say ")
                    .put("voice_text2", SENTENCE).put("voice_text3", " to learn more");
            String plugins = new JSONObject().put("voice", voice).toString();
            return java.net.URLEncoder.encode(new JSONObject().put("plugins", plugins).toString(), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Today's splash slot with the order held here, for a request that asks for a splash (loid 0). */
    private String splashAnswer(String request) {
        try {
            JSONArray slots = new JSONObject(request).getJSONArray("slot");
            if (!"0".equals(slots.getJSONObject(0).optString("loid"))) {
                return "{\"ret\":1}";
            }
            JSONObject splash = new JSONObject().put("rot", SPLASH_OID).put("seq", "1").put("index", "1")
                    .put("uoid", SPLASH_UOID).put("server_data", "");
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            JSONObject index = new JSONObject().put("channel", today).put("splash", splash);
            JSONObject order = new JSONObject().put("oid", SPLASH_OID).put("uoid", SPLASH_UOID).put("cid", "1")
                    .put("resource_url0", url("/img/" + SPLASH_OID + ".png")).put("timelife", "3")
                    .put("url", url("/landing")).put("title", SPLASH_TITLE).put("abstract", "Tap to learn more");
            return new JSONObject().put("ret", 0).put("index", new JSONArray().put(index))
                    .put("order", new JSONArray().put(order)).toString();
        } catch (Exception e) {
            return "{\"ret\":1}";
        }
    }

    /** An MP4 header of the given length: a movie box whose header gives it; the stand-in keeps no frames. */
    public static byte[] movie(long millis) {
        ByteBuffer b = ByteBuffer.allocate(8 + 108);
        b.putInt(8 + 108).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) millis).putInt(0x00010000).putShort((short) 0x0100);
        return b.array();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public int hits(String path) {
        synchronized (hits) {
            return hits.containsKey(path) ? hits.get(path) : 0;
        }
    }

    /** A URL query's pairs; the other servers' stand-ins read theirs with it too. */
    public static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }

    /** Answers with the code and the body, none when it is empty; the other servers' stand-ins answer with it too. */
    public static void send(HttpExchange ex, int code, byte[] out) throws IOException {
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** Starts a server from a daemon thread, so that the server's own thread doesn't keep the run alive. */
    public static void startDaemon(final HttpServer server) throws IOException {
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    public static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
