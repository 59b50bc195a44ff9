/*
 * Builds an Apache HttpClient that takes its connections from a thread-safe pool over http on port
 * 80 and https on port 443, then tunes it for the current network. createClient sets the pool and
 * protocol parameters first, then applies the proxy, timeouts, retry handler and keep-alive
 * strategy in that order. setDefaultProxy and setTimeouts are public, so they can also be run
 * again on an existing client. The retry limit lives in a static field that the retry handler
 * reads, and two helpers read response headers.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientFactory {
    // Creates a pooled HttpClient configured for the current network
    public static DefaultHttpClient createClient(Context context) {
        org.apache.http.params.HttpParams params = new BasicHttpParams();
        // 连接池最大连接数
        ConnManagerParams.setMaxTotalConnections(params, 100);
        // 单个host的最大链接数
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean(50);
        // One host may use up to 50 of the 100 pooled connections, and the wait for a free
        // connection is capped at 1000 ms just below.
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
        // 获取连接的超时时间
        ConnManagerParams.setTimeout(params, 1000);
        // 不采用100 continue
        HttpProtocolParams.setUseExpectContinue(params, false);
        // 关闭旧连接检查
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        // 读取buffersize
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // 注册请求协议
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        // Strict verification rejects a certificate whose names do not match the requested host.
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

        // The thread-safe manager lets several threads run requests on this one client at once,
        // all sharing the pool limits set above.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

        // 创建client
        DefaultHttpClient httpClient = new DefaultHttpClient(cm, params);
        setDefaultProxy(httpClient, context);
        setTimeouts(httpClient, context);
        setRetryHandler(httpClient);
        // If installing the keep-alive strategy fails, the error is swallowed so the client is
        // still returned, with the library's default keep-alive handling.
        try {
            setKeepAlive(httpClient);
        } catch (Throwable e) {
        }

        return httpClient;
    }

    /**
     * 使用移动网络时，设定系统默认代理
     */
    public static void setDefaultProxy(HttpClient httpClient, Context context) {
        // If the check throws, this stays -1, which is not PERMISSION_GRANTED, so the proxy
        // parameter is left untouched.
        int result = -1;
        try {
            result = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without the permission the method returns without reading or changing the proxy
        // parameter.
        if (result == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // No active network or a failed lookup is also treated as mobile.
            int netType = ConnectivityManager.TYPE_MOBILE;
            try {
                NetworkInfo info = connMan.getActiveNetworkInfo();
                netType = info == null ? ConnectivityManager.TYPE_MOBILE : info.getType();
            } catch (Throwable t) {

            }
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                String proxyHost = Proxy.getDefaultHost();
                int proxyPort = Proxy.getDefaultPort();
                // Example: on mobile with a system proxy host on port 80, requests go through that
                // host. A null host or port -1 means no proxy is configured.
                if (proxyHost != null && proxyPort != -1) {
                    HttpHost proxy = new HttpHost(proxyHost, proxyPort);
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                    return;
                }
            }

            // Reached on non-mobile networks or when no system proxy exists. Clearing the
            // parameter drops a proxy that an earlier call set on the same client.
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
        }
    }

    /**
     * 针对于不同的网络类型，设置不同的超时时间
     */
    public static void setTimeouts(HttpClient httpClient, Context context) {
        int connTimeout = 10;
        int sockTimeout = 10;

        // The checks run in order, so a network that counts as both telecom and mobile gets the
        // telecom values. Every branch overwrites the initial values.
        if (ApnUtil.isWifi(context)) {
            connTimeout = 5;
            sockTimeout = 10;
        } else if (ApnUtil.isTelecomNet(context)) {
            connTimeout = 10;
            sockTimeout = 20;
        } else if (ApnUtil.isMobileNet(context)) {
            connTimeout = 20;
            sockTimeout = 30;
        } else {
            connTimeout = 10;
            sockTimeout = 30;
        }

        // 设置超时时间
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                connTimeout * 1000);
        // Seconds become milliseconds here: a mobile network gets 20000 ms to connect and 30000 ms
        // between reads.
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, sockTimeout * 1000);
    }

    public static boolean isTextResponse(HttpResponse response) {
        String ct = getHeader(response, "Content-Type");
        // This is a case-sensitive prefix test: "text/html; charset=utf-8" passes, while an absent
        // header or "application/json" does not.
        return ct != null && ct.startsWith("text");
    }

    /**
     * <b>function:</b> 从response中根据字符串名称取到匹配的头
     * 
     * @param response {@link HttpResponse}
     * @param name 头的名字
     * @return the header,otherwise {@code null}
     */
    public static String getHeader(HttpResponse response, String name) {
        Header header[] = response.getHeaders(name);
        if (header != null && header.length > 0) {
            for (Header h : header) {
                // Returns the value of the first header whose name matches, ignoring case; any
                // later headers with the same name are ignored.
                if (h.getName().equalsIgnoreCase(name)) {
                    return h.getValue();
                }
            }
        }
        // Null means no header by that name exists.
        return null;
    }

    private static void setRetryHandler(DefaultHttpClient httpClient) {
        httpClient.setHttpRequestRetryHandler(new RequestRetryHandler());
    }

    private static void setKeepAlive(final DefaultHttpClient httpClient) {
        httpClient.setKeepAliveStrategy(new KeepAliveStrategy());
    }

    /**
     * RequestRetryHandler stops once executionCount reaches this value, so a request runs at most
     * three times. The field is mutable and shared by every client.
     */
    static int maxRetries = 3;
}
