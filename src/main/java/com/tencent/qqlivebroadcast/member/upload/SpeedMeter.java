/*
 * Estimates upload speed in bytes per second from a cumulative byte count. It takes a new sample
 * at most once a second and blends it as 30 percent new plus 70 percent old.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.text.format.Time;

/**
 * 负责上传网速计算
 */
public class SpeedMeter {
	
	private long baseBytes;
	private long totalBytes;
	private double speed;
	private long lastTimeMillis = 0;
	
	/**
	 * 设置初始值
	 */
	public void reset() {
		baseBytes = 0;
		totalBytes = 0;
		lastTimeMillis = nowMillis();
		speed = 0;
	}
	
	
	/**
	 * 返回当前的网速
	 */
	public double update(long uploadedBytes) {
		if (lastTimeMillis == 0) {
			return 0;
		}
		totalBytes = uploadedBytes;
		long millis = nowMillis();
		if (millis - lastTimeMillis < 1000) {
			speed = Math.max(speed, 0);
			return speed;
		}
		
		// E.g. 500000 bytes over 2000 ms samples 250000, and after a previous speed of 100000 the
		// result is 145000.
		double spd = 1000.0 * (totalBytes - baseBytes) / (millis - lastTimeMillis);
		lastTimeMillis = millis;
		baseBytes = totalBytes;
		speed = 0.3 * spd + 0.7 * speed;
		speed = Math.max(speed, 0);
		
		return speed;
	}

	
	/**
	 * 返回当前时间的毫秒值
	 */
	public static long nowMillis() {
		Time t = new Time();
		t.setToNow();
		return t.toMillis(false);
	}
}
