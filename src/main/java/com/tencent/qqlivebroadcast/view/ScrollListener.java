package com.tencent.qqlivebroadcast.view;

/**
 * Listen to the scroll position.
 */
public interface ScrollListener {
	/**
	 * Arguments are the new left and top, then the previous left and top.
	 */
	public void onScrollChanged(int l, int t, int oldl, int oldt);
}
