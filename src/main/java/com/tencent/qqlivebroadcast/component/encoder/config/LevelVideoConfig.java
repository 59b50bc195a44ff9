/*
 * Video-only settings chosen by level and stored in one VideoConfig2 that every getter and setter
 * delegates to. Levels 0 and 1 both give 640x360 at 1200000 bps, level 2 gives 1280x720 at
 * 2400000, and level 3 gives 1920x1080 at 4000000, all at 20 fps. Any other level makes the
 * constructor throw RuntimeException.
 */
package com.tencent.qqlivebroadcast.component.encoder.config;

public class LevelVideoConfig extends VideoConfig {

	private int level = 3;
	private VideoConfig2 videoConfig;
	
	public LevelVideoConfig(int level) {
		this.level = level;
		initLevel(level);
	}
	
	private void initLevel(int level) {
		switch (level) {
			case 0:
				videoConfig = new VideoConfig2();
				videoConfig.setParams(640, 360, 20, 1200000, 0);
				break;
			case 1:
				videoConfig = new VideoConfig2();
				videoConfig.setParams(640, 360, 20, 1200000, 0);
				break;
			case 2:
				videoConfig = new VideoConfig2();
				videoConfig.setParams(1280, 720, 20, 2400000, 0);
				break;
			case 3:
				videoConfig = new VideoConfig2();
				videoConfig.setParams(1920, 1080, 20, 4000000, 0);
				break;
			default:
				throw new RuntimeException("level is invalid");
		}

	}
	@Override
	public int getWidth() {
		return videoConfig.getWidth();
	}

	@Override
	public int getHeight() {
		return videoConfig.getHeight();
	}

	@Override
	public int getFrameRate() {
		return videoConfig.getFrameRate();
	}

	@Override
	public int getGopSize() {
		return videoConfig.getGopSize();
	}

	@Override
	public int getBitrate() {
		return videoConfig.getBitrate();
	}
	
	@Override
	public VideoConfig2 getEncodeParams(){		
		// Returns the internal object itself, so changes made through it show up in this config's
		// getters.
		return videoConfig;
	}
	
	@Override
	public void setWidth(int width) {
		videoConfig.setWidth(width);
	}

	@Override
	public void setHeight(int height) {
		videoConfig.setHeight(height);
	}
	@Override
	public void setFrameRate(int frate) {
		videoConfig.setFrameRate(frate);
	}

	@Override
	public void setGopSize(int gop) {
		videoConfig.setGopSize(gop);
	}

	@Override
	public void setBitrate(int bitrate) {
		videoConfig.setBitrate(bitrate);
	}
}
