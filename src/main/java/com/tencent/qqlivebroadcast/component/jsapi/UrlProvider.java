/*
 * Supplies the current page URL that WebAppInterface checks against its allowed domains.
 */
package com.tencent.qqlivebroadcast.component.jsapi;

public interface UrlProvider {
	String getUrl();
}
