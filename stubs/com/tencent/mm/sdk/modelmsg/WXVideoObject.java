package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK (not served): a video link.
 */
public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
