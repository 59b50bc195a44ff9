/*
 * Counts a test down once a second on the controller's handler and reports the time left; it stops
 * the test and reports statistics when time runs out, running clears or an open fails.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

class DetectTask implements Runnable {
	final MultiCodecController controller;

	DetectTask(MultiCodecController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.reporter.reportRemaining(controller.remainingSeconds);
		if (controller.remainingSeconds <= 0 || (!controller.running) || !controller.openOk) {
			controller.stopTest();
			controller.reportStatistics();
		} else {
			controller.handler.postDelayed(this, 1000);
		}
		controller.remainingSeconds--;
	}
}
