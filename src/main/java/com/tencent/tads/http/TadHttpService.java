/*
 * Each request is queued on a single-thread executor that is created on first use. The worker
 * opens an HttpURLConnection, sends the JSON body when there is one, and reads a 200 answer as
 * UTF-8. It then calls the request's listener with either that body or a failure. Both public
 * methods are synchronized, so mExecutor is only replaced or cleared under the instance lock.
 */
package com.tencent.tads.http;

import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the splash and stream ad requests one after another on its own thread. A request without
 * an http URL is dropped; stop ends the thread, and the next request starts a new one.
 */
public class TadHttpService {
    private static final String TAG = "TadHttpService";
    /**
     * Used for both the connect and the read timeout, in milliseconds; a stalled server can hold
     * the one worker that long per phase, and that delays every request queued behind it.
     */
    private static final int TIMEOUT = 10000;
    private static final TadHttpService INSTANCE = new TadHttpService();

    private ExecutorService mExecutor;

    public static TadHttpService getInstance() {
        return INSTANCE;
    }

    public synchronized void addRequestTask(final TadHttpRequest request) {
        if (request == null || !Utils.isHttpUrl(request.getUrl())) {
            SLog.d(TAG, "drop request without url");
            return;
        }
        // stop() leaves the field null, so the first request after it builds a fresh executor
        // here.
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
    }

    public synchronized void stop() {
        if (mExecutor != null) {
            // shutdown lets tasks already queued run to the end; it interrupts nothing.
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    private void execute(TadHttpRequest request) {
        if (request.getListener() != null) {
            // Reset here so the time later reported covers the network call itself, not the wait
            // in the queue.
            request.getListener().startTag = System.currentTimeMillis();
        }
        String response = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // A null or empty body keeps the connection's default GET.
            if (!TextUtils.isEmpty(request.getPostJson())) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                OutputStream os = conn.getOutputStream();
                os.write(request.getPostJson().getBytes("UTF-8"));
                os.close();
            }
            // Any other code, even another 2xx, leaves response null and so ends in onFailed.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = is.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                is.close();
                response = out.toString("UTF-8");
            }
        } catch (Throwable t) {
            SLog.e(TAG, "request failed: " + request.getUrl(), t);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached after the connection is closed, on the worker thread; a caught exception also
        // ends here as onFailed.
        TadRequestListener listener = request.getListener();
        if (listener != null) {
            if (response != null) {
                listener.onReceived(response);
            } else {
                listener.onFailed();
            }
        }
    }
}
