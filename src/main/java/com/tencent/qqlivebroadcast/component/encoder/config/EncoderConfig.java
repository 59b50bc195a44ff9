/*
 * Abstract encoder settings that group one video and one audio configuration under a quality
 * level. It has getters and setters for resolution, bitrate, audio parameters, rate control and an
 * enabled flag. EncoderConfigFactory builds the LevelEncoderConfig implementation from the live
 * level stored in LiveConfig.
 */
package com.tencent.qqlivebroadcast.component.encoder.config;

public abstract class EncoderConfig {
	public abstract void		setLevel(int level);
	public abstract void		setEnabled(boolean enabled);

	public abstract VideoConfig2	getVideoConfig();
	public abstract AudioConfig	getAudioConfig();
	
	public abstract int			getLevel();
	public abstract int			getVideoWidth();
	public abstract int			getVideoHeight();
	public abstract int			getVideoBitrate();
	public abstract int			getAudioBps();
	public abstract int			getAudioSampleRate();
	public abstract int			getAudioBytesPerSample();
	public abstract int			getAudioChannels();
	
	public abstract boolean		isEnabled();
	public abstract boolean		isActive();
	
	public abstract void 		setVideoBitrate(int bps);
	public abstract void 		setAudioBps(int bps);
	public abstract void 		setAudioSampleRate(int sampleRate);
	public abstract void 		setAudioBytesPerSample(int bps);
	public abstract void 		setAudioChannels(int channels);
	public abstract void 		setRateControl(int rateControl);

	public abstract void		setJitterCompensation(boolean enabled);
	
}
