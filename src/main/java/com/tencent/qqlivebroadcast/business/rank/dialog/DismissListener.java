/*
 * Callbacks through which a dialog reports confirm, cancel, and dismissal.
 */
package com.tencent.qqlivebroadcast.business.rank.dialog;

public interface DismissListener {
	void onConfirm(Object params);

	void onCancel(Object params);
	
	void onDismiss(int dismissType);
}
