/*
 * Proxy callback listener that relays each download callback string to the manager's
 * downloadCallback when one is set, and drops it otherwise.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqvideo.proxy.uniform.api.ICallBackListener;

class MediaPlayerManager$32 implements ICallBackListener {
    final MediaPlayerManager manager;

    MediaPlayerManager$32(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void downloadCallBack(final String s) {
        if (this.manager.downloadCallback != null) {
            this.manager.downloadCallback.OnDownloadCallback(s);
        }
    }
}
