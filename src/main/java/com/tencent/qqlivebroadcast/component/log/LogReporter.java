/*
 * Sends the app's log files to a report server as one zipped multipart POST. upload makes a random
 * report id when none is given, and builds a query string of device and account details plus any
 * extras. It then streams the zip from writeLogs straight into the request body. writeLogs picks
 * the newest files up to a size limit and adds a logcat dump. getInstance keeps a single object,
 * although upload itself is static.
 */
package com.tencent.qqlivebroadcast.component.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.FileLogger;
import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.AppInfo2;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.util.DeviceUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogReporter {
    /** The log server's CGI; the setting logReportUrl names another. */
    private static final String URL = "http://logs.example/cgi-bin/logreport";
    /**
     * Size in bytes of the copy buffer used per file, read from app config with a default of 4096.
     */
    private static final long bufferSize = AppConfig.getConfig("app_log_report_buffer_size", 4096L);
    /**
     * Byte limit on the selected log files, default 52428800 (50 MiB).
     */
    private static final long maxLogSize = AppConfig.getConfig("app_log_report_max_size", 52428800L);
    private static final Random random = new Random();
    /**
     * Shared across threads, so it is used only while synchronized on itself and is emptied after
     * each id.
     */
    private static final StringBuilder idBuilder = new StringBuilder();
    private static final Comparator<File> fileComparator = new FileTimeComparator();
    private static volatile LogReporter instance;

    private LogReporter() {
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static LogReporter getInstance() {
        if (instance == null) {
            synchronized (LogReporter.class) {
                if (instance == null) {
                    instance = new LogReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true once the response body has been read to its end, and false on any exception.
     * With HttpURLConnection an HTTP error status makes getInputStream throw, which also ends in
     * false.
     */
    public static boolean upload(String reportLogId, int reportErrCode, int reportType, Map<String, String> extras) {
        HttpURLConnection conn = null;
        try {
            FileLogger.getInstance().flush(1000);
            if (TextUtils.isEmpty(reportLogId)) {
                synchronized (idBuilder) {
                    // nextInt(9000000) + 1000000 gives 1000000 to 9999999, so the id always has
                    // seven digits, e.g. "urllog_4821937".
                    idBuilder.append("urllog_").append(random.nextInt(9000000) + 1000000);
                    reportLogId = idBuilder.toString();
                    idBuilder.setLength(0);
                }
            }
            // The base address is the logReportUrl preference, falling back to the URL constant.
            URL url = new URL(buildUrl(PreferenceUtil.getString("logReportUrl", URL), reportLogId, reportErrCode, reportType, extras));
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            // The body is one multipart part named "log", whose content is the zip written by
            // writeLogs, framed by this boundary.
            String boundary = "PIHTTPzEyMDUuRLBRFjvsa";
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            try {
                String begin = "--" + boundary + "\r\n";
                out.writeBytes(begin);
                String content = "Content-Disposition: form-data; name=\"log\"; filename=\"log\"\r\n";
                out.writeBytes(content);
                out.writeBytes("Content-Type: application/gzip\r\n");
                out.writeBytes("\r\n");
                // If the log directory is missing or empty, writeLogs writes nothing and the part
                // goes out empty.
                writeLogs(FileLogger.logDir, out);
                out.writeBytes("\r\n");
                String end = "--" + boundary + "--\r\n";
                out.writeBytes(end);
                out.flush();
                Logger.log("LogReporter", "ResponseCode, " + conn.getResponseCode(), 2);
                InputStream in = conn.getInputStream();
                try {
                    StringBuffer buff = new StringBuffer();
                    // Reads the response byte by byte until end of stream; the collected text is
                    // not used.
                    while (true) {
                        int n = in.read();
                        if (n == -1) {
                            return true;
                        }
                        buff.append((char) n);
                    }
                } finally {
                    in.close();
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logger.log("LogReporter", "上传失败:" + Log.getStackTraceString(e), 4);
            return false;
        } finally {
            // Runs on success and on failure alike, releasing the connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String buildUrl(String baseUlr, String reportLogId, int reportErrCode, int reportType, Map<String, String> extras) {
        StringBuilder sb = new StringBuilder(baseUlr);
        boolean first = baseUlr.contains("?") ? false : true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("reportLogID", reportLogId);
        params.put("errcode", String.valueOf(reportErrCode));
        params.put("log_type", String.valueOf(reportType));
        params.put("platform", "11");
        params.put("app_version", AppInfo2.versionName);
        params.put("qq", LoginManager.getInstance().getQqId());
        params.put("deviceid", DeviceUtils.getDeviceId(BroadcastApplication.getAppContext()));
        params.put("guid", GuidManager.getInstance().getGuid());
        params.put("sys_version", String.valueOf(DeviceUtils.getSdkVersion()));
        String sdcardState = "mounted";
        // has_sdcard is "1" only when external storage is mounted and its root is writable,
        // otherwise "0".
        boolean hasSdcard = sdcardState.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite();
        if (hasSdcard) {
            sdcardState = "1";
        } else {
            sdcardState = "0";
        }
        params.put("has_sdcard", sdcardState);
        params.put("network_type", "" + NetworkUtils.getNetworkType(BroadcastApplication.getAppContext()));
        // Extras are put last, so an extra with the same key replaces a built-in value such as
        // errcode.
        if (extras != null && extras.size() > 0) {
            params.putAll(extras);
        }
        Iterator it = params.entrySet().iterator();
        while (true) {
            boolean wasFirst = first;
            if (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (wasFirst) {
                    sb.append('?');
                    first = false;
                } else {
                    sb.append('&');
                    first = wasFirst;
                }
                sb.append((String) entry.getKey()).append('=').append((String) entry.getValue());
            } else {
                return sb.toString();
            }
        }
    }

    /**
     * Nothing is written, and no zip stream is created, when the directory is missing or holds no
     * files.
     */
    private static void writeLogs(String logDir, OutputStream os) throws IOException {
        List<File> logFiles = null;
        File logDirFile = new File(logDir);
        if (logDirFile.exists()) {
            // newest files first, taken until the size limit is reached
            File[] tempFiles = logDirFile.listFiles();
            logFiles = new ArrayList<File>(tempFiles.length);
            Arrays.sort(tempFiles, fileComparator);
            int sum = 0;
            for (File tempFile : tempFiles) {
                // The check runs before a file is added, so the last file taken can pass the
                // limit. Example with a 50 MiB limit: running sums of 30 and 45 MiB admit a 10 MiB
                // file (sum becomes 55), and every later file is skipped.
                if (sum < maxLogSize) {
                    logFiles.add(tempFile);
                    sum = (int) (sum + tempFile.length());
                }
            }
        }
        if (logFiles != null && logFiles.size() > 0) {
            byte[] buffer = new byte[((int) bufferSize)];
            // Wraps the request stream; finish is used instead of close below, so upload can still
            // write the closing boundary.
            ZipOutputStream zos = new ZipOutputStream(os);
            for (File logFile : logFiles) {
                ZipEntry ze = new ZipEntry(logFile.getName());
                // Each entry keeps the file's modification time and byte size.
                ze.setTime(logFile.lastModified());
                ze.setSize(logFile.length());
                zos.putNextEntry(ze);
                try {
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(logFile));
                    try {
                        while (true) {
                            int count = bufferedInputStream.read(buffer);
                            if (count == -1) {
                                break;
                            }
                            zos.write(buffer, 0, count);
                        }
                    } finally {
                        bufferedInputStream.close();
                    }
                } finally {
                    zos.closeEntry();
                }
            }
            // append the current logcat output as an extra entry
            try {
                ZipEntry logcatEntry = new ZipEntry("logcat.log");
                // logcat -d dumps the current log buffer and exits. Its whole output is held in
                // memory and then written as one entry, and any IOException in this block is
                // ignored, so the report still goes out without it.
                Process process = Runtime.getRuntime().exec("logcat -d");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                StringBuilder log = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    log.append(line).append('\n');
                }
                bufferedReader.close();
                byte[] data = log.toString().getBytes();
                // The size is set before putNextEntry so the entry header carries it.
                logcatEntry.setSize(data.length);
                zos.putNextEntry(logcatEntry);
                try {
                    zos.write(data);
                } finally {
                    zos.closeEntry();
                }
            } catch (IOException e) {
            }
            zos.flush();
            // Writes the zip's closing directory without closing the underlying request stream.
            zos.finish();
        }
    }
}
