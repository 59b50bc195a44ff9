/*
 * Callback that receives a new integer value, one call per change.
 */
package com.tencent.qqlivebroadcast.view;

public interface ColorCallback {

	public void onValueChanged(final int newValue);

}
