package com.tencent.qqlivebroadcast.server;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.component.carrier.config.UnicomConfig;

import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the carrier's number server, which can't be had: a plain HTTP server on 127.0.0.1 at
 * a free port, started once per process by get(), which points the app's "netNumberServerUrl"
 * setting at it. GET /video/netNumber.do answers, as the carrier's gateway does for the line a
 * request comes from, the device's line number (DES-coded with the app's cp key, as the app's
 * DesDecryptor reads it, in Base64, URL-encoded, in a QZOutputJson reply) when the
 * request's cpid is the app's and its response is the MD5 of cpid, timestamp and the app's cp key;
 * any other request gets no number.
 */
public class NetNumberServerStandIn {
    private static NetNumberServerStandIn sInstance;

    private final HttpServer server;
    private final Context mContext;

    /** The running stand-in, with the app's number server setting pointed at it. */
    public static synchronized NetNumberServerStandIn get(Context context) throws IOException {
        if (sInstance == null) {
            sInstance = new NetNumberServerStandIn(context);
        }
        PreferenceUtil.putString("netNumberServerUrl", "http://127.0.0.1:" + sInstance.server.getAddress().getPort() + "/video/");
        return sInstance;
    }

    private NetNumberServerStandIn(Context context) throws IOException {
        mContext = context;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video/netNumber.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> q = AdServerStandIn.query(ex.getRequestURI().getRawQuery());
                String mob = "";
                if (UnicomConfig.getCpId().equals(q.get("cpid"))
                        && md5(q.get("cpid") + q.get("timestamp") + UnicomConfig.getCpKey()).equals(q.get("response"))) {
                    TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    String line = tm == null ? null : tm.getLine1Number();
                    if (line != null && line.length() > 0) {
                        mob = URLEncoder.encode(encrypt(line), "UTF-8");
                    }
                }
                byte[] out;
                try {
                    out = ("QZOutputJson=" + new JSONObject().put("mob", mob)).getBytes("UTF-8");
                } catch (org.json.JSONException e) {
                    throw new IOException(e);
                }
                AdServerStandIn.send(ex, 200, out);
            }
        });
        AdServerStandIn.startDaemon(server);
    }

    /** The number as the carrier's server codes it: DES (ECB, PKCS5) keyed with the app's cp key, in Base64. */
    private static String encrypt(String line) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(UnicomConfig.getCpKey().getBytes("UTF-8"))));
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(line.getBytes("UTF-8")));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static String md5(String s) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
