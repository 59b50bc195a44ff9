package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (not served): a shared web page.
 */
public class WebpageObject extends BaseMediaObject {
}
