/*
 * Posts a byte body over HttpURLConnection on the calling thread, reads the whole reply as UTF-8
 * text and reports the code and text through HttpCallback.
 */
package com.tencent.odk.client.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
    /**
     * Used for both the connect and the read, so a silent server can hold the caller about 15 s
     * per phase.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Posts the body on the calling thread and hands the answer to the callback.
     */
    public static void post(String url, byte[] body, HttpCallback callback) {
        HttpURLConnection conn = null;
        boolean answered = false;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            // Codes 400 and up are read from the error stream, so a 500 still hands its body to
            // the callback with a null error.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String response = "";
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[2048];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                response = buffer.toString("UTF-8");
            }
            // Set before the callback, so an exception thrown inside onResponse is swallowed
            // rather than reported a second time with code -1.
            answered = true;
            callback.onResponse(code, response, null);
        } catch (Throwable e) {
            if (!answered) {
                callback.onResponse(-1, "post " + url + " failed: " + e, e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
