/*
 * Reports whether a background upload succeeded or failed.
 */
package com.tencent.common.util;

public interface NetworkCallback {

	public void onSuccess();
	
	public void onFailure();
	
}
