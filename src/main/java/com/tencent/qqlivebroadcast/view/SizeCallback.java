/*
 * Receives the width and height of a successfully loaded item.
 */
package com.tencent.qqlivebroadcast.view;

public interface SizeCallback {
	public void onLoadSucc(int width, int height);
}
