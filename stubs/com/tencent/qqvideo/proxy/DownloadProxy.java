package com.tencent.qqvideo.proxy;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the video download proxy's native library (not served): a play URL is handed on as
 * it is, and a video id is turned into its play URL by asking the video-info server, which
 * sVideoInfoUrl names. It keeps and fetches no video data itself.
 */
public class DownloadProxy {
    /** The video-info server's address; empty while none is set. */
    public static volatile String sVideoInfoUrl = "";

    /** The URL to play for a URL or local path, or for a video id at a definition; null when there is none. */
    public static String getPlayUrl(String vidOrUrl, String definition) throws IOException {
        if (vidOrUrl == null || vidOrUrl.isEmpty() || vidOrUrl.contains("://") || vidOrUrl.startsWith("/")) {
            return vidOrUrl;
        }
        if (sVideoInfoUrl.isEmpty()) {
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(sVideoInfoUrl + "?vid=" + URLEncoder.encode(vidOrUrl, "UTF-8")
                + "&defn=" + URLEncoder.encode(definition == null ? "" : definition, "UTF-8")).openConnection();
        try {
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8")).optString("url", null);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        } finally {
            conn.disconnect();
        }
    }
}
