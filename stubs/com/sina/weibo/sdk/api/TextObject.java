package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (not served): the text of a post.
 */
public class TextObject extends BaseMediaObject {
    public String text;

    @Override
    public boolean checkArgs() {
        return text != null && text.length() > 0;
    }
}
