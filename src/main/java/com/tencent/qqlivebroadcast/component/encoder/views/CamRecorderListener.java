/*
 * State observer that only holds the CamRecorderView it was built for and declares no methods of
 * its own.
 */
package com.tencent.qqlivebroadcast.component.encoder.views;

import com.tencent.qqlivebroadcast.component.encoder.base.StateObserver;

class CamRecorderListener implements StateObserver
{
	final CamRecorderView recorderView;

	CamRecorderListener(CamRecorderView crv)
	{
		recorderView = crv;
	}
}
