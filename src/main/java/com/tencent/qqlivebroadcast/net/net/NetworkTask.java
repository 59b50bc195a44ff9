/*
 * Runs one request as a Runnable: after setRequest, setListener and optionally setHeaders and
 * setCmdId are called, run checks its inputs, resolves and validates the command id, checks for
 * cancellation and a network, resolves the host to an address, packs the request with
 * ProtocolPackage and PacketCodec, and posts it with the shared HttpClient while holding a wake
 * lock. The reply body is read in full, unpacked and decoded against the request's type, and every
 * outcome, success or a numeric error code, is reported through notifyFinish to the
 * JceResponseCallback. cancel can be called from another thread to abort the post and detach the
 * listener. Timing and size getters read values recorded during run.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.net.ServerAddress;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQVideoJCECmd;
import com.tencent.qqlivebroadcast.net.protocol.jce.RequestCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseCommand;
import com.tencent.qqlivebroadcast.net.protocol.jce.ResponseHead;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

/**
 * 网络处理类,用于调用底层提供网络接口进行访问网络、发数据、收数据,组包、解包
 **/
public class NetworkTask implements Runnable {
    /**
     * Set by cancel; run checks it once, before any network work starts.
     */
    private boolean cancelled;
    private HttpPost httpPost;
    private String host;
    private String port;
    private JceStruct request;
    private JceResponseCallback listener;
    /**
     * -1 means run derives the id from the request; any other value set through setCmdId must be a
     * known QQVideoJCECmd code.
     */
    private int cmdId = -1;
    private int taskId;
    private long startTime;

    private int autoMode = 0;
    private HttpClient httpClient;

    private LoginInfo config;

    private Context context;

    /**
     * Starts as host and becomes the resolved IP when DNS lookup succeeds.
     */
    private String resolvedHost = "";

    private long lastCmdId;
    private HashMap<String, String> headers;


    /**
     * Millisecond timestamps from System.currentTimeMillis: sendTime, prepareTime and receiveTime
     * start at the moment before execute, responseTime is taken after execute returns, and
     * receiveTime is moved forward once the body is read.
     */
    private long sendTime;
    private long prepareTime;
    private long responseTime;
    private long receiveTime;
    private long requestSize;
    private long responseSize;

    public NetworkTask(Context context, HttpClient httpClient, ServerAddress address, int taskId, LoginInfo config) {
        this.taskId = taskId;
        this.httpClient = httpClient;
        if (address != null) {
            host = address.host;
            port = address.port;
        }
        this.cancelled = false;

        this.config = config;

        this.context = context;

    }

    /**
     * 获取任务请求ID
     */
    public int getTaskId() {
        return taskId;
    }

