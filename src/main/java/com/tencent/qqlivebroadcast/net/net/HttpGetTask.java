/*
 * Runs one HTTP GET on an executor thread and reports the outcome through a callback as a request
 * id, an integer result code and the body bytes. The headers and callback setters must be called
 * before run. run first checks its inputs, then the cancel flag, then network availability, and
 * each failed check ends early with its own negative code. The request runs under a partial wake
 * lock. A 200 response with a body gives code 0 and its bytes, any other status is reported as
 * that status code, and caught exceptions map to negative codes by type.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

public class HttpGetTask implements Runnable {
    private Context context;
    private HttpClient client;
    private HttpGet request;
    private ResponseCallback callback;
    private String url;
    private int requestId;
    private boolean cancelled;
    private HashMap<String, String> headers;
    
    public HttpGetTask(Context context, HttpClient client, String url, int requestId) {
        this.context = context;
        this.requestId = requestId;
        this.client = client;
        this.url = url;
        this.cancelled = false;
    }

    @Override
    public void run() {
        if (client == null || TextUtils.isEmpty(url)) {
            notifyResult(-802, null, null);
            return;
        }
        
        if (cancelled) {
            notifyResult(-801, null, null);
            return;
        }

        if (!ApnUtil.isNetworkAvailable(context)) {
            notifyResult(-800, null, null);
            return;
        }

        // The request is kept in a field and gets the headers from setHeaders; none are added if
        // that map is null.
        request = new HttpGet(url);
        addHeaders(request, headers);

        PowerManager.WakeLock wakeLock = null;
        HttpEntity responseEntity = null;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getSimpleName());
            // The lock is not reference counted, so the single release in finally frees it however
            // the request ends.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
            // Blocks until the server responds or a timeout or I/O error is thrown into the
            // handlers below.
            HttpResponse response = client.execute(request);

            if (response != null) {
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    responseEntity = response.getEntity();
                    if (responseEntity != null) {
                        // The whole body is read into memory before the callback runs.
                        notifyResult(0, null, EntityUtils.toByteArray(responseEntity));
                    } else {
                        notifyResult(-840, null, null);
                    }
                } else {
                    // Example: a 404 reaches the callback as result code 404 with null bytes.
                    notifyResult(response.getStatusLine().getStatusCode(), null, null);
                }
            } else {
                notifyResult(-841, null, null);
            }
        } catch (MalformedURLException e) {
            // Catch order matters here: each specific IOException subclass must come before
            // IOException, or it would be reported as -826.
            notifyResult(-820, e, null);
        } catch (ClientProtocolException e) {
            notifyResult(-821, e, null);
        } catch (ConnectTimeoutException e) {
            notifyResult(-822, e, null);
        } catch (ConnectException e) {
            notifyResult(-824, e, null);
        } catch (SocketTimeoutException e) {
            notifyResult(-823, e, null);
        } catch (SocketException e) {
            notifyResult(-825, e, null);
        } catch (IOException e) {
            notifyResult(-826, e, null);
        } catch (Exception e) {
            notifyResult(-827, e, null);
        } catch (Throwable e) {
            e.printStackTrace();
            // Errors are wrapped so that notifyResult's Exception parameter can carry them.
            notifyResult(-827, new RuntimeException(e), null);
        } finally {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }

            if (responseEntity != null) {
                try {
                    // Only set for 200 responses. Consuming the entity releases its connection
                    // back to the client's pool.
                    responseEntity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void addHeaders(HttpGet get, HashMap<String, String> headers) {
        // Entries are added in the map's iteration order, which a HashMap does not specify.
        if (get != null && headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                get.addHeader(entry.getKey().toString(), entry.getValue().toString());
            }
        }
    }

    /**
     * The exception argument is not passed on, so the callback sees only the id, code and bytes.
     * Nothing is reported if no callback was set.
     */
    protected void notifyResult(int resultCode, Exception exception, byte[] response) {
        if (callback != null) {
            callback.onResponse(requestId, resultCode, response);
        }
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

}
