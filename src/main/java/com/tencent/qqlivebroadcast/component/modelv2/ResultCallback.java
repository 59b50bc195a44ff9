/*
 * Callback interface that receives one integer result code per call.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

public interface ResultCallback {
	public void onResult(int code);
}
