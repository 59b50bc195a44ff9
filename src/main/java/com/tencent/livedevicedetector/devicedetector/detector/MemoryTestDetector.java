/*
 * Runs the memory test on its own thread and reports through the base listener; the running flag
 * lets stop end the test between its two phases.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

/**
 * 内存的检测
 */

public class MemoryTestDetector extends DetectorBase {
	private Thread thread;
	volatile boolean running = false;

	public void start(long totalElapse) {
		startThread();
	}

	private void startThread() {
		// A second start while the thread is alive does nothing, so only one test thread runs.
		if (running && thread != null && thread.isAlive()) {
			return;
		}
		running = true;
		thread = new Thread(new MemoryTestTask(this));
		thread.start();
	}

	public void stop() {
		// Only clears the flag, so a native call already in progress still completes.
		running = false;
	}

	public void onEvent(int event, int param1, String param2, String param3, Object param4) {
	}
}
