package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK (not served): a shared message around one media object.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public String messageExt;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The media kinds the app puts in a message. */
    public interface IMediaObject {
    }
}
