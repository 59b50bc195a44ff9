/*
 * Runs one HTTP request on the calling thread and reports the outcome to an ICommCallback. execute
 * builds the connection from the Host URL, sends the request bytes by POST in write modes, and on
 * a 200 reply reads the body. It passes that body to handleChild before marking the response
 * successful. Its finally block then calls networkFinished or networkError, depending on whether
 * the status reached 0. An optional stream handler can take over writing the body or reading the
 * reply.
 */
package com.tencent.tad.core.network;

import com.tencent.ads.utility.SLog;
import com.tencent.tad.core.IJob;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Hashtable;

@SuppressWarnings("rawtypes")
public class RequestJob implements IJob {
    /**
     * Largest number of bytes asked of a stream in one read, and the size of the read buffer.
     */
    public static final int MAX_CHUNK = 32768;
    String requestId;
    boolean isCancelled = false;
    boolean isRunning = false;
    Host host;
    int retry = 0;
    int retryTimes;
    int timout;
    ICommCallback commCallBack;
    ICommStreamHandler streamHandler;
    Hashtable requestHeaders = null;
    HttpURLConnection connection;
    OutputStream outputStream;
    InputStream inputStream;
    ICommCallback.CommResponse response;
    ICommCallback.MODE mode;
    private Object waitObj;
    long pendingTime;
    long executeTime;

    public RequestJob(String id, Host host, ICommCallback.MODE mode, byte[] data, Hashtable requestHeaders, Hashtable responseHeasers, int repeatCount, int timeout, ICommCallback callback, ICommStreamHandler streamHandler) {
        this.waitObj = new Object();
        this.pendingTime = System.currentTimeMillis();
        this.mode = mode;
        this.requestId = id;
        this.host = host;
        this.retryTimes = repeatCount;
        this.timout = timeout;
        this.commCallBack = callback;
        this.streamHandler = streamHandler;
        this.requestHeaders = requestHeaders;
        // Status starts at NO_DATA (1) and only execute sets it to SUCCESS, so any path that does
        // not complete a 200 reply is reported as an error.
        this.response = new ICommCallback.CommResponse(this.requestId, (byte)1);
        this.response.jobId = this.requestId;
        this.response.responseHeasers = responseHeasers;
        this.response.requestData = data;
        this.response.progress = 0;
    }

    /**
     * Fills bs from off until len bytes arrive or the stream ends, asking for at most MAX_CHUNK
     * per read; for example, len 70000 reads up to 32768, 32768 and then 4464, and the method
     * returns the count actually read.
     */
    public int readBytes(InputStream instr, byte[] bs, int off, int len) throws IOException {
        int offset = 0;
        int totalOffset = 0;
        while (totalOffset < len) {
            int bytesToRead = len - totalOffset;
            if (bytesToRead > MAX_CHUNK) {
                bytesToRead = MAX_CHUNK;
            }
            if ((offset = instr.read(bs, off, bytesToRead)) < 0) break;
            off += offset;
            totalOffset += offset;
        }
        return totalOffset;
    }

    private byte[] readResponse(InputStream instr, long length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[MAX_CHUNK];
        long remaining = length;
        // A negative length, as getContentLength gives when the size is unknown, reads until end
        // of stream; otherwise reading stops after length bytes, so 40000 is read as up to 32768
        // and then up to 7232.
        while (length < 0 || remaining > 0) {
            int toRead = buffer.length;
            if (length >= 0 && remaining < toRead) {
                toRead = (int) remaining;
            }
            int count = instr.read(buffer, 0, toRead);
            if (count < 0) break;
            out.write(buffer, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

    @Override
    public void execute(int requestType) {
        // Only WRITE and READ_WRITE send a body, and they switch the request to POST; other modes
        // keep the default GET.
        boolean needOutput = this.mode == ICommCallback.MODE.WRITE || this.mode == ICommCallback.MODE.READ_WRITE;
        if (this.mode == ICommCallback.MODE.READ || this.mode == ICommCallback.MODE.READ_WRITE) {
            // empty if block
        }
        try {
            URL url;
            this.connection = (HttpURLConnection)(url = new URL(this.host.getUrl())).openConnection();
            this.connection.setInstanceFollowRedirects(true);
            // A non-positive timeout falls back to 60000 ms, applied to both connecting and
            // reading.
            int connectTimeout = 60000;
            if (this.timout > 0) {
                connectTimeout = this.timout;
            }
            this.connection.setConnectTimeout(connectTimeout);
            this.connection.setReadTimeout(connectTimeout);
            this.connection.setRequestProperty("Content-Type", "application/json");
            this.connection.setUseCaches(false);
            if (needOutput) {
                this.connection.setRequestMethod("POST");
                this.connection.setDoOutput(true);
            }
            this.connection.connect();
            if (needOutput) {
                this.outputStream = this.connection.getOutputStream();
                // The request bytes are written only when no stream handler is set or the handler
                // returns false.
                if (this.streamHandler == null || !this.streamHandler.send(this.outputStream, this.response, this.commCallBack)) {
                    if (this.response.requestData != null) {
                        this.outputStream.write(this.response.requestData);
                    }
                }
            }
            int responseCode = this.connection.getResponseCode();
            long length = this.connection.getContentLength();
            // Any other response code leaves status at 1 and the body unread, so the caller gets
            // networkError.
            if (200 == responseCode) {
                this.inputStream = this.connection.getInputStream();
                if (this.streamHandler == null || !this.streamHandler.receive(this.inputStream, length, this.response, this.commCallBack)) {
                    byte[] data = this.readResponse(this.inputStream, length);
                    this.response.responseData = data;
                    if (this.commCallBack != null) {
                        // handleChild runs before status is set, so an exception thrown from it is
                        // caught below and the job is reported through networkError.
                        this.commCallBack.handleChild(this.response);
                    }
                }
                this.response.status = 0;
            }
        }
        catch (SocketTimeoutException e) {
            // Timeouts and all other failures are only logged; the status left at 1 routes them to
            // networkError.
            SLog.e(this.getClass().getName(), e);
        }
        catch (Throwable e) {
            SLog.e(this.getClass().getName(), e);
        }
        finally {
            if (this.response.status == 0) {
                if (this.commCallBack != null) {
                    this.commCallBack.networkFinished(this.response);
                }
            } else if (this.commCallBack != null) {
                this.commCallBack.networkError(this.response);
            }
        }
    }

    @Override
    public boolean isRunning() {
        // These IJob methods return fixed values and cancel does nothing, so a queued job cannot
        // be stopped through them.
        return false;
    }

    @Override
    public void cancel() {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * Closes the streams and disconnects, each step in its own try so one failure does not skip
     * the rest, and nulls each field either way.
     */
    void close() {
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
            }
        }
        catch (Exception e) {
            SLog.e(this.getClass().getName(), e);
        }
        finally {
            this.outputStream = null;
        }
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
            }
        }
        catch (Exception e) {
            SLog.e(this.getClass().getName(), e);
        }
        finally {
            this.inputStream = null;
        }
        try {
            if (this.connection != null) {
                this.connection.disconnect();
            }
        }
        catch (Exception e) {
            SLog.e(this.getClass().getName(), e);
        }
        finally {
            this.connection = null;
        }
    }
}
