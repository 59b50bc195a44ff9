/*
 * Sends protocol requests on a shared pool of 20 threads and routes each result back to the
 * caller's ResponseCallback. sendRequest builds an HttpNetTask against the server
 * ServerSwitchManager selects at that moment. It stores the task with its callback in
 * pendingRequests under the task id, then submits it. The task reports through onNetworkFinish,
 * which removes the entry under reqId, calls the callback on the network thread and then runs
 * error reporting. APN connect and change events call resetClient on the shared HttpClientHolder,
 * whose client is handed to each new task.
 */
package com.tencent.common.net;

import android.widget.Toast;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.config.AppConfig2;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.ApnListener;
import com.tencent.qqlivebroadcast.net.net.ApnListenerRegistry;
import com.tencent.qqlivebroadcast.net.net.HttpClientHolder;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 协议通信统一处理类
 */
public class ProtocolManager implements NetTaskListener, ApnListener {

    /**
     * 这里都是用单例
     */
    private static volatile ProtocolManager instance = null;

    /**
     * Double-checked locking: the unsynchronized null check skips the lock after the first
     * creation, and the volatile field makes a fully constructed instance visible to the other
     * threads.
     */
    public static ProtocolManager getInstance() {
        if (instance == null) {
            synchronized (ProtocolManager.class) {
                if (instance == null) {
                    instance = new ProtocolManager();
                }
            }
        }
        return instance;
    }


    /**
     * Supplies the HTTP client given to every task built in createTask; the APN callbacks below
     * reset it.
     */
    private HttpClientHolder netStateHelper;

    protected ExecutorService executor;
    /**
     * A concurrent map, because entries are added on the caller's thread in sendRequest and
     * removed on pool threads in onNetworkFinish.
     */
    protected ConcurrentHashMap<Integer, NetTaskHolder> pendingRequests;

    static int requestSeq = 1;

    /**
     * Increments before returning, so the first id handed out is 2. After Integer.MAX_VALUE the
     * increment wraps to Integer.MIN_VALUE and the ids run up through the negatives; when the
     * count reaches 0 it is replaced by 1, so 0 is never returned.
     */
    public static synchronized int nextRequestId() {
        requestSeq++;
        if (requestSeq == 0) {
            requestSeq = 1;
        }
        return requestSeq;
    }

    private ProtocolManager() {
        netStateHelper = new HttpClientHolder();
        executor = Executors.newFixedThreadPool(20);
        pendingRequests = new ConcurrentHashMap<>();
        ApnListenerRegistry.getInstance().addListener(this);
    }


    /**
     * Same as the full overload with cmdId -1.
     */
    public int sendRequest(int CmdType, JceStruct cmdRequest, ResponseCallback callback) {
        return sendRequest(CmdType, -1, cmdRequest, callback);
    }

    /**
     * 提交网络请求
     *
     * @param CmdType
     * @param cmdId
     * @param cmdRequest
     * @param callback
     * @return
     */
    public int sendRequest(int CmdType, int cmdId, JceStruct cmdRequest, ResponseCallback callback) {
        // A null request creates no task and never calls the callback; the caller gets -1.
        if (null == cmdRequest) {
            Logger.logError("cmdRequest is null!");
            return -1;
        } else {
            HttpNetTask task = createTask(CmdType, cmdRequest);
            task.setCmdId(cmdId);
            NetTaskHolder holder = new NetTaskHolder();
            holder.callback = callback;
            holder.task = task;
            // The holder is registered before the task is submitted, so onNetworkFinish cannot run
            // first, find no entry and drop the callback.
            pendingRequests.put(task.getTaskId(), holder);

            // 提交执行
            executor.submit(task);
            Logger.logDebug("submit net task!:" + task.getLastCmdId());
            // Returns the CmdType argument as given; pendingRequests is keyed by task.getTaskId(),
            // not by this value.
            return CmdType;
        }
    }


    /**
     * Looks the server up on every call, so a change made through ServerSwitchManager applies to
     * the next request. Each task gets an empty header map and reports back to this manager.
     */
    private HttpNetTask createTask(int cmdType, JceStruct cmdRequest) {
        ServerAddress server = ServerSwitchManager.getInstance().getServer();
        Logger.logDebug("server ip:" + server.host + " port:" + server.port);
        HttpNetTask task = new HttpNetTask(
                netStateHelper.getClient(AppConfig2.appContext), server, cmdType);
        task.setRequest(cmdRequest);
        task.setListener(this);
        task.setHeaders(new HashMap<String, String>());
        return task;
    }


