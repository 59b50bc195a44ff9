/*
 * Downloads one offline file over HTTP into a temporary path, checks its MD5 against the expected
 * value and renames it to the final name on a match. run validates the inputs and Wi-Fi, opens the
 * connection and hands the body to saveFile. Afterwards it asks the shared download pool to stop,
 * which only happens once that pool's queue is empty.
 */
package com.tencent.ads.offline;

import android.text.TextUtils;

import com.tencent.ads.utility.EncryptUtil;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OfflineFetchRunnable implements Runnable {
    private String vid;
    private String fileName;
    private String tmpName;
    private String url;
    private String md5;
    
    public OfflineFetchRunnable(String vid, String fileName, String tmpName, String url,
            String md5) {
        super();
        this.vid = vid;
        this.fileName = fileName;
        this.tmpName = tmpName;
        this.url = url;
        this.md5 = md5;
    }

    @Override
    public void run() {
        // Any empty field, a non-HTTP url or no Wi-Fi ends the task before any network use.
        if (!(Utils.isHttpUrl(url) && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(vid)
                && !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(tmpName))
                || !SystemUtil.isWifiConnected()) {
            return;
        }

        URL targetUrl = null;
        HttpURLConnection httpConnection = null;
        InputStream inputStream = null;
        try {
            targetUrl = new URL(url);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        
        try {
            httpConnection = (HttpURLConnection) targetUrl.openConnection();
            // 设置请求方法
            httpConnection.setRequestMethod("GET");
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(10000);
            httpConnection.setRequestProperty("Connection", "Keep-Alive");

            // 连接配置
            httpConnection.connect();

            // 请求响应
            int response = httpConnection.getResponseCode();

            // Any code below 400 counts as success and its body is saved; codes of 400 and up save
            // nothing.
            if (response >= 0 && response < 400) {
                inputStream = httpConnection.getInputStream();
                saveFile(inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        // Reached after success or an IOException alike, so each finished task tries to release
        // the pool.
        OfflineDownload.get().stop();
    }
    
    /**
     * Writes the stream in 1024-byte chunks, checking Wi-Fi before every read; losing Wi-Fi ends
     * the copy early and leaves a partial temp file.
     */
    private void saveFile(InputStream in) {
        FileOutputStream fo = null;
        int len = 0;
        int total = 0;
        byte[] buf = new byte[1024];
        File tmpFile = new File(tmpName);
        
        try {
            fo = new FileOutputStream(tmpFile);
            while (SystemUtil.isWifiConnected()) {
                if ((len = in.read(buf, 0, 1024)) == -1) break;
                else {
                    fo.write(buf, 0, len);
                    total += len;
                }
            }
        } catch (Throwable e) {
            SLog.w("download FAIL");
            e.printStackTrace();
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        SLog.d(vid + "--" + total + " "  + md5);
        // A partial or corrupt file fails the MD5 comparison and stays at the temp path, so the
        // final file appears only after a verified download.
        if (total > 0) {
            // The local md5 shadows the field; this.md5 is the expected value.
            String md5 = EncryptUtil.toMd5(tmpFile);
            if (!this.md5.equalsIgnoreCase(md5)) {
                //检验失败
            } else {
                SLog.d("downloadSUC!!!!");
                File file = new File(fileName);
                tmpFile.renameTo(file);
            }
        }
    }


}
