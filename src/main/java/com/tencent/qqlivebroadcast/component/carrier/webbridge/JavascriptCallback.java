/*
 * Lets UnicomInterface run a javascript: command in its host page.
 */
package com.tencent.qqlivebroadcast.component.carrier.webbridge;

public interface JavascriptCallback {
	void evaluateJavascript(String cmd);
}
