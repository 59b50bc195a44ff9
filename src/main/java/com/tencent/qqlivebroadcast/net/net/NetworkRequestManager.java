/*
 * Process-wide entry point that runs GET requests on a fixed pool of ten threads and routes each
 * result back to its caller by request id. sendRequest records a PendingRequest under a new id,
 * then submits an HttpGetTask whose callback is this manager. onResponse removes that record and
 * forwards the result, so each id is delivered at most once. As an APN listener, the manager has
 * the client holder reset its client when a network connects or changes.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;

public class NetworkRequestManager implements ResponseCallback, ApnListener {
    private static NetworkRequestManager instance = null;
    private Context context;

    private HttpClientHolder clientProvider = new HttpClientHolder();
    protected ExecutorService executor = Executors.newFixedThreadPool(10);
    protected ConcurrentHashMap<Integer, PendingRequest> pendingRequests = new ConcurrentHashMap<Integer, PendingRequest>();

    /**
     * The context from the first call is kept for the life of the process; contexts passed in
     * later calls are ignored.
     */
    public static synchronized NetworkRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkRequestManager(context);
        }
        return instance;
    }

    private NetworkRequestManager(Context context) {
        this.context = context;
        ApnListenerRegistry.getInstance().addListener(this);
    }

    public int sendRequest(String url, ResponseCallback callback) {
        int requestId = -1;
        if (TextUtils.isEmpty(url) || callback == null) {
            return requestId;
        }

        requestId = RequestIdGenerator.nextId();
        HttpGetTask task = createTask(requestId, url);
        if (task == null) {
            return -1;
        }
        
        PendingRequest pending = new PendingRequest(this);
        pending.task = task;
        pending.callback = callback;
        // The entry is stored before submit so that a task which finishes at once still finds it
        // in onResponse.
        pendingRequests.put(requestId, pending);

        executor.submit(task);

        return requestId;
    }

    @Override
    public void onConnected2(APN apn) {
        clientProvider.resetClient(context);
    }

    @Override
    public void onDisconnected2(APN apn) {

    }

    @Override
    public void onChanged(APN oldApn, APN newApn) {
        clientProvider.resetClient(context);
    }

    private HttpGetTask createTask(int requestId, String url) {
        HttpClient client = clientProvider.getClient(context);
        HttpGetTask task = new HttpGetTask(context, client, url, requestId);
        task.setCallback(this);
        task.setHeaders(new HashMap<String, String>());
        return task;
    }

    @Override
    public void onResponse(int requestId, int resultCode, byte[] response) {
        // This runs on the worker thread that ran the task, so the caller's callback runs there
        // too.
        PendingRequest pending = pendingRequests.remove(requestId);
        if (pending != null && pending.callback != null) {
            pending.callback.onResponse(requestId, resultCode, response);
        }
    }
}
