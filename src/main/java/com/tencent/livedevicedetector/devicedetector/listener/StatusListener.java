/*
 * Receives status codes, with or without text; the detector passes it unchanged to the camera
 * pipeline.
 */
package com.tencent.livedevicedetector.devicedetector.listener;

public interface StatusListener {
	void onStatus(int statusCode);
	void onStatusText(int statusCode, String msg);
}
