/*
 * Downloads an ad's rich-media zip in the background and unpacks it into a cache folder keyed by
 * the MD5 of its URL. The shared singleton keeps one cached thread pool and builds a new one on
 * the next load after stop() has shut it down. Each load first prunes old cache entries through
 * RichMediaCache, then queues a RichMediaLoadRunnable. The runnable checks the URL and the network
 * rule (Wi-Fi, or all-network ads enabled) and streams the response into a temporary file. Only
 * when the stream ended is that file renamed to the zip path, extracted into the folder, and the
 * zip removed.
 */
package com.tencent.ads.service;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.utility.RichMediaCache;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图文广告物料加载service
 *
 */
public class RichMediaLoadService {

    private static final RichMediaLoadService INSTANCE = new RichMediaLoadService();
    /**
     * Shared by every load; null until the first loadRichMedia call, and replaced there whenever
     * it has been shut down.
     */
    private static ExecutorService threadPool;

    public RichMediaLoadService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized RichMediaLoadService get() {

        return INSTANCE;
    }

    /**
     * Synchronized so the null/shutdown check and the pool creation cannot interleave with stop()
     * or with another load.
     */
    public synchronized void loadRichMedia(String url) {

        if (threadPool == null) {

            threadPool = Executors.newCachedThreadPool();
        } else if (threadPool.isShutdown()) {

            threadPool = Executors.newCachedThreadPool();
        }

        try {
            // Old cache entries are removed on the caller's thread before the download is queued;
            // any failure here or in execute is only printed and this URL is dropped.
            RichMediaCache.removeOldOrder();
            threadPool.execute(new RichMediaLoadRunnable(url));
        } catch (Throwable e) {

            e.printStackTrace();
        }

    }

    /**
     * Only shuts the pool down: downloads already queued or running still finish, and the next
     * loadRichMedia builds a fresh pool.
     */
    public synchronized void stop() {

        if (threadPool != null) {

            if (!threadPool.isShutdown()) {

                threadPool.shutdown();
            }
        }
    }

    private static class RichMediaLoadRunnable implements Runnable {

        private String url;
        private String md5;

        public RichMediaLoadRunnable(String url) {

            this.url = url;
            // The MD5 of the URL names the temp file, the zip and the folder, so the same URL
            // always maps to the same cache entry.
            this.md5 = Utils.toMd5(url);
        }

        @Override
        public void run() {

            InputStream is = null;
            HttpURLConnection connection = null;

            if (TextUtils.isEmpty(url)) {

                return;
            }

            if (!Utils.isHttpUrl(url)) {

                return;
            }

            // 非WIFI网络且未开启全网络广告时，直接返回
            if(!SystemUtil.isWifiConnected() && !AdConfig.getInstance().isAllNetworkAd()){

                // Off Wi-Fi with all-network ads disabled the download is skipped outright;
                // saveFile rechecks the same rule while reading.
                return;
            }

            URL aurl = null;

            try {
                aurl = new URL(url);
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }

            try {
                connection = (HttpURLConnection) aurl.openConnection();
                connection.setRequestMethod("GET");
                // Only the connect phase is limited, to 10 seconds; no read timeout is set.
                connection.setConnectTimeout(10 * 1000);
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.connect();

                int responseCode = connection.getResponseCode();

                // Any status below 400 has its body saved; 4xx and 5xx responses are dropped
                // without touching the cache.
                if (0 <= responseCode && responseCode < 400) {

                    is = connection.getInputStream();
                    saveFile(is);
                }

            } catch (IOException e) {

                e.printStackTrace();
            } finally {

                // Stream and connection are released here whether saving succeeded, failed or was
                // skipped.
                if (is != null) {

                    try {
                        is.close();
                    } catch (Throwable e) {
                        //do nothing
                    }
                }
                if (connection != null) {

                    connection.disconnect();
                }
            }

        }

        /**
         * 保存压缩包到缓存文件夹，并解压
         */
        private void saveFile(InputStream is) {

            FileOutputStream fos = null;
            byte[] temp = new byte[1024];
            int remainingChunk = 0;
            int chunkSize = 0;
            int fileSize = 0;
            boolean complete = false;
            File fileZipTemp = null; //临时文件位置
            File fileZip = null; //zip文件位置

            String zipTempPath = RichMediaCache.getPath(md5, RichMediaCache.PATH_TYPE.ZIP_TEMP);
            String zipPath = RichMediaCache.getPath(md5, RichMediaCache.PATH_TYPE.ZIP);

            if (TextUtils.isEmpty(zipTempPath) || TextUtils.isEmpty(zipPath)) {
                return;
            }

            fileZipTemp = new File(zipTempPath);
            //先下载到临时文件中
            try {
                fos = new FileOutputStream(fileZipTemp);

                // The network rule is checked before each 1024-byte read, so losing Wi-Fi
                // mid-download with all-network ads off leaves the loop with complete still false,
                // and the partial file is never renamed.
                while (SystemUtil.isWifiConnected() || AdConfig.getInstance().isAllNetworkAd()) {
                    remainingChunk = is.read(temp, 0, temp.length);
                    if (remainingChunk == -1) {
                        complete = true;
                        break;
                    } else {
                        fos.write(temp, 0, remainingChunk);
                        chunkSize = remainingChunk;
                    }
                    // fileSize sums the bytes written; with an empty body the first read returns
                    // -1, fileSize stays 0 and nothing is renamed.
                    fileSize += chunkSize;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            //重命名

            fileZip = new File(zipPath);
            // Only a fully read, non-empty temp file becomes the zip; the following delete removes
            // the temp file in case it is still there.
            if (complete && fileSize > 0 && fileZipTemp != null && fileZipTemp.exists()) {
                fileZipTemp.renameTo(fileZip);
                fileZipTemp.delete();
            }
            //解压到媒体文件夹
            if (fileZip != null && fileZip.exists()) {

                String folderPath = RichMediaCache.getPath(md5, RichMediaCache.PATH_TYPE.FOLDER);
                File folder = new File(folderPath);
                // The previous folder is deleted first so files from an earlier download of this
                // media do not mix with the new extraction.
                Utils.deleteFile(folder);

                try {
                    Utils.unZipFile(zipPath, folder);
                    Utils.deleteFile(fileZip);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an extraction error both the half-written folder and the zip are removed,
                    // leaving no cache entry for this URL.
                    Utils.deleteFile(folder);
                    Utils.deleteFile(fileZip);
                }

            }
        }
    }
}
