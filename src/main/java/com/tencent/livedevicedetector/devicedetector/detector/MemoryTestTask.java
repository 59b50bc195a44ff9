/*
 * Runs the allocation measurement and then the copy measurement in native code. Each is reported
 * with the total byte count as the score and the elapsed time as text.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

import com.tencent.livedevicedetector.encoder.base.NativeEncoder4Detector;

class MemoryTestTask implements Runnable {
	final MemoryTestDetector detector;

	MemoryTestTask(MemoryTestDetector detector) {
		this.detector = detector;
	}

	@Override
	public void run() {
		// 先测试内存分配,再测试内存拷贝,各1000次
		if (detector.running) {
			long diffMemoryAllocTime = NativeEncoder4Detector.testMemAlloc(1843200, 1000);
			// The score is 1843200 × 1000 = 1843200000, the bytes handled over all rounds; the
			// text appends ns to the native result.
			detector.resultListener.onResult(4, 1843200000, diffMemoryAllocTime + " ns");

			// Checked again, so a stop during the allocation round skips the copy round and its
			// code 5, which is the code that advances the queue.
			if (detector.running) {
				long diffMemoryCopyTime = NativeEncoder4Detector.testMemCopy(1843200, 1000);
				detector.resultListener.onResult(5, 1843200000, diffMemoryCopyTime + " ns");
			}
		}

	}
}
