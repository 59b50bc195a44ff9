/*
 * Runs on the detector's Handler when a run exceeds timeoutSeconds. It sends code 9 through the
 * listener chain, which DetectResultHandler forwards to the outer listener, and it does not stop
 * the detector itself.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

import com.tencent.livedevicedetector.log.Logger;

class TimeoutTask implements Runnable {
	final DeviceDetector detector;

	TimeoutTask(DeviceDetector detector) {
		this.detector = detector;
	}

	@Override
	public void run() {
		Logger.info("DeviceDetector", "Device Detect Time out " + detector.timeoutSeconds + " s, Force Stop");
		// After release the chain's delegate is null, so the code is dropped inside the chain.
		if (null != detector.listenerChain) {
			detector.listenerChain.onResult(9, 0, null);
		}
	}
}
