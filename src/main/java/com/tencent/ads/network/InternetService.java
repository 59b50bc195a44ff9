/*
 * Sends HTTP requests whose answers are XML, and builds GET URLs with encoded query parameters.
 * getXmlConfig POSTs a JSON body once and yields a parsed Document or null. httpGetXml GETs up to
 * MAX_TRIES times, rebuilding the URL through createUrl on each try, and yields either a Document
 * or an ErrorCode, so callers must check the result's type. createUrl and appendParam share one
 * rule: a separator is written only when the builder does not already end in '?' or '&'.
 */
package com.tencent.ads.network;

import com.tencent.ads.data.AdHttpRequest;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.ErrorCode;

import org.w3c.dom.Document;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * HTTP calls of the ad SDK that answer in XML, and the click URLs it builds.
 */
public class InternetService {
    private static final String TAG = "InternetService";
    /**
     * Milliseconds, used for both connect and read in getXmlConfig; httpGetXml uses the request's
     * own timeout instead.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Posts json to url and parses the XML answer; null when the server can't be reached or
     * answers something else.
     */
    public static Document getXmlConfig(String url, String json) {
        if (!Utils.isHttpUrl(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream os = conn.getOutputStream();
            os.write(json.getBytes("UTF-8"));
            os.close();
            // Any status other than 200 yields null without reading a body; the finally block
            // still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            try {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
            } finally {
                is.close();
            }
        } catch (Throwable t) {
            SLog.e(TAG, "getXmlConfig failed", t);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * GETs the request and parses its XML answer. The result is the Document, or the ErrorCode of
     * the failure: 501 when the server can't be reached or answers an error in all tries, 502 when
     * the answer is no XML.
     */
    public static Object httpGetXml(AdHttpRequest request) {
        if (!Utils.isHttpUrl(request.getUrl())) {
            return new ErrorCode(501, "ad request failed: bad url.");
        }
        for (int tries = 0; tries < AdHttpRequest.MAX_TRIES; tries++) {
            // A fresh map on each try keeps an earlier try's additions out. On the second try
            // (tries 1), when the request wants the retry parameter, rt=1 is added.
            Map<String, String> params = new LinkedHashMap<String, String>();
            if (request.getDataMap() != null) {
                params.putAll(request.getDataMap());
            }
            if (request.isNeedRetryParam() && tries > 0) {
                params.put("rt", String.valueOf(tries));
            }
            // User data is appended only when the request wants it and its own data map has no
            // "data" key, so that key is never written twice.
            String url = createUrl(request.getUrl(), params, request.isNeedEncryptData() && !params.containsKey("data"),
                    request.getReqId());
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(request.getTimeout());
                conn.setReadTimeout(request.getTimeout());
                // A non-200 status moves on to the next try; the finally block still disconnects
                // first.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    continue;
                }
                InputStream is = conn.getInputStream();
                try {
                    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
                } catch (Exception e) {
                    return new ErrorCode(502, "ad request is successful, but the xml could not be parsed.");
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                SLog.d(TAG, "httpGetXml failed: " + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // Reached only when each try failed, by status or by exception.
        return new ErrorCode(501, "ad request failed: network error.");
    }

    /**
     * url with params appended, and with the encrypted user data of the request when withData.
     */
    public static String createUrl(String url, Map<String, String> params, boolean withData, String requestId) {
        StringBuilder sb = new StringBuilder(url);
        if (url.indexOf('?') < 0) {
            sb.append('?');
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                appendParam(sb, entry.getKey(), entry.getValue());
            }
        }
        if (withData) {
            appendParam(sb, "data", Utils.getUserData(requestId));
        }
        return sb.toString();
    }

    private static void appendParam(StringBuilder sb, String key, String value) {
        // The builder is never empty here, since createUrl starts it with the URL and a '?' is
        // always present.
        char last = sb.charAt(sb.length() - 1);
        if (last != '?' && last != '&') {
            sb.append('&');
        }
        try {
            // A null value is written as an empty one ("key="); keys are not encoded.
            sb.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (Exception e) {
            sb.append(key).append('=');
        }
    }
}
