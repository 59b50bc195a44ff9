/*
 * Locates rich-media content unpacked under the app's external files directory, in per-URL folders
 * named by the MD5 of the URL. generateIndexFilePath resolves the index.html for a URL and reports
 * the result through GenerateIndexCallBack. It answers at once when no zip URL is given or the
 * file already exists; otherwise it either fails at once or starts a CheckRunnable thread that
 * polls until the file appears or the configured timeout passes. getPath builds folder, zip and
 * temp-zip names from the same base path, while removeOldOrder and clear prune the directory.
 */
package com.tencent.ads.utility;

import android.text.TextUtils;

import com.tencent.ads.service.AdConfig;

import java.io.File;

public class RichMediaCache {
    static final String TAG = RichMediaCache.class.getSimpleName();

    public static final String SUFFIX = ".zip";
    public static final String TEMP_SUFFIX = ".zip.tmp";

    /**
     * Null until getCachePath succeeds, and kept for the life of the process after that.
     */
    private static String pathDir;

    public static String getCachePath() {
        if (!TextUtils.isEmpty(pathDir)) {
            return pathDir;
        }

        if (Utils.CONTEXT == null) {
            return null;
        }

        try {
            // getExternalFilesDir can return null when external storage is unavailable; pathDir
            // then stays null and the next call tries again.
            File file = Utils.CONTEXT.getExternalFilesDir(null);
            if (file != null) {
                pathDir = file.getAbsolutePath() + File.separator + "ad" + File.separator + "richmedia" + File.separator;
                File dir = new File(pathDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return pathDir;
    }

    public static String getPath(String filename, PATH_TYPE type) {
        String cachePath = getCachePath();

        if (!TextUtils.isEmpty(cachePath)) {
            String path = cachePath + filename;
            // For filename abc: FOLDER gives <cache>abc/, ZIP gives <cache>abc.zip and ZIP_TEMP
            // gives <cache>abc.zip.tmp.
            switch (type) {
                case FOLDER:
                    path += File.separator;
                    break;
                case ZIP:
                    path += SUFFIX;
                    break;
                case ZIP_TEMP:
                    path += TEMP_SUFFIX;
                    break;
            }
            return path;
        }

        return null;
    }

    public static String getIndexFilePath(String basePath) {
        String path = null;
        if (!TextUtils.isEmpty(basePath)) {
            path = basePath + "index.html";
            SLog.d(TAG, "check file: " + path);
            if (new File(path).exists()) {
                return "file://" + basePath + File.separator + "index.html";
            } else {
                return null;
            }
        }
        return path;
    }

    public static void generateIndexFilePath(String superUrl, String urlStr, GenerateIndexCallBack callback,
            boolean once) {
        if (TextUtils.isEmpty(urlStr)) {
            SLog.d(TAG, "index file path from url: " + superUrl);
            // With no zip URL the page comes straight from superUrl, and the callback runs on the
            // caller's thread.
            callback.onGeneratePath(superUrl);
        } else {
            String filename = Utils.toMd5(urlStr);
            String basePath = getPath(filename, PATH_TYPE.FOLDER);
            SLog.d(TAG, "basePath: " + basePath);
            String indexPathStr = getIndexFilePath(basePath);
            if (!TextUtils.isEmpty(indexPathStr)) {
                SLog.d(TAG, "index file path from zip: " + indexPathStr);
                callback.onGeneratePath(indexPathStr);
            } else {
                // once asks for a single check, and an empty basePath leaves nothing to poll; in
                // both cases onFailed is called synchronously.
                if (once || TextUtils.isEmpty(basePath)) {
                    SLog.d(TAG, "check index file once");
                    callback.onFailed();
                } else {
                    SLog.d(TAG, "check index file continued");
                    // Polling runs on a new thread, so the callback arrives later on that thread
                    // rather than the caller's.
                    Thread t = new Thread(new CheckRunnable(basePath, callback));
                    t.start();
                }
            }
        }
    }

    public static boolean isInCache(String urlStr) {
        if (!TextUtils.isEmpty(urlStr)) {
            String filename = Utils.toMd5(urlStr);
            String basePath = getPath(filename, PATH_TYPE.FOLDER);
            if (!TextUtils.isEmpty(basePath)) {
                File file = new File(basePath);
                // Only an existing folder counts as a hit; a .zip or .zip.tmp file alone does not.
                if (file != null && file.exists() && file.isDirectory()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void removeOldOrder() {
        SLog.d(TAG, "removeOldOrder");
        String cachePath = getCachePath();
        if (!TextUtils.isEmpty(cachePath)) {
            File dir = new File(cachePath);
            File oldFile = null;
            if (dir != null && dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                // Pruning starts only when the entry count reaches the configured maximum, and
                // then removes just the one entry with the oldest lastModified; with a maximum of
                // 5 and 5 entries, 4 remain. Folders, zips and temp files all count as entries.
                if (!Utils.isEmpty(files) && files.length >= AdConfig.getInstance().getMaxRichMediaCacheCount()) {
                    oldFile = files[0];
                }
                if (oldFile != null) {
                    for (File file : files) {
                        if (file.lastModified() < oldFile.lastModified()) {
                            oldFile = file;
                        }
                    }
                }

                if (oldFile != null && oldFile.exists()) {
                    SLog.d(TAG, "remove order: " + oldFile.getName());
                    Utils.deleteFile(oldFile);
                }
            }
        }
    }

    public static void clear() {
        SLog.d(TAG, "clear");
        String cachePath = getCachePath();
        if (!TextUtils.isEmpty(cachePath)) {
            File f = new File(cachePath);
            // pathDir keeps its value, so afterwards getCachePath returns it without creating the
            // folder again.
            Utils.deleteFile(f);
        }
    }

    public enum PATH_TYPE {
        FOLDER, ZIP, ZIP_TEMP
    }

    public interface GenerateIndexCallBack {
        public void onGeneratePath(String path);

        public void onFailed();
    }

    /**
     * 轮询检查 index 文件是否已生成，直到找到或超时
     */
    static class CheckRunnable implements Runnable {

        private String basePath;
        private String indexUrl;
        /**
         * volatile so that a stop() from another thread ends this loop.
         */
        private volatile boolean keepRunning;
        private GenerateIndexCallBack callback;

        private long startTime;
        private long endTime;
        /**
         * Poll interval in milliseconds.
         */
        private final static int period = 100;

        public CheckRunnable(String basePath, GenerateIndexCallBack callback) {
            this.basePath = basePath;
            this.callback = callback;
            startTime = System.currentTimeMillis();
            // The configured timeout is in seconds and is measured from construction; for example,
            // 5 gives an end time 5000 ms later, so any delay before run starts counts against it.
            int timeout = AdConfig.getInstance().getRichMediaTimeout() * 1000;
            endTime = startTime + timeout;
        }

        @Override
        public void run() {
            keepRunning = true;
            try {
                while (keepRunning) {
                    long now = System.currentTimeMillis();

                    // Checked before each probe, so a timeout of 0 or less stops on the first pass
                    // without looking at the disk.
                    if (now >= endTime) {
                        SLog.d(RichMediaCache.TAG, "stop check due to time end");
                        stop();
                        break;
                    }

                    indexUrl = RichMediaCache.getIndexFilePath(basePath);
                    if (!TextUtils.isEmpty(indexUrl)) {
                        SLog.d(RichMediaCache.TAG, "fetch index file success");
                        stop();
                        break;
                    }
                    Thread.sleep(period);
                }
                SLog.d(RichMediaCache.TAG, "CheckRunnable FINISH");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void stop() {
            keepRunning = false;
            // The last indexUrl decides the outcome, so a timeout with no file found reports
            // onFailed.
            if (!TextUtils.isEmpty(indexUrl)) {
                SLog.d(RichMediaCache.TAG, "index file found! url: " + indexUrl);
                callback.onGeneratePath(indexUrl);
            } else {
                SLog.d(RichMediaCache.TAG, "index file not found");
                callback.onFailed();
            }
        }
    }
}
