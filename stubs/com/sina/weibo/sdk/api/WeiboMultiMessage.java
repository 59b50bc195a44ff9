package com.sina.weibo.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Weibo share SDK (not served): a post of text and one media object, carried in
 * a Bundle between the app's share task and its share activity.
 */
public class WeiboMultiMessage {
    private static final String KEY_TEXT = "_weibo_message_text";
    private static final String KEY_MEDIA = "_weibo_message_media";

    public TextObject textObject;
    public BaseMediaObject mediaObject;

    public Bundle toBundle(Bundle bundle) {
        bundle.putSerializable(KEY_TEXT, textObject);
        bundle.putSerializable(KEY_MEDIA, mediaObject);
        return bundle;
    }

    public WeiboMultiMessage toObject(Bundle bundle) {
        textObject = (TextObject) bundle.getSerializable(KEY_TEXT);
        mediaObject = (BaseMediaObject) bundle.getSerializable(KEY_MEDIA);
        return this;
    }
}
