package com.tencent.httpproxy;

import com.tencent.qqlive.mediaplayer.playmanager.UrlPlayManager;

/**
 * The in-process play manager. Plays by video id need the proxy's native library, which this
 * app does not ship, so URLs are played as given.
 */
public class PlayManagerImpl extends UrlPlayManager {
}
