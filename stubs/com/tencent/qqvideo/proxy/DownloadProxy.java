package com.tencent.qqvideo.proxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the video download proxy's native library (not served): a local path is handed on as
 * it is, and for a video id or a stream's play URL it hands on the video-info server's reply (the
 * play URL and the definitions it is offered in), asking the server that sVideoInfoUrl names. It
 * keeps and fetches no video data itself.
 */
public class DownloadProxy {
    /** The video-info server's address; empty while none is set. */
    public static volatile String sVideoInfoUrl = "";

    /**
     * The video info of a local path, or of a URL while no server is set ({"url"} alone), or the
     * server's reply for a video id or URL at a definition ({"vid", "url", "defn", "fl": [{"name",
     * "cname"}]}); null when there is none.
     */
    public static JSONObject getVideoInfo(String vidOrUrl, String definition) throws IOException {
        try {
            if (vidOrUrl == null || vidOrUrl.isEmpty()) {
                return null;
            }
            boolean isUrl = vidOrUrl.contains("://");
            if (vidOrUrl.startsWith("/") || (isUrl && sVideoInfoUrl.isEmpty())) {
                return new JSONObject().put("url", vidOrUrl);
            }
            if (sVideoInfoUrl.isEmpty()) {
                return null;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(sVideoInfoUrl + (isUrl ? "?url=" : "?vid=") + URLEncoder.encode(vidOrUrl, "UTF-8")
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
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                conn.disconnect();
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
