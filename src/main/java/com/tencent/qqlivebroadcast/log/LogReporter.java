/*
 * Builds a zip of the newest log files, up to a size cap, plus a logcat dump. upload streams that
 * zip as a multipart POST body, and zipLogs saves it under .logReport. Both first flush
 * FileLogger's in-memory log, then call writeLogsToZip, which gets its file list from
 * listFilesWithinLimit. buildUploadUrl puts the report id, error code, upload type and extra pairs
 * into the query string, and generateReportId supplies an id when upload gets none; callers share
 * one lazily created instance, and the static helpers share one random source and string builder.
 */
package com.tencent.qqlivebroadcast.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 具体的日志上传执行类
 *
 */
public class LogReporter {
    /**
     * 读取日志文件时分配的缓冲区大小
     */
    public static long bufferSize = 4 * 1024;
    /**
     * 一次打包日志文件时允许的最大大小
     */
    public static long maxLogFolderSize = 50 * 1024 * 1024;
    private static final Random random = new Random();
    /**
     * Shared across callers, which is why generateReportId is synchronized: it appends to this
     * builder and then clears it.
     */
    private static final StringBuilder builder = new StringBuilder();
    private static final Comparator<File> fileComparator = new FileTimeComparator();

    private static volatile LogReporter instance;

    private LogReporter() {
    }