    @Override
    public void run() {

        HttpEntity responseEntity = null;
        startTime = System.currentTimeMillis();

        // Missing client, host or request ends the task with -802 after a 50 ms pause.
        if (this.httpClient == null || this.host == null || this.request == null) {
            Logger.logDebug("Wrong state!mHttpClient or mPostUrl or mCmdRequest is null!");
            android.os.SystemClock.sleep(50);
            notifyFinish(-802, null, null, null);
            return;
        }


        // Recorded before validation so getLastCmdId reports a preset id even if it turns out to
        // be unknown.
        lastCmdId = cmdId;

        resolvedHost = host;
        // Example: with no setCmdId call, the id comes from the request; if ProtocolPackage cannot
        // map it, or a preset id is not in QQVideoJCECmd, the result is -864.
        if (cmdId == -1) {
            cmdId = ProtocolPackage.getCmdId(request);
            if (cmdId == -1) {
                notifyFinish(-864, null, null, null);
                return;
            }

        } else {
            QQVideoJCECmd command = QQVideoJCECmd.getByCode(cmdId);
            if (command == null) {
                notifyFinish(-864, null, null, null);
                return;
            }
        }
        lastCmdId = cmdId;

        if (cancelled) {
            android.os.SystemClock.sleep(50);
            notifyFinish(-801, null, null, null);
            return;
        }

        // Besides giving -800 when offline, this call refreshes ApnUtil state and can trigger
        // ApnListener events.
        if (!ApnUtil.isNetworkAvailable(context)) {
            android.os.SystemClock.sleep(50);
            notifyFinish(-800, null, null, null);
            return;
        }

        InetAddress servedAddr = null;
        try {
            // A lookup failure is only logged; the URL then keeps the host name and the HTTP
            // client resolves it itself.
            servedAddr = InetAddress.getByName(host);
        } catch (UnknownHostException e3) {
            e3.printStackTrace();
        }
        String httpUrl = "http://" + host + ":" + port;
        if (servedAddr != null) {
            resolvedHost = servedAddr.getHostAddress();
            httpUrl = "http://" + resolvedHost + ":" + port;
        }
        httpPost = new HttpPost(httpUrl);

        httpPost.addHeader("Content-Type", "application/octet-stream");

        addHeaders(httpPost, headers);


        PowerManager.WakeLock wakeLock = null;

        try {
            RequestCommand reqPacket = ProtocolPackage.packageRequest(cmdId, getTaskId(), request, config);


            // The packet carries the task id and the config's timestamp and resultCode; a null
            // packet gives -863.
            byte[] sendData = PacketCodec.buildRequestPacket(reqPacket, taskId, config.timestamp, config.resultCode);
            if (sendData == null) {
                notifyFinish(-863, null, null, null);
                return;
            }
            requestSize = sendData.length;

            httpPost.setEntity(new ByteArrayEntity(sendData));

            PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            // Not reference counted, so the single release in finally frees it however it was
            // acquired.
            wakeLock = pManager.newWakeLock(1, getClass().getSimpleName());
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();


            sendTime = prepareTime = receiveTime = System.currentTimeMillis();
            HttpResponse response = httpClient.execute(httpPost);
            responseTime = System.currentTimeMillis();
            if (response == null) {
                notifyFinish(-841, null, null, null);
                return;
            }


            // A non-200 status is reported as the error code itself, so a 404 reply arrives as
            // errCode 404.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

                notifyFinish(response.getStatusLine().getStatusCode(), null, null, null);
                return;
            }

            //没有流的返回
            if (HttpClientFactory.isTextResponse(response)) {
                notifyFinish(-803, null, null, null);
                return;
            }

            // 返回的packet
            byte[] data;

            responseEntity = response.getEntity();
            if (responseEntity == null) {
                notifyFinish(-840, null, null, null);
                return;
            }
            // Content length seeds the buffer size; an unknown length of -1 is clamped to 0 and
            // the buffer grows as bytes are appended.
            ByteArrayBuffer arrayBuffer = new ByteArrayBuffer((int) Math.max(responseEntity.getContentLength(), 0));
            InputStream inputStream = responseEntity.getContent();
            byte[] buffer = new byte[2048];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                arrayBuffer.append(buffer, 0, len);
            }
            responseSize = arrayBuffer.length();

            receiveTime = System.currentTimeMillis();

            int errorCode[] = new int[1];
            data = arrayBuffer.toByteArray();

            // parseResponse writes its own code into errorCode[0], which is used only when
            // unpacking yields null.
            ResponseCommand cmdResponse = ProtocolPackage.unpackageResponse(PacketCodec.parseResponse(data, errorCode));

            if (cmdResponse == null) {

                // Parser codes are shifted out of the range of other codes: 5 becomes 1000005, -3
                // becomes -1000003, and 0 becomes -861.
                errorCode[0] = (errorCode[0] > 0 ? 1000000 + errorCode[0] : (errorCode[0] < 0 ? -1000000 + errorCode[0]
                        : -861));
                notifyFinish(errorCode[0], null, null, null);
                return;
            }

            ResponseHead responseHead = cmdResponse.head;
            if (responseHead == null || responseHead.errCode != 0) {

                // The listener is called once, with the head's raw errCode: a second call would
                // reach a request sent again under the same task id before its own answer.
                if (responseHead != null) {
                    notifyFinish(responseHead.errCode, null, responseHead, null);
                } else {
                    notifyFinish(-840, null, null, null);
                }
                return;
            }

            // A head with errCode 0 but an empty body gives -872.
            if (cmdResponse.body == null || cmdResponse.body.length == 0) {

                notifyFinish(-872, null, null, null);
                return;
            }

