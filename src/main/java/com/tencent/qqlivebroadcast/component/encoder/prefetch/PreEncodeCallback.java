/*
 * Handles the cache lookup started by PreEncodeHelper.downloadIfAbsent: a hit only logs, while any
 * failure status starts a PicDownloader that saves the URL as fileNameBase plus ".png" in the
 * pre-encode image directory.
 */
package com.tencent.qqlivebroadcast.component.encoder.prefetch;

import com.tencent.qqlivebroadcast.component.encoder.preencode.prefetch.cache.CacheCallback;
import com.tencent.qqlivebroadcast.log.Logger;

class PreEncodeCallback implements CacheCallback {
    final PreEncodeHelper helper;
    final String url;
    final String fileNameBase;

    PreEncodeCallback(PreEncodeHelper mHelper, String mUrl, String fileNameBase) {
        this.helper = mHelper;
        this.url = mUrl;
        this.fileNameBase = fileNameBase;
    }

    @Override
    public void onSuccess(String key) {
        Logger.logWarn("PreEncodeHelper", "url is in cache, do not download it!");
    }

    @Override
    public void onFailure(int statusCode, String key, Exception cause) {
        Logger.logWarn("PreEncodeHelper", "url is not in cache, download it!");

        // Passing helper.cache lets DownloadCompleteReceiver store the finished path where
        // prepareStream looks it up.
        PicDownloader downloader = new PicDownloader("tencent/qqlivebroadcast/ImageCache/pre-encode", url, fileNameBase + ".png", helper.cache);
        downloader.start();
    }
}
