/*
 * Reads the success bitmask built by reportStatistics against the config. Each accessor returns
 * DO_NOT_CONFIGURE if its device was disabled; otherwise it returns success or failure from that
 * device's bit: 1 back video, 2 live video, 4 back audio, 8 live audio, 0x10 collector. toString
 * joins all five results in a fixed order.
 */
package com.tencent.livedevicedetector.devicedetector.detector.codecdetect;

/**
 * 设备信息检测结果
 */
public class MediaCodecDetectResult {
	/**
	 * Each constant's toString gives the short label that appears in the result string.
	 */
	public enum DeviceRunResult{
		RUN_SUCCESS { public String toString(){ return "success";}},
		RUN_FAILED { public String toString(){ return "failed";}},
		DO_NOT_CONFIGURE { public String toString(){return "noConfigure";}}
	}

	private CodecDetectConfig config;
	private int mask;

	/**
	 * Keeps a reference to the config rather than a copy, so later changes to that object change
	 * what the accessors answer.
	 */
	public MediaCodecDetectResult(CodecDetectConfig config, int mask) {
		this.config = config;
		this.mask = mask;
	}

	public DeviceRunResult audioCollectorResult() {
		if (!config.audioCollectorEnabled()) return DeviceRunResult.DO_NOT_CONFIGURE;
		// Bit 0x10 matches collector id 16, which reportStatistics sets as 1 << 4.
		return (mask & 0x10) != 0
				? DeviceRunResult.RUN_SUCCESS : DeviceRunResult.RUN_FAILED;
	}

	public DeviceRunResult backVideoResult() {
		if (!config.backVideoEnabled()) return DeviceRunResult.DO_NOT_CONFIGURE;
		return (mask & 1) != 0
				? DeviceRunResult.RUN_SUCCESS : DeviceRunResult.RUN_FAILED;
	}

	public DeviceRunResult liveVideoResult() {
		if (!config.liveVideoEnabled()) return DeviceRunResult.DO_NOT_CONFIGURE;
		return (mask & 2) != 0
				? DeviceRunResult.RUN_SUCCESS : DeviceRunResult.RUN_FAILED;
	}

	public DeviceRunResult backAudioResult() {
		if (!config.backAudioEnabled())
			return DeviceRunResult.DO_NOT_CONFIGURE;
		return (mask & 4) != 0
				? DeviceRunResult.RUN_SUCCESS : DeviceRunResult.RUN_FAILED;
	}

	public DeviceRunResult liveAudioResult() {
		if (!config.liveAudioEnabled())
			return DeviceRunResult.DO_NOT_CONFIGURE;
		return (mask & 8) != 0
				? DeviceRunResult.RUN_SUCCESS : DeviceRunResult.RUN_FAILED;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AudioCollector: " + audioCollectorResult().toString()).append(";");
		sb.append("LiveVideoEncoder:" + liveVideoResult().toString()).append(";");
		sb.append("LiveAudioEncoder:" + liveAudioResult().toString()).append(";");
		sb.append("BackVideoEncoder:" + backVideoResult().toString()).append(";");
		sb.append("BackAudioEncoder:" + backAudioResult().toString()).append(";");
		return sb.toString();
	}
}
