package com.tencent.qqvideo.proxy.uniform.api;

/**
 * Stand-in for the video download proxy (not served): download progress reported to the player.
 */
public interface ICallBackListener {
    void downloadCallBack(String message);
}
