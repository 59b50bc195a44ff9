package com.tencent.qqlive.mediaplayer.api;

/**
 * Casting to DLNA renderers, an optional module looked up by name at run time.
 */
public interface TVK_IDlnaMgr {
}
