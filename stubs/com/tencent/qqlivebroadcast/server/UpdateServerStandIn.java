package com.tencent.qqlivebroadcast.server;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.util.AppUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's update server, which can't be had: a plain HTTP server on 127.0.0.1 at a
 * free port, started once per process by get(), which points the app's update setting
 * ("updateServerUrl") at it. It holds one release, a version newer than the installed app: its
 * version record and its APK file. The check (GET /?app_version_code=..) answers that record with
 * its package_uri to an app older than it, and an empty record (no newer version) to an app at or
 * past it; GET /apk/<file> serves the APK.
 */
public class UpdateServerStandIn {
    private static UpdateServerStandIn sInstance;

    private final HttpServer server;
    public final int versionCode;
    public final String versionName;
    public final String description = "A newer version of the app.";
    public final byte[] apk;

    /** The running stand-in, with the app's update setting pointed at it. */
    public static synchronized UpdateServerStandIn get(Context context) throws IOException {
        if (sInstance == null) {
            sInstance = new UpdateServerStandIn(AppUtils.getVersionCode(context) + 1);
        }
        PreferenceUtil.putString("updateServerUrl", sInstance.url(""));
        return sInstance;
    }

    private UpdateServerStandIn(int code) throws IOException {
        versionCode = code;
        // The last part of the name is the version code, as the download reads it.
        versionName = "1.0." + code;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write(versionName.getBytes("UTF-8"));
        zip.close();
        apk = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex, ex.getRequestURI().getPath(), AdServerStandIn.query(ex.getRequestURI().getRawQuery()));
            }
        });
        server.start();
    }

    private void answer(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        int code = 200;
        byte[] out;
        if (path.equals(apkPath())) {
            out = apk;
        } else if ("/".equals(path)) {
            JSONObject record = new JSONObject();
            try {
                if (Integer.parseInt(q.get("app_version_code")) < versionCode) {
                    record.put("app_version_code", versionCode).put("app_version_name", versionName)
                            .put("app_version_desc", description).put("package_uri", url(apkPath()))
                            .put("notification_interval", 24);
                }
            } catch (Exception e) {
                code = 400;
            }
            out = record.toString().getBytes("UTF-8");
        } else {
            code = 404;
            out = new byte[0];
        }
        AdServerStandIn.send(ex, code, out);
    }

    private String apkPath() {
        return "/apk/QQLiveBroadcast_V" + versionName + ".apk";
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
