/*
 * Holds the one DeviceDetector, created when getInstance first initialises this class.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

class InstanceHolder {
	static final DeviceDetector instance;
	static {
		instance = new DeviceDetector();
	}
}
