/*
 * IUtils implementation for the proxy library in which only logging does anything; the download,
 * http proxy, id-key and kv report callbacks have empty bodies.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqvideo.proxy.uniform.api.IUtils;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$31 implements IUtils {
    final MediaPlayerManager manager;

    MediaPlayerManager$31(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void downloadCallBack(final String s) {
    }

    @Override
    public void httpproxyReport(final String... array) {
    }

    @Override
    public void idKeyReport(final String s, final String s2, final String s3) {
    }

    @Override
    public void javaUtilLog(final int n, final String s, final String s2) {
        // The incoming level n is dropped; each message is logged with the same fixed arguments,
        // using the proxy's tag and text.
        Logger.log("MediaPlayerManager.java", 0, 40, s, s2);
    }

    @Override
    public void kvReport(final String... array) {
    }
}