    /**
     * 网络线程回调接口，不是UI线程调用
     */
    @Override
    public void onNetworkFinish(HttpNetTask task, int reqId, int errCode, JceStruct cmdRequest, ResponseHead responseHead, JceStruct response) {

        // Runs on a pool thread, so the callback below also runs off the UI thread.
        Logger.logDebug("onNetWorkFinish ,errCode:" + errCode);

        // Removing rather than reading makes the callback and reportError run at most once per
        // reqId. A second finish for the same id, or an id never registered, does nothing.
        NetTaskHolder holder = pendingRequests.remove(reqId);
        if (holder != null) {
            ResponseCallback callback = holder.callback;
            if (callback != null) {
                // 回调请求方
                callback.onResult(reqId, errCode, cmdRequest, response);
            }
            // Runs after the callback on the same pool thread; a probe in reportError can hold
            // this thread for up to the 5000 ms connect and 5000 ms read timeouts.
            reportError(task, reqId, errCode, cmdRequest, response);
        }
    }

    /**
     * 联网失败时探测网络，并提示应答中的错误码
     *
     * @param task
     * @param reqId      本次网络请求ID
     * @param errcode    错误码
     * @param cmdRequest 发出的请求协议
     * @param rspHead    返回的应答frame
     */
    private void reportError(HttpNetTask task, int reqId, int errcode, JceStruct cmdRequest, JceStruct rspHead) {
        // Called for every finished request, but probeUrl does network work only for codes -820 to
        // -827. The URL comes from the "networkProbeUrl" preference, with a built-in default.
        probeUrl(errcode, PreferenceUtil.getString("networkProbeUrl", "http://www.baidu.com"));
        // The toast is built only when errcode is nonzero, a response object and the request
        // exist, the response's errCode field is nonzero and the network is available. For
        // example, a last command id of 26 with rspErr 5 formats as "CMD:0x1A,errCode:5".
        if (errcode != 0 && rspHead != null) {
            if (cmdRequest != null) {
                int rspErr = ProtocolPackage.getErrCodeFromObject(rspHead);
                if (rspErr != 0) {
                    //只是网络通常的时候需要显示这个
                    if (NetworkUtil.isNetworkAvailable(AppConfig2.appContext)) {
                        String showStr = String.format("CMD:0x%X,errCode:%d", task.getLastCmdId(), rspErr);
                        Toast.makeText(AppConfig2.appContext, showStr, Toast.LENGTH_LONG);
                    }
                }
            }
        }
    }

    /**
     * 主动探测服务器状态
     *
     * @param errorCode 错误码
     * @param url       服务器地址
     * @return 返回结果
     */
    private int probeUrl(int errorCode, String url) {
        int result = 0;
        // The range is inclusive at both ends: -820 and -827 are probed, while -819 or -828
        // returns 0 with no I/O.
        if (errorCode <= -820 && errorCode >= -827) {// 对应服务器的错误
            int statusCode = -820;
            HttpURLConnection conn = null;
            InputStream is = null;
            // The catch order matters: ConnectTimeoutException and SocketTimeoutException are
            // IOExceptions, and ConnectException is a SocketException, so each subclass is caught
            // before its parent. That gives timeouts -822 or -823 and refused connections -824
            // instead of the general -825 or -826.
            try {
                URL tempUrl = new URL(url);
                conn = (HttpURLConnection) tempUrl.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");

                conn.connect();
                is = conn.getInputStream();

                // 判断HTTP状态码
                statusCode = conn.getResponseCode();
                // request successed
                result = statusCode;
            } catch (MalformedURLException e) {
                // URL配置错误
                result = -820;
            } catch (ClientProtocolException e) {
                // 接收到的状态码非http.status.OK
                result = -821;
            } catch (ConnectTimeoutException e) {
                // 连接超时的异常
                result = -822;
            } catch (SocketTimeoutException e) {
                // 读取超时的异常
                result = -823;
            } catch (ConnectException e) {
                // 连接异常
                result = -824;
            } catch (SocketException e) {
                // Socket异常
                result = -825;
            } catch (IOException e) {
                // IO异常
                result = -826;
            } catch (Exception e) {
                // 其他异常
                result = -827;
            } catch (Throwable e) {
                // Errors that are not Exceptions end up as -827 too.
                result = -827;
            } finally {
                // The stream and the connection are released separately and null-checked, because
                // a failure can happen before either is assigned; a failed close is only printed
                // and does not stop disconnect.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // The result is the HTTP status on success, a negative code between -820 and -827 on
        // failure, or 0 when no probe was made.
        return result;
    }

    @Override
    public void onConnected2(APN apn) {
        // A new connection resets the shared client, so tasks created later get the client
        // netStateHelper then supplies.
        netStateHelper.resetClient(AppConfig2.appContext);
    }

    @Override
    public void onDisconnected2(APN apn) {
        // pass
    }

    /**
     * A switch between APNs resets the client, just as a new connection does.
     */
    @Override
    public void onChanged(APN arg0, APN arg1) {
        netStateHelper.resetClient(AppConfig2.appContext);
    }
}