    public static LogReporter getInstance() {
        if (instance == null) {
            // 双重检查锁定,只有在instance为null,并创建对象的时候才需要同步,否则直接返回实例
            synchronized (LogReporter.class) {
                if (instance == null) {
                    instance = new LogReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上传日志
     *
     * @param reportLogID 日志id,为空时自动生成
     * @param errcode     所属错误码
     * @param uploadType  上传类型
     * @param url         上传url
     * @param extraKeyVal 附带信息,键值对的形式,拼在url后面
     * @return 是否上传成功
     */
    public boolean upload(String reportLogID, int errcode, int uploadType, String url, Map<String, String> extraKeyVal) {
        // multipart 分隔符
        String BOUNDARY = "PIHTTP" + "zEyMDUuRLBRFjvsa";
        // Any failure, such as a malformed URL, a network error or an error status that makes
        // getInputStream throw, is caught below and returned as false.
        try {
            // 将内存中的日志写入文件
            FileLogger.getInstance().flush(1 * 1000); // 等待刷新完成,最多等待1秒

            if (TextUtils.isEmpty(reportLogID)) {
                reportLogID = generateReportId();
            }

            // The query string carries the id, error code, type and extra pairs; see
            // buildUploadUrl.
            URL u = new URL(buildUploadUrl(url, reportLogID, errcode, uploadType, extraKeyVal));
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            try {
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type",
                        "multipart/form-data; boundary=" + BOUNDARY);
                DataOutputStream outd = new DataOutputStream(
                        conn.getOutputStream());
                try {
                    // 写入日志文件
                    outd.writeBytes("--" + BOUNDARY + "\r\n");
                    outd.writeBytes("Content-Disposition: form-data; name=\"log\"; filename=\"log\"\r\n");
                    outd.writeBytes("Content-Type: application/gzip\r\n");
                    outd.writeBytes("\r\n");
                    writeLogsToZip(FileLogger.logDir, outd, true);

                    outd.writeBytes("\r\n");
                    outd.writeBytes("--" + BOUNDARY + "--" + "\r\n");
                    outd.flush();// 这个实现方式很特别，在这里写http POST数据到服务器

                    // Asking for the response code completes the request. The body is read and
                    // discarded, so true only means nothing threw.
                    Logger.logInfo("LogReporter", "ResponseCode, " + conn.getResponseCode());
                    InputStream in = conn.getInputStream();
                    try { // 获取request response页面
                        StringBuffer b = new StringBuffer();
                        int ch;
                        while ((ch = in.read()) != -1) {
                            b.append((char) ch);
                        }
                    } finally {
                        in.close();
                    }
                } finally {
                    outd.close();
                }
            } finally {
                conn.disconnect();
            }
            return true;

        } catch (Exception ex) {
            Logger.logError("LogReporter", "上传失败:" + Log.getStackTraceString(ex));
            return false;
        }
    }

    /**
     * 生成日志压缩包,压缩包放在"baseDir/.logReport/"中
     *
     * @param reportLogID 压缩包名的一部分
     * @return 返回生成的压缩包,失败时返回null
     */
    public File zipLogs(String reportLogID) {
        OutputStream outd = null;
        // 将内存中的日志写入文件
        FileLogger.getInstance().flush(1 * 1000); // 等待刷新完成,最多等待1秒
        try {
            // The folder is emptied first, so after a successful call it holds only the new zip.
            File pubLi = new File(FileLogger.baseDir + ".logReport/");
            if (!pubLi.exists()) {
                pubLi.mkdirs();
            }
            // 先清空文件夹
            File[] files = pubLi.listFiles();
            for (File file : files) {
                file.delete();
            }

            // 压缩包名
            File zipFile = new File(FileLogger.baseDir + ".logReport/", new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()) + "_" + reportLogID + ".zip");
            if (!zipFile.exists()) {
                zipFile.createNewFile();
            }

            outd = new FileOutputStream(zipFile);

            // 写入日志文件
            writeLogsToZip(FileLogger.logDir, outd, true);

            // If no log files were found, the zip stays a zero-byte file but is still returned;
            // any exception leads to null.
            outd.flush();
            return zipFile;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (outd != null) {
                try {
                    outd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    private static String buildUploadUrl(String url, String reportLogID, int errcode, int uploadType, Map<String, String> extraKeyVal) {
        StringBuilder u = new StringBuilder(url);
        // A '?' starts the query only when url has none; otherwise pairs are joined with '&'.
        // Extra pairs go in last and replace built-in keys of the same name, and HashMap iteration
        // leaves the parameter order unfixed.
        boolean flag = !url.contains("?");
        Map<String, String> map = new HashMap<String, String>();
        map.put("reportLogID", reportLogID);
        map.put("errcode", errcode + "");
        map.put("log_type", uploadType + "");
        map.put("platform", "11");
        if (extraKeyVal != null && extraKeyVal.size() > 0) {
            map.putAll(extraKeyVal);
        }
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (flag) {
                u.append('?');
                flag = false;
            } else {
                u.append('&');
            }
            u.append(encodeParam(e.getKey())).append('=').append(encodeParam(e.getValue()));
        }

        return u.toString();
    }

    private static String encodeParam(String s) {
        // A null value comes back as null and is then appended as the text null.
        if (s == null) {
            return s;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static synchronized String generateReportId() {
        // nextInt(9000000) gives 0 to 8999999, so the number is always seven digits, from 1000000
        // to 9999999.
        builder.append("urllog_").append(random.nextInt(9000000) + 1000000);
        String reportId = builder.toString();
        builder.setLength(0);
        return reportId;
    }

    private static List<File> listFilesWithinLimit(String filePath) {
        File path = new File(filePath);
        // Null when the folder is missing.
        if (!path.exists()) {
            return null;
        }

        File[] files = path.listFiles();
        List<File> resultFiles = new ArrayList<File>(files.length);

        Arrays.sort(files, fileComparator);

        // Newest files are taken while the running total is below maxLogFolderSize; the file that
        // crosses it is still included and all older ones are skipped. Example with files of 30,
        // 30 and 10 MB: the two 30 MB files are taken (60 MB) and the 10 MB file is skipped.
        int currentSize = 0;
        for (File file : files) {
            if (currentSize < LogReporter.maxLogFolderSize) {
                resultFiles.add(file);
                currentSize += file.length();
            }
        }
        return resultFiles;
    }

    private static void writeLogsToZip(String filePath, OutputStream outd, boolean includeLogcat) throws IOException {
        List<File> files = listFilesWithinLimit(filePath);
        if (files == null || files.size() <= 0)
            return;

        byte[] buf = new byte[(int) bufferSize];
        int len;

        // finish, not close, ends this stream, so the central directory is written but outd stays
        // open for the caller.
        ZipOutputStream zos = new ZipOutputStream(outd);
        for (File file : files) {
            ZipEntry entry = new ZipEntry(file.getName());
            entry.setTime(file.lastModified());
            // The declared size must equal the bytes written, or closing the entry fails.
            entry.setSize(file.length());
            zos.putNextEntry(entry);

            try {
                BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
                try {
                    while ((len = in.read(buf)) != -1) {
                        zos.write(buf, 0, len);
                    }
                } finally {
                    in.close();
                }
            } finally {
                zos.closeEntry();
            }
        }

        if (includeLogcat) {
            try {
                ZipEntry logcat = new ZipEntry("logcat.log");
                // logcat -d dumps the current buffer and exits, and its output is held in memory
                // so the entry size is known before writing. An IOException only drops this entry
                // and leaves the file entries already written.
                Process process = Runtime.getRuntime().exec("logcat -d");
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
                StringBuilder log = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
                reader.close();
                byte[] buf2 = log.toString().getBytes();
                logcat.setSize(buf2.length);
                zos.putNextEntry(logcat);
                try {
                    zos.write(buf2);
                } finally {
                    zos.closeEntry();
                }
            } catch (IOException ie) {
            }
        }

        zos.flush();
        zos.finish();
    }
}
