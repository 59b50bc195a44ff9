/*
 * Reports a failed operation with main and sub error codes and messages.
 */
package com.tencent.common.account.callback;

public interface LoginErrorCallback {
	void onError(String operatetype, int errorMainCode, String errorMainMsg, int errorSubCode, String errorSubMsg);
}
