package com.tencent.qqlivebroadcast.view.dialog;

/**
 * Returning true makes AttentionDialog dismiss itself after the action.
 */
public interface AttentionCallback {
	/**
	 * 
	 * @param actionId
	 *            1代表关注. 2代表空间. 3代表单独的一个button
	 */
	public boolean onAction(int actionId);
}