            JceStruct cmdRspData = null;
            // The body is decoded with the request as a guide to the response type; on success
            // errCode is the head's 0 and the head and decoded body are passed on.
            cmdRspData = ProtocolPackage.unpageageJceResponse(request, cmdResponse.body, null);
            if (cmdRspData != null) {
                notifyFinish(cmdResponse.head.errCode, null, cmdResponse.head, cmdRspData);
            } else {

                notifyFinish(-862, null, null, null);
            }

        } catch (MalformedURLException e) {
            // Each exception type has its own code; ConnectException sits under SocketException
            // and both sit under IOException, so subclasses must be caught before their parents or
            // Java rejects the later catch as unreachable.
            notifyFinish(-820, null, null, null);

        } catch (ClientProtocolException e1) {
            notifyFinish(-821, null, null, null);

        } catch (ConnectTimeoutException e) {
            notifyFinish(-822, null, null, null);

        } catch (ConnectException e) {
            notifyFinish(-824, null, null, null);

        } catch (SocketTimeoutException e) {
            notifyFinish(-823, null, null, null);

        } catch (SocketException e) {
            notifyFinish(-825, null, null, null);
        } catch (IOException e) {
            notifyFinish(-826, null, null, null);

        } catch (Exception e) {
            notifyFinish(-827, e, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
            // Wrapped because notifyFinish accepts only an Exception, and a Throwable such as an
            // Error is not one.
            notifyFinish(-827, new RuntimeException(e), null, null);

        } finally {
            // Runs on every exit from the try, including the early returns, so the wake lock is
            // never left held.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }

            if (responseEntity != null) {
                try {
                    // Consuming what remains of the body lets the HttpClient reuse or release the
                    // connection.
                    responseEntity.consumeContent();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * 取消请求
     */
    public void cancel() {
        cancelled = true;
        // With the listener cleared, later notifyFinish calls in run reach no callback unless
        // setListener is called again.
        this.listener = null;
        if (httpPost != null) {
            // Aborting ends an in-flight execute, which then leaves through the catch blocks; if
            // run has not created the post yet, only the flag stops it.
            httpPost.abort();
            httpPost = null;
        }
    }

    /**
     * 设置网络通道连接、收发数据的头部信息
     *
     * @param header header 网络通道连接、收发数据的头部信息
     */
    public void setHeaders(HashMap<String, String> header) {
        this.headers = header;
    }

    /**
     * 设置网络请求回调监听器
     *
     * @param listener 监听器
     */
    public void setListener(JceResponseCallback listener) {
        this.listener = listener;
    }

    /**
     * 设置请求Jce结构体
     *
     * @param request 请求jce结构体
     */
    public void setRequest(JceStruct request) {
        this.request = request;
    }

    /**
     * 添加协议头
     */
    private void addHeaders(HttpPost httpPost, HashMap<String, String> headers) {

        // Without a header map only Content-Type is sent; addHeader appends, so a map entry named
        // Content-Type adds a second such header.
        if (httpPost == null || headers == null) {
            return;
        }

        Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            httpPost.addHeader(entry.getKey().toString(), entry.getValue()
                    .toString());
        }
    }

    /*
     * 通知请求处理结束,回调监听器通知上层结果
     *
     * @param errCode 错误码
     * @param exception 异常信息
     * @param head 返回包头部信息
     * @param rsp 根据协议解析出来的JceStruct的请求返回结果
     */
    protected void notifyFinish(final int errCode, final Exception exception,
                                final ResponseHead head, final JceStruct rsp) {
        // Every result passes through here, so this log line appears once per call, including
        // failures before any network work.
        Logger.logDebug("Finish!errCode:" + errCode + ",exception:" + exception);

        if (exception != null) {
            Logger.logError("NetworkTask", exception);
        }
        if (listener != null) {
            // startTime is the moment run began, so the callback can measure the whole task.
            listener.onJceResponse(this, taskId, errCode, request, head, rsp, startTime);
        }
    }

    /**
     * 设置指令id
     *
     * @param cmdId 指令id
     */
    public void setCmdId(int cmdId) {
        // Must be called before run to take effect; -1 restores derivation from the request.
        this.cmdId = cmdId;
    }

    /**
     * Subtracting these gives phase durations, e.g. responseTime minus sendTime is the time spent
     * in execute.
     */
    public long getSendTime() {
        return sendTime;
    }

    public long getPrepareTime() {
        return prepareTime;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public long getRequestSize() {
        return requestSize;
    }

    public long getResponseSize() {
        return responseSize;
    }

    public String getResolvedHost() {
        return resolvedHost;
    }

    public long getLastCmdId() {
        return lastCmdId;
    }


    public void setAutoMode(int auto) {
        autoMode = auto;
        // Writes through to config, so config must be non-null here.
        config.logReport.isAuto = auto;
    }

    boolean isCancelled() {
        return cancelled;
    }

}
