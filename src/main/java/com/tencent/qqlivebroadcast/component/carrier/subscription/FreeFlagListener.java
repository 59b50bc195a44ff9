/*
 * Contract for receiving a changed free flag and whether it is valid.
 */
package com.tencent.qqlivebroadcast.component.carrier.subscription;

public interface FreeFlagListener
{
	public void onFreeFlagChanged(final String flag, final boolean isValid);
}
