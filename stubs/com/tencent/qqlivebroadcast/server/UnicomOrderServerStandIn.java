package com.tencent.qqlivebroadcast.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.carrier.config.UnicomConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the carrier's order server, which can't be had: a plain HTTP server on 127.0.0.1 at a
 * free port, started once per process by get(), which points the app's "unicomCheckUserOrderUrl" and
 * "unicomCheckUserIpUrl" settings at it. It holds the lines with a monthly order, when each was
 * ordered and the sub-type of its package (subscribe()).
 * GET /unicom/check_user_order answers, in a QZOutputJson reply, the state of the line whose number
 * the request's usermob carries (DES-coded with the app's cp key, in Base64, as the number server
 * gives it): type 0, its order time and its package's subtype for an ordered line, type 3 (never
 * ordered) for any other;
 * a usermob that doesn't decode gets returncode 1.
 * GET /unicom/check_user_ip answers is3g 1 when the device's data goes over the carrier's mobile
 * network (mobile data, on one of the carrier's network codes), else 0.
 */
public class UnicomOrderServerStandIn {
    /** The carrier's mobile network codes (MCC and MNC). */
    private static final List<String> NETWORKS = Arrays.asList("46001", "46006", "46009");

    private static UnicomOrderServerStandIn sInstance;

    private final HttpServer server;
    private final Context mContext;
    /** Ordered lines, with the time each was ordered. */
    private final Map<String, Long> mOrders = new ConcurrentHashMap<String, Long>();
    /** Ordered lines, with the sub-type of each one's package (2 the one the app's carrier settings are for). */
    private final Map<String, Integer> mSubTypes = new ConcurrentHashMap<String, Integer>();

    /** The running stand-in, with the app's order and IP check settings pointed at it. */
    public static synchronized UnicomOrderServerStandIn get(Context context) throws IOException {
        if (sInstance == null) {
            sInstance = new UnicomOrderServerStandIn(context);
        }
        String base = "http://127.0.0.1:" + sInstance.server.getAddress().getPort() + "/unicom/";
        PreferenceUtil.putString("unicomCheckUserOrderUrl", base + "check_user_order");
        PreferenceUtil.putString("unicomCheckUserIpUrl", base + "check_user_ip");
        return sInstance;
    }

    /** Orders the monthly package of a sub-type for a line, as of now. */
    public void subscribe(String line, int subType) {
        mSubTypes.put(line, subType);
        mOrders.put(line, System.currentTimeMillis());
    }

    private UnicomOrderServerStandIn(Context context) throws IOException {
        mContext = context;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/unicom/check_user_order", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String mob = AdServerStandIn.query(ex.getRequestURI().getRawQuery()).get("usermob");
                JSONObject reply = new JSONObject();
                try {
                    String line = decrypt(URLDecoder.decode(mob == null ? "" : mob, "UTF-8"));
                    Long ordered = line == null ? null : mOrders.get(line);
                    if (line == null) {
                        reply.put("returncode", 1);
                    } else if (ordered != null) {
                        reply.put("returncode", 0).put("type", 0).put("userphone", line)
                                .put("ordertime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(ordered)))
                                .put("subtype", mSubTypes.get(line));
                    } else {
                        reply.put("returncode", 0).put("type", 3).put("userphone", line);
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                AdServerStandIn.send(ex, 200, ("QZOutputJson=" + reply).getBytes("UTF-8"));
            }
        });
        server.createContext("/unicom/check_user_ip", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                NetworkInfo net = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                boolean carrier = net != null && net.getType() == ConnectivityManager.TYPE_MOBILE
                        && tm != null && NETWORKS.contains(tm.getNetworkOperator());
                AdServerStandIn.send(ex, 200, ("QZOutputJson={\"returncode\":0,\"is3g\":" + (carrier ? 1 : 0) + "}").getBytes("UTF-8"));
            }
        });
        AdServerStandIn.startDaemon(server);
    }

    /** The line a usermob codes (DES, ECB, PKCS5, keyed with the app's cp key, in Base64); null if it doesn't decode. */
    private static String decrypt(String mob) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(UnicomConfig.getCpKey().getBytes("UTF-8"))));
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(mob)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
