/*
 * Keeps upload tasks in one static map that every instance shares, so an id from addTask works
 * with any later call. A task goes through addTask, then prepareStart, then start. start runs
 * upload on a new thread, and that thread reports back through the real object's onEvent. stop and
 * getUploadedBytes run on the caller's thread and talk to the upload thread only through the
 * task's volatile fields. Every read and write of the map holds the map's own lock.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.qqlivebroadcast.member.upload.UploadNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Host: the native uploader library, which the host can't load. A task added with its file gets an
 * id; once started with the server, port and check key that the app applied for, it posts the
 * file to http://server:port/vod?key=..&sha1=..&md5=.. on a thread of its own, reporting the
 * transfer, its progress (bytes sent, file size) and its end to the app as the library does: 0 once
 * the server answers 200, else the connect, send or receive failure; a stop ends it with no event.
 */
@Implements(UploadNative.class)
public class HostUploader {
    /**
     * Every access to this map, and to sNextId beside it, is made while holding this map's lock.
     */
    private static final Map<Integer, Task> sTasks = new HashMap<Integer, Task>();
    /**
     * Ids count up from 1 and are never reused: once tasks 1 and 2 exist and task 1 is removed,
     * the next task still gets 3.
     */
    private static int sNextId = 1;

    /**
     * The uploader's events go to this real object, on the upload thread.
     */
    @RealObject
    private UploadNative mReal;

    /** One file to upload. */
    private static class Task {
        String path;
        long size;
        String server;
        int port;
        String query;
        /**
         * It is written by the upload thread and read by getUploadedBytes on the caller's thread.
         */
        volatile long sent;
        /**
         * stop sets it on the caller's thread, and the upload thread checks it before each write.
         */
        volatile boolean stopped;
    }

    @Implementation
    protected int addTask(String filePath, long fileLen) {
        synchronized (sTasks) {
            Task task = new Task();
            task.path = filePath;
            task.size = fileLen;
            sTasks.put(sNextId, task);
            // The post-increment returns the current id and then moves the counter on.
            return sNextId++;
        }
    }

    @Implementation
    protected int prepareStart(int taskId, String serverName, int serverPort, String checkKey, String sha1, String md5) {
        Task task = task(taskId);
        if (task == null) {
            return -1;
        }
        task.server = serverName;
        task.port = serverPort;
        // The values go into the query exactly as given, with no URL encoding.
        task.query = "key=" + checkKey + "&sha1=" + sha1 + "&md5=" + md5;
        return 0;
    }

    @Implementation
    protected int start(final int taskId) {
        final Task task = task(taskId);
        // start needs prepareStart to have run first, because it gives the task its server;
        // without that, start returns -1.
        if (task == null || task.server == null) {
            return -1;
        }
        // A restart clears an earlier stop, and upload sets sent back to 0, so the whole file is
        // sent again.
        task.stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(taskId, task);
            }
        }, "HostUploader-" + taskId).start();
        return 0;
    }

    @Implementation
    protected int stop(int taskId) {
        Task task = task(taskId);
        if (task != null) {
            task.stopped = true;
        }
        return 0;
    }

    @Implementation
    protected int remove(int taskId) {
        // The stop lets a running thread end at its next chunk; that thread keeps its own
        // reference to the task after the map entry is gone.
        stop(taskId);
        synchronized (sTasks) {
            sTasks.remove(taskId);
        }
        return 0;
    }

    @Implementation
    protected long getUploadedBytes(int taskId) {
        Task task = task(taskId);
        return task == null ? 0 : task.sent;
    }

    @Implementation
    protected long getRealUploadBytes(int taskId) {
        return getUploadedBytes(taskId);
    }

    private static Task task(int taskId) {
        synchronized (sTasks) {
            return sTasks.get(taskId);
        }
    }

    private void upload(int taskId, Task task) {
        // UPLOADING is reported before any connection is tried, with the file size as its last
        // value.
        mReal.onEvent(taskId, UploadNative.EV_UPLOAD_UPLOADING, 0, task.size);
        HttpURLConnection connection;
        OutputStream out;
        try {
            connection = (HttpURLConnection) new URL("http://" + task.server + ":" + task.port + "/vod?" + task.query).openConnection();
            connection.setDoOutput(true);
            // The body is streamed with its length declared up front as the task's size, not
            // buffered.
            connection.setFixedLengthStreamingMode(task.size);
            out = connection.getOutputStream();
        } catch (Exception e) {
            mReal.onEvent(taskId, UploadNative.EV_UPLOAD_FINISHED, UploadNative.ERRORCODE_UPLOAD_UPLOADFILE_CONNECTFAIL, 0);
            return;
        }
        task.sent = 0;
        try (InputStream in = new FileInputStream(task.path)) {
            byte[] chunk = new byte[65536];
            int n;
            // Each read asks for at most the bytes still due. With a size of 100000, the first
            // read asks for 65536 and the second for 34464. The loop also ends when the file runs
            // out.
            while (task.sent < task.size && (n = in.read(chunk, 0, (int) Math.min(chunk.length, task.size - task.sent))) > 0) {
                // A stop is seen only between chunks: the connection is dropped and no FINISHED
                // event is sent.
                if (task.stopped) {
                    connection.disconnect();
                    return;
                }
                out.write(chunk, 0, n);
                task.sent += n;
                mReal.onEvent(taskId, UploadNative.EV_UPLOAD_PROGRESSCHANGE, task.sent, task.size);
            }
            // Closing the stream ends the request body, so the server can answer.
            out.close();
        } catch (Exception e) {
            mReal.onEvent(taskId, UploadNative.EV_UPLOAD_FINISHED, UploadNative.ERRORCODE_UPLOAD_UPLOADFILE_SENDFAIL, 0);
            return;
        }
        try {
            // This waits for the server's reply. Any status other than 200 is reported as a
            // receive failure, with the status as the last value.
            int code = connection.getResponseCode();
            connection.disconnect();
            mReal.onEvent(taskId, UploadNative.EV_UPLOAD_FINISHED,
                    code == 200 ? UploadNative.ERRORCODE_UPLOAD_SUCCESS : UploadNative.ERRORCODE_UPLOAD_UPLOADFILE_RECVFAIL, code);
        } catch (Exception e) {
            mReal.onEvent(taskId, UploadNative.EV_UPLOAD_FINISHED, UploadNative.ERRORCODE_UPLOAD_UPLOADFILE_RECVFAIL, 0);
        }
    }
}
