/*
 * Describes where a request goes, either as a full url or as protocol and host, plus query
 * parameters appended when the URL string is built.
 */
package com.tencent.tad.core.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Host {
    public static final String HTTP = "http";
    public static final String SOCKET = "socket";
    public static final String HTTPS = "https";
    public String url;
    public String host;
    public int port;
    public String protocol;
    public String file;
    public Map<String, String> params = new HashMap<String, String>();
    public boolean isStandaloneSocketServer = false;

    Host() {
    }

    String getUrl() {
        String urlstr = !TextUtils.isEmpty(this.url) ? this.url : String.valueOf(this.protocol) + "://" + this.host;
        if (this.params.size() > 0) {
            urlstr = String.valueOf(urlstr) + "?";
            Iterator<Map.Entry<String, String>> iterator = this.params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> param = iterator.next();
                urlstr = String.valueOf(String.valueOf(urlstr) + param.getKey() + "=") + param.getValue();
                if (!iterator.hasNext()) continue;
                urlstr = String.valueOf(urlstr) + "&";
            }
        }
        return urlstr;
    }
}
