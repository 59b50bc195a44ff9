/*
 * Video encoder settings that pass each getter and setter through to one EncodeParams. That object
 * is built with 1280x720, 20 fps, bitrate 2400000 and key-frame interval 0. getParams hands out
 * the same object, so edits made through it and edits made through the setters land in one place.
 */
package com.tencent.qqlivebroadcast.component.encoder.settings;

/**
 * 视频的编码设置
 * */
public final class DefaultEncoderSettings extends EncoderSettings
{
	private int mode;
	private EncodeParams params;

	public DefaultEncoderSettings()
	{
		mode = 2;
		params = new EncodeParams();
		// configure does not touch the quality level, so it keeps the int default of 0.
		params.configure(1280, 720, 20, 2400000, 0);
	}

	@Override
	public final int getWidth()
	{
		return this.params.getWidth();
	}

	@Override
	public final int getHeight()
	{
		return this.params.getHeight();
	}

	@Override
	public final int getFrameRate()
	{
		return this.params.getFrameRate();
	}

	@Override
	public final int getQualityLevel()
	{
		return this.params.getQualityLevel();
	}

	@Override
	public final int getKeyFrameInterval()
	{
		return this.params.getKeyFrameInterval();
	}

	@Override
	public final void setWidth(int width)
	{
		this.params.setWidth(width);
	}

	@Override
	public final void setHeight(int height)
	{
		this.params.setHeight(height);
	}

	@Override
	public final void setFrameRate(int rate)
	{
		this.params.setFrameRate(rate);
	}

	@Override
	public final void setQualityLevel(int level)
	{
		this.params.setQualityLevel(level);
	}

	@Override
	public final void setKeyFrameInterval(int interval)
	{
		this.params.setKeyFrameInterval(interval);
	}

	@Override
	public final EncodeParams getParams()
	{
		return this.params;
	}
}
